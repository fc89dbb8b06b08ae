package cn.belnoro.android.utils;

import android.util.Log;

import com.my.mylib.bizinterface.model.SmsResult;

import logging.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps an SMS or one-key login callback: an answer without a body reaches the delegate as a
 * failure, and logResponse logs the HTTP status first.
 */
public final class AttemptKeyPlaceholder implements Callback<SmsResult> {
    public final Object owner;
    public final Callback<SmsResult> delegate;
    public final boolean logResponse;
    public final int kind;

    public AttemptKeyPlaceholder(Object owner, Callback<SmsResult> delegate, boolean logResponse, int kind) {
        this.owner = owner;
        this.delegate = delegate;
        this.logResponse = logResponse;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<SmsResult> call, Response<SmsResult> response) {
        if (logResponse) {
            Logger.log(Log.DEBUG, "ApiServices", "sms response code=" + response.code() + ", hasBody=" + (response.body() != null));
        }
        if (delegate == null) return;
        if (!response.isSuccessful() || response.body() == null) {
            delegate.onFailure(call, new Throwable("网络错误， 请稍后重试"));
            return;
        }
        delegate.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<SmsResult> call, Throwable t) {
        if (delegate != null) delegate.onFailure(call, t);
    }
}
