/*
 * Holds a list of text sample items with an overall status and description. Each ItemsBean carries
 * an entry's title, text, audio and lyric urls, fee, and anchor and background names. Accessors
 * store and return values unchanged, and the outer toString prints each item through
 * ItemsBean.toString by way of the list's own string form.
 */
package com.my.mylib.bizinterface.model;

import java.util.List;

public class TextSamples {

    private String status;
    private String descinfo;
    /**
     * This may be null when it was never set. getItems returns this same list reference, so
     * changes a caller makes show up in this object.
     */
    private List<ItemsBean> items;

    public String getDescinfo() {
        return descinfo;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getStatus() {
        return status;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A null items list prints as null; otherwise each element prints in list order through
     * ItemsBean.toString.
     */
    @Override
    public String toString() {
        return "TextSamples{" +
                "status='" + status + '\'' +
                ", descinfo='" + descinfo + '\'' +
                ", items=" + items +
                '}';
    }


    /**
     * Represents one sample entry. Every field is independent, and no setter checks or converts
     * its value.
     */
    public static class ItemsBean {

        private String id;
        private String title;
        private String type;
        private String text;
        private String mp3url;
        /**
         * Typed as Object, so it holds whatever value is assigned, number or string alike. Callers
         * must check the runtime type before using it.
         */
        private Object usedtimes;
        /**
         * fee is a string, so any arithmetic on it needs parsing by the caller.
         */
        private String fee;
        private String lrcurl;
        private String anchorname;
        private String anchorid;
        private String bgname;
        /**
         * Like usedtimes, this is an Object with no fixed type. toString prints it through its own
         * toString, or as null.
         */
        private Object duration;

        public String getAnchorid() {
            return anchorid;
        }

        public String getAnchorname() {
            return anchorname;
        }

        public String getBgname() {
            return bgname;
        }

        public Object getDuration() {
            return duration;
        }

        public String getFee() {
            return fee;
        }

        public String getId() {
            return id;
        }

        public String getLrcurl() {
            return lrcurl;
        }

        public String getMp3url() {
            return mp3url;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public Object getUsedtimes() {
            return usedtimes;
        }

        public void setAnchorid(String anchorid) {
            this.anchorid = anchorid;
        }

        public void setAnchorname(String anchorname) {
            this.anchorname = anchorname;
        }

        public void setBgname(String bgname) {
            this.bgname = bgname;
        }

        public void setDuration(Object duration) {
            this.duration = duration;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLrcurl(String lrcurl) {
            this.lrcurl = lrcurl;
        }

        public void setMp3url(String mp3url) {
            this.mp3url = mp3url;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUsedtimes(Object usedtimes) {
            this.usedtimes = usedtimes;
        }

        /**
         * usedtimes and duration print bare, while the string fields are quoted. A null in either
         * style shows as null.
         */
        @Override
        public String toString() {
            return "ItemsBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", type='" + type + '\'' +
                    ", text='" + text + '\'' +
                    ", mp3url='" + mp3url + '\'' +
                    ", usedtimes=" + usedtimes +
                    ", fee='" + fee + '\'' +
                    ", lrcurl='" + lrcurl + '\'' +
                    ", anchorname='" + anchorname + '\'' +
                    ", anchorid='" + anchorid + '\'' +
                    ", bgname='" + bgname + '\'' +
                    ", duration=" + duration +
                    '}';
        }
    }
}
