// Stand-in for Baidu OCR SDK's JniInterface. Nothing native is loaded (the load error field
// 鼾觛项塘灅荩钭蘸烞愯堣 stays null); init returns the device blob the token request carries,
// built from the device id and the app's package name.
package com.baidu.ocr.sdk.jni;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class JniInterface {
    /** The error of loading the native library, or null when it loaded. */
    public static Throwable 鼾觛项塘灅荩钭蘸烞愯堣;

    public byte[] init(Context context, String deviceId) {
        String blob = "{\"device\":\"" + deviceId + "\",\"package\":\"" + context.getPackageName() + "\"}";
        return blob.getBytes(StandardCharsets.UTF_8);
    }
}
