/*
 * Serializable response envelope holding a status code, a prompt message and an error text; the
 * one-argument constructor sets only error.
 */
package com.dorrovo.base.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public Integer code;//状态码
    public String message;//提示信息
    public String error;//错误信息

    public BaseBean(String error){
        this.error=error;
    }
    public BaseBean() {
    }
}
