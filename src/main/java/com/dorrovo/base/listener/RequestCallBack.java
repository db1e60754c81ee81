/*
 * Retrofit callback for bodies extending BaseBean that maps every outcome onto the
 * OnResultCallBack hooks. A non-200 HTTP code goes to onFailure with a bean parsed from the error
 * body. A 200 response succeeds only when the body's own code is also 200. Transport failures and
 * thrown exceptions become a user message for onError, which logs it and then calls onFailure with
 * 400, so failure handling can live in onFailure alone.
 */
package com.dorrovo.base.listener;

import android.text.TextUtils;

import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.utils.GsonUtils;
import com.dorrovo.base.utils.LogUtil;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description:请求响应回调
 */

public class RequestCallBack<T extends BaseBean> implements OnResultCallBack<T> {
    public RequestCallBack() {
        // Runs during construction, before subclass fields are initialised, so overrides must not
        // rely on them.
        onStart();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailure(int code, BaseBean msg) {

    }

    @Override
    public void onSuccess(T data) {

    }

    @Override
    public void onError( String msg) {
        LogUtil.e(msg);
        // Errors therefore reach onFailure too, with code 400 and the message in the bean's error
        // field.
        onFailure(HttpURLConnection.HTTP_BAD_REQUEST, new BaseBean(msg));
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onFinish();
        try {
            if (response.code() == 401){
            }
            T data = response.body();
            LogUtil.d(response.raw().request().method() + ":" + response.raw().request().url().toString());
            int code = response.code();
            // Only exactly 200 counts; a 201 with a body has no error body and gets the generic
            // message.
            if (code != 200) {
                String errorMessage = "系统繁忙！";
                if (response.errorBody() != null) {
                    // If parsing throws or finds no body, an empty bean is used with the generic message.
                    BaseBean baseBean = new BaseBean();
                    try {
                        baseBean = GsonUtils.getInstance().fromJson(response.errorBody().string(), BaseBean.class);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                    if (baseBean == null) baseBean = new BaseBean();
                    // A server message replaces the generic text: an error body {"message":"x"}
                    // yields error "x", with code kept as parsed.
                    if (!TextUtils.isEmpty(baseBean.message))
                        errorMessage = baseBean.message;
                    baseBean.error = errorMessage;
                    onFailure(code, baseBean);
                } else {
                    onFailure(code, new BaseBean(errorMessage));
                }
            } else {
                if (data == null) {
                    onError("json 对象转换解析失败！");
                    return;
                }
                LogUtil.d(GsonUtils.getInstance().toJson(data));
                // The server code is compared separately from the HTTP code; a 200 response
                // carrying code 500 goes to onFailure with the body itself.
                if (data.code == 200) {
                    onSuccess(data);
                } else {
                    onFailure(data.code, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in this block, including one thrown by a subclass's onSuccess or
            // onFailure, ends up here.
            onError("系统出错！");
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFinish();
        LogUtil.e(t.toString());
        String msg ;
        // Each listed throwable type maps to a fixed message; any other type gets the generic busy
        // message.
        if (t instanceof IllegalStateException) {
            msg = "json 解析错误！";
        } else if (t instanceof SocketTimeoutException) {
            msg = "服务器繁忙！请稍后再试！";
        } else if (t instanceof ConnectException) {
            msg = "连接超时！";
        } else {
            msg = "服务器繁忙，请稍候再试！";
        }
        onError(msg);
    }
}
