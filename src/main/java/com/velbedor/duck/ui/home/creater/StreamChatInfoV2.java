/*
 * Gson model of one streamed chat response envelope, with helpers that read it defensively.
 * Success is judged from the string form of code. Error text prefers msg over message. Chat text
 * prefers result over reasoningResult and falls back to an empty string when both are empty or
 * data is absent.
 */
package com.velbedor.duck.ui.home.creater;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StreamChatInfoV2 {
    public Object code;
    public String message;
    public String msg;
    /**
     * Gson fills this from the JSON key "data", or from "answer" when that key appears instead.
     */
    @SerializedName(alternate = {"answer"},value = "data")
    public Data data;

    public static class Data {
        public String reasoningResult;
        public String result;
        public boolean isEnd;
        public List<String> illegalTexts;
    }

    public List<String> getIllegalTexts() {
        return data == null ? null : data.illegalTexts;
    }

    public boolean hasIllegalTexts() {
        List<String> texts = getIllegalTexts();
        return texts != null && !texts.isEmpty();
    }

    public boolean isSuccess() {
        if (code == null) {
            return false;
        }
        // code is an Object, so Gson reads a numeric JSON code into it as a Double. Comparing
        // strings therefore accepts 0 sent as either "0" or the number 0, which prints as "0.0",
        // as well as "200".
        String c = String.valueOf(code);
        return "0".equals(c) || "0.0".equals(c) || "200".equals(c);
    }

    public boolean hasKnownEnvelope() {
        return code != null
                || data != null
                || (msg != null && msg.length() > 0)
                || (message != null && message.length() > 0);
    }

    public String getErrorMessage() {
        if (msg != null && msg.length() > 0) {
            return msg;
        }
        return message;
    }

    public String getChatInfo() {
        if (data == null) {
            return "";
        }

        if (data.result != null && data.result.length() > 0) {
            return data.result;
        }

        if (data.reasoningResult != null && data.reasoningResult.length() > 0) {
            return data.reasoningResult;
        }

        return "";
    }

    public boolean isEnd() {
        return data != null && data.isEnd;
    }
}
