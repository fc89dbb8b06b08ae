package cn.belnoro.android.utils;

import android.util.Base64;

/** Base64 helpers. */
public final class u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2 {

    private u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258_2() {
    }

    /** Decodes Base64 text. */
    public static byte[] 婡锉窦(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }
}
