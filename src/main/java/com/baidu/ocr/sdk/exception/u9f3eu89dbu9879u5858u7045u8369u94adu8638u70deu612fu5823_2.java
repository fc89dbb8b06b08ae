package com.baidu.ocr.sdk.exception;

/** A failed OCR request as handed to the app's result listeners. */
public class u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 extends OCRError {

    public u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(int errorCode, String message) {
        super(errorCode, message);
    }

    public u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(int errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
