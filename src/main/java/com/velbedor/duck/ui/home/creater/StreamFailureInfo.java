package com.velbedor.duck.ui.home.creater;

/**
 * Structured stream failure info.
 */
public final class StreamFailureInfo {

    /** Message safe to show to users. */
    public final String userMessage;

    /** Raw technical detail for diagnosis only. */
    public final String rawDetail;

    /** HTTP status code of the failure. */
    public final int httpCode;

    /** True when the request failed after partial answer text had already been received. */
    public final boolean midStream;

    /** True for network transport failures. */
    public final boolean transport;

    /** True when the request was canceled. */
    public final boolean canceled;

    /**
     * Null strings become empty, so userMessage and rawDetail are never null.
     */
    public StreamFailureInfo(String userMessage, String rawDetail, int httpCode,
                             boolean midStream, boolean transport, boolean canceled) {
        this.userMessage = userMessage == null ? "" : userMessage;
        this.rawDetail = rawDetail == null ? "" : rawDetail;
        this.httpCode = httpCode;
        this.midStream = midStream;
        this.transport = transport;
        this.canceled = canceled;
    }

    /**
     * Includes rawDetail, so this is for logs, not for display.
     */
    public String toLogString() {
        return "userMessage=" + userMessage
                + " httpCode=" + httpCode
                + " midStream=" + midStream
                + " transport=" + transport
                + " canceled=" + canceled
                + " raw=" + rawDetail;
    }
}
