/*
 * Retrofit callback extended with lifecycle hooks: start, finish, success with the body, error
 * text, and failure with a code plus a BaseBean describing it.
 */
package com.dorrovo.base.listener;

import com.dorrovo.base.bean.BaseBean;

import retrofit2.Callback;

/**
 * Description:请求响应回调
 */

public interface OnResultCallBack<T> extends Callback<T>{
    void onStart();
    void onFinish();
    void onFailure(int code, BaseBean msg);
    void onSuccess(T data);
    void onError(String msg);
}
