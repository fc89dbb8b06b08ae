package com.my.mylib.bizinterface.model;

import java.util.List;

/**
 * Translation languages and the default pair.
 */
public class LanguageListResult extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<SourceLanguage> languages;
        private String defaultSourceLanguage;
        private String defaultTargetLanguage;

        public List<SourceLanguage> getLanguages() {
            return languages;
        }

        public String getDefaultSourceLanguage() {
            return defaultSourceLanguage;
        }

        public String getDefaultTargetLanguage() {
            return defaultTargetLanguage;
        }
    }

    public static class SourceLanguage {
        private String sourceCode;
        private String sourceName;
        private String status;

        public String getSourceCode() {
            return sourceCode;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getStatus() {
            return status;
        }
    }
}
