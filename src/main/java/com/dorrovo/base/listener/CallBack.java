/*
 * Retrofit callback with no-op hooks for subclasses: onStart fires from the constructor and
 * onFinish on every response or failure. After that comes onFailure for a null response or body,
 * onSuccess with the body, or onError with the throwable's text.
 */
package com.dorrovo.base.listener;

import com.dorrovo.base.utils.GsonUtils;
import com.dorrovo.base.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description:Retrofit请求响应
 */

public class CallBack<T> implements Callback<T> {

    public CallBack() {
        // Runs during construction, before subclass fields are initialised, so overrides must not
        // rely on them.
        onStart();
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onFailure(int code, String msg) {
    }

    public void onSuccess(T data) {
    }

    public void onError(String msg) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onFinish();
        if (response == null) {
            onFailure(-1, null);
            return;
        }
        int code = response.code();
        T data;
        // Non-2xx responses also have a null body, so they land here with their HTTP code and a
        // null message.
        if ((data = response.body()) == null) {
            onFailure(code, null);
            return;
        }
        LogUtil.d("" + response.code());
        LogUtil.d(response.message());
        LogUtil.v(GsonUtils.getInstance().toJson(data));
        onSuccess(data);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Transport failures call onFinish too, then arrive through onError.
        onFinish();
        onError(t.toString());
    }
}
