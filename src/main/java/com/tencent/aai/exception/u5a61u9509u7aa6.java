package com.tencent.aai.exception;

/** Kinds of recognition failures found on the device, each with its code and text. */
public enum u5a61u9509u7aa6 {
    UNKNOWN_ERROR(-100, "unknown error"),
    AUDIO_SOURCE_DATA_NULL(-101, "audio source is null"),
    AUDIO_RECOGNIZE_THREAD_START_FAILED(-102, "recognize thread failed to start");

    public final int code;
    public final String message;

    u5a61u9509u7aa6(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
