/*
 * Carries a BigDecimal total alongside a list of DataBean rows, each row holding a shop avatar, a
 * name, tag strings, a date string and a paid amount. All members are plain getters and setters
 * with no checks or defaults, so every field reads null until it is set.
 */
package com.minevio.guojijsj.ui.duoduo.bean;

import com.dorrovo.base.bean.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class ShopOrderListBean extends BaseBean {
    /**
     * total is stored independently of data; nothing here sums the rows' amountPaid values into
     * it, so the two can disagree.
     */
    private BigDecimal total;
    private List<DataBean> data;

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String shopAvatar;
        private String shopName;
        private List<String> shopTags;
        /**
         * Kept as the string it was set to; no date parsing happens here.
         */
        private String createDateStr;
        private BigDecimal amountPaid;

        public String getShopAvatar() {
            return shopAvatar;
        }

        public void setShopAvatar(String shopAvatar) {
            this.shopAvatar = shopAvatar;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public List<String> getShopTags() {
            return shopTags;
        }

        public void setShopTags(List<String> shopTags) {
            this.shopTags = shopTags;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }

        public BigDecimal getAmountPaid() {
            return amountPaid;
        }

        public void setAmountPaid(BigDecimal amountPaid) {
            this.amountPaid = amountPaid;
        }
    }
}
