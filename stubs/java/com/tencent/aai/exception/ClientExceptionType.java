// Stand-in for Tencent cloud ASR SDK's ClientExceptionType: client-side error codes and texts.
package com.tencent.aai.exception;

public enum ClientExceptionType {
    UNKNOWN_ERROR(-100, "unknown error"),
    AUDIO_SOURCE_DATA_NULL(-101, "audio source is null"),
    AUDIO_RECOGNIZE_THREAD_START_FAILED(-102, "recognize thread failed to start"),
    NETWORK_ERROR(-103, "network error");

    public final int code;
    public final String message;

    ClientExceptionType(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
