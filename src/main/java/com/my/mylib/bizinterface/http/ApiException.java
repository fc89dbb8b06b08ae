package com.my.mylib.bizinterface.http;

import java.io.IOException;

/**
 * The server answered with a status other than OK; status and descinfo are what it sent.
 */
public class ApiException extends IOException {
    public final int status;

    public ApiException(int status, String descinfo) {
        super(descinfo);
        this.status = status;
    }

    public int getErrorCode() {
        return status;
    }
}
