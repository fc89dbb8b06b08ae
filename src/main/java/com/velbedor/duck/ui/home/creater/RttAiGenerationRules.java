/*
 * Maps the outcomes of a streamed generation request to a Decision. The outcomes are a transport
 * failure, a business error, a close or an end. A Decision holds a state code, a message, a
 * terminal flag and a persist flag. Most rules branch on whether any content was received, so
 * partial output is reported as STATE_INTERRUPTED rather than STATE_ERROR. Only onClosed and onEnd
 * with received content set persist to true.
 */
package com.velbedor.duck.ui.home.creater;

public final class RttAiGenerationRules {

    public static final int STATE_IDLE = 0;
    public static final int STATE_STREAMING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_INTERRUPTED = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_VIP_LIMIT = 5;

    public static final String MSG_EMPTY_RESULT = "未获取到生成结果，请重新生成";

    private RttAiGenerationRules() {
    }

    public static final class Decision {
        public final int state;
        public final String message;
        public final boolean terminal;
        public final boolean persist;

        public Decision(int state, String message, boolean terminal, boolean persist) {
            this.state = state;
            // Null messages become empty strings, so callers can test the length without checking
            // for null.
            this.message = message == null ? "" : message;
            this.terminal = terminal;
            this.persist = persist;
        }
    }

    public static Decision onTransportFailure(StreamFailureInfo info, boolean receivedAny) {
        // A canceled request gives STATE_IDLE with no message and terminal false, so a user cancel
        // is not shown as an error.
        if (info != null && info.canceled) {
            return new Decision(STATE_IDLE, "", false, false);
        }
        String message = info != null && info.userMessage.length() > 0
                ? info.userMessage : "网络连接中断，请重新生成";
        if (receivedAny) {
            // Only the default network-interrupted text is swapped for the variant saying
            // generated content was kept. A non-empty userMessage is shown unchanged.
            String displayed = "网络连接中断，请重新生成".equals(message)
                    ? "网络连接中断，已保留已生成内容，请重新生成" : message;
            return new Decision(STATE_INTERRUPTED, displayed, true, false);
        }
        // firstNonEmpty trims, so a whitespace-only userMessage falls back to the generic failure
        // text here. In the receivedAny branch it is passed through as is.
        return new Decision(STATE_ERROR, firstNonEmpty(message, "生成失败，请稍后重试"), true, false);
    }

    public static Decision onBusinessError(String apiCode, String message, boolean vipLimit,
                                           boolean receivedAny) {
        String body = firstNonEmpty(message, "生成失败，请稍后重试");
        if (vipLimit) {
            return new Decision(STATE_VIP_LIMIT, body, true, false);
        }
        if (receivedAny) {
            return new Decision(STATE_INTERRUPTED, body, true, false);
        }
        return new Decision(STATE_ERROR, body, true, false);
    }

    public static Decision onClosed(boolean receivedAny) {
        if (receivedAny) {
            return new Decision(STATE_DONE, "", true, true);
        }
        return new Decision(STATE_ERROR, MSG_EMPTY_RESULT, true, false);
    }

    public static Decision onEnd(boolean receivedAny) {
        if (receivedAny) {
            return new Decision(STATE_DONE, "", true, true);
        }
        return new Decision(STATE_ERROR, MSG_EMPTY_RESULT, true, false);
    }

    public static String firstNonEmpty(String candidate, String fallback) {
        if (candidate != null && candidate.trim().length() > 0) {
            return candidate;
        }
        return fallback == null ? "" : fallback;
    }
}
