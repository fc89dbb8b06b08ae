package com.my.mylib.bizinterface.model;

/**
 * Answer of the watermark-removal parse: where the clean video can be fetched.
 */
public class VideoParseInfo extends BaseResult {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String url;
        private String linkurl;

        public String getUrl() {
            return url;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
