package com.orhanobut.hawk;

/** Turns stored bytes into text and back (Base64); 棞佹掰檅嬚挋戸澀景鑯琿 protects a value as text. */
public interface u7383u8ec1u5febu73d9u5567u945cu7246u7562_2 {
    String encodeBase64(byte[] data);

    byte[] decodeBase64(String text);

    /** The value as stored text. */
    default String 棞佹掰檅嬚挋戸澀景鑯琿(byte[] value) {
        return encodeBase64(value);
    }

    /** The value back from stored text. */
    default byte[] decrypt(String text) {
        return decodeBase64(text);
    }
}
