package com.tencent.aai.exception;

/** A recognition failure found on the device (an audio or thread problem), with its code. */
public class u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 extends ClientException {

    public u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(int code, String message) {
        super(code, message);
    }

    public u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(u5a61u9509u7aa6 type) {
        super(type.code, type.message);
    }

    public u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(u5a61u9509u7aa6 type, String message) {
        super(type.code, message);
    }
}
