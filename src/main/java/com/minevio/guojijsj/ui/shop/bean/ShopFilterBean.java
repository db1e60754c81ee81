package com.minevio.guojijsj.ui.shop.bean;

/**
 * 价格筛选项，value 为 "最低,最高"
 */
public class ShopFilterBean {
    public String text;
    public String value;
}
