/*
 * Typed model of a finished file recognition result: a code, a message, and a DataDTO holding the
 * full text, audio duration, raw speaker information and a list of timed SentenceDTO entries.
 * isSuccess counts only code "0" as success.
 */
package com.my.mylib.bizinterface.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FileAsrResult {

    public static class DataDTO {

        /**
         * Stays 0.0 when the response carries no duration.
         */
        private double audioDuration;
        private List<SentenceDTO> sentences;
        /**
         * Declared as Object so any speaker structure is accepted; Gson fills such a field with
         * its generic map, list, string or number types.
         */
        private Object speakers;
        private String text;

        public double getAudioDuration() {
            return audioDuration;
        }

        public List<SentenceDTO> getSentences() {
            return sentences;
        }

        public Object getSpeakers() {
            return speakers;
        }

        public String getText() {
            return text;
        }

        public void setAudioDuration(double audioDuration) {
            this.audioDuration = audioDuration;
        }

        public void setSentences(List<SentenceDTO> sentences) {
            this.sentences = sentences;
        }

        public void setSpeakers(Object speakers) {
            this.speakers = speakers;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class SentenceDTO {

        private long endTime;
        /**
         * Gson binds by field name, so the JSON key must be isFinal; the setFinal and isFinal
         * methods do not affect the mapping.
         */
        private boolean isFinal;
        /**
         * Pins the JSON key to speakerId even if the Java field is renamed.
         */
        @SerializedName("speakerId")
        private String speakerId;
        private long startTime;
        private String text;

        public long getEndTime() {

            return endTime;
        }

        public String getSpeakerId() {

            return speakerId;
        }

        public long getStartTime() {

            return startTime;
        }

        public String getText() {

            return text;
        }

        public boolean isFinal() {

            return isFinal;
        }

        public void setEndTime(long endTime) {

            this.endTime = endTime;
        }

        public void setFinal(boolean aFinal) {

            isFinal = aFinal;
        }

        public void setSpeakerId(String speakerId) {

            this.speakerId = speakerId;
        }

        public void setStartTime(long startTime) {

            this.startTime = startTime;
        }

        public void setText(String text) {

            this.text = text;
        }
    }

    private String code;
    private DataDTO data;
    private String msg;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Any other code, including null or "200", counts as failure.
     */
    public boolean isSuccess() {
        return "0".equals(code);
    }

    public void setCode(String code) {

        this.code = code;
    }

    public void setData(DataDTO data) {

        this.data = data;
    }

    public void setMsg(String msg) {

        this.msg = msg;
    }
}
