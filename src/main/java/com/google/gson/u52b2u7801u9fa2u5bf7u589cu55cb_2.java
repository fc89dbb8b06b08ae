package com.google.gson;

/** JSON could not be read or written. */
public class u52b2u7801u9fa2u5bf7u589cu55cb_2 extends JsonParseException {
    public u52b2u7801u9fa2u5bf7u589cu55cb_2(String message) {
        super(message);
    }

    public u52b2u7801u9fa2u5bf7u589cu55cb_2(Throwable cause) {
        super(cause);
    }
}
