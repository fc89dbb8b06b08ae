package com.unicom.online.account.kernel;

/** Told the JSON result of a carrier sign-in request. */
public interface u8034u9c55_2 {
    void onResult(String result);
}
