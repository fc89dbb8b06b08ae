/*
 * Chat reply body filled from JSON by Gson. isSuccess reads the loosely typed code, and the nested
 * Data carries one reply piece: sentence id, reasoning and result text, a ban-round value, flagged
 * texts, and end and clear-history flags.
 */
package com.velbedor.duck.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 会话回复体
 */
public class StreamChatInfo2 {

    /**
     * Gson fills this from a JSON key named either data or answer.
     */
    @SerializedName(value = "data", alternate = "answer")
    public Data data;

    public String msg;

    public String platform;

    /**
     * Typed as Object so the code may arrive as a string or a number. Gson reads a JSON number
     * into an Object field as a Double, which is why isSuccess also accepts "0.0".
     */
    public Object code;

    public boolean isSuccess() {
        if (code == null) return false;
        String code = String.valueOf(this.code);

        // Examples: a JSON number 0 arrives as Double 0.0, which becomes "0.0" and passes; a
        // string "0" passes; any other value, or a null code, gives false.
        return "0".equals(code) || "0.0".equals(code);
    }

    public static class Data {
        private String sentenceId;
        private String reasoningResult;
        private String result;
        private String banRound;
        private List<String> illegalTexts;
        /**
         * Gson binds by field name, so this reads a JSON key named isEnd; the setEnd and isEnd
         * accessors play no part in parsing.
         */
        private boolean isEnd;

        private boolean needClearHistory;

        public String getBanRound() {
            return banRound;
        }

        public List<String> getIllegalTexts() {
            return illegalTexts;
        }

        public String getReasoningResult() {
            return reasoningResult;
        }

        public String getResult() {
            return result;
        }

        public String getSentenceId() {
            return sentenceId;
        }

        public boolean isEnd() {
            return isEnd;
        }

        public boolean isNeedClearHistory() {
            return needClearHistory;
        }

        public void setBanRound(String banRound) {
            this.banRound = banRound;
        }

        public void setEnd(boolean end) {
            isEnd = end;
        }

        public void setIllegalTexts(List<String> illegalTexts) {
            this.illegalTexts = illegalTexts;
        }

        public void setNeedClearHistory(boolean needClearHistory) {
            this.needClearHistory = needClearHistory;
        }

        public void setReasoningResult(String reasoningResult) {
            this.reasoningResult = reasoningResult;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setSentenceId(String sentenceId) {
            this.sentenceId = sentenceId;
        }
    }
}
