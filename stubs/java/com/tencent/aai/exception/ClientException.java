// Stand-in for Tencent cloud ASR SDK's ClientException: a client-side failure with its code.
package com.tencent.aai.exception;

public class ClientException extends Exception {
    private final int code;

    public ClientException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ClientException(ClientExceptionType type) {
        this(type.code, type.message);
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ClientException{code=" + code + ", message=" + getMessage() + '}';
    }
}
