package com.my.mylib.bizinterface.model;

import java.util.List;

/**
 * Speech-recognition models the server offers.
 */
public class AsrEngineModelResult extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<EngineModel> models;

        public List<EngineModel> getModels() {
            return models;
        }
    }

    public static class EngineModel {
        private String title;
        private String description;
        private String engineCode;
        private String unifiedCode;
        private String platformCode;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getEngineCode() {
            return engineCode;
        }

        public String getUnifiedCode() {
            return unifiedCode;
        }

        public String getPlatformCode() {
            return platformCode;
        }
    }
}
