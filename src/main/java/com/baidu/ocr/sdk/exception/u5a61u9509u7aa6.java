package com.baidu.ocr.sdk.exception;

/** A failure of the OCR client itself (setup, library or token), with its code and cause. */
public class u5a61u9509u7aa6 extends OCRError {

    public u5a61u9509u7aa6(int errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }

    public u5a61u9509u7aa6(int errorCode, String message) {
        super(errorCode, message);
    }
}
