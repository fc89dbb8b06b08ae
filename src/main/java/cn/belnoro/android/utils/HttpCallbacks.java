package cn.belnoro.android.utils;

import retrofit2.Call;
import retrofit2.Callback;

/** Small helpers for retrofit callbacks. */
public final class HttpCallbacks {
    private HttpCallbacks() {
    }

    /** Reports a failed request with this message to the callback. */
    public static void fail(String message, Callback callback, Call call) {
        callback.onFailure(call, new Throwable(message));
    }
}
