/*
 * Holds a coupon list that may arrive either at the top level as coupo or nested under data.coupo,
 * and getCoupo joins the two by falling back to the nested list. CoupoBean keeps coupon fields as
 * strings, and its getId falls back from id to coupoid.
 */
package com.my.mylib.bizinterface.model;

import java.util.List;

public class CouponInfo {

    private List<CoupoBean> coupo;
    private DataBean data;
    private String descinfo;
    private String status;

    /**
     * Falls back only when coupo is null or empty and data is non-null, and stores the nested list
     * in coupo, so this getter changes state. For example, with coupo empty and data.coupo [x], it
     * returns [x], and later changes made through setData are not seen. If data holds a null list,
     * coupo becomes null.
     */
    public List<CoupoBean> getCoupo() {
        if (coupo == null || coupo.isEmpty()) {
            if (data != null) {
                coupo = data.getCoupo();
            }
        }
        return coupo;

    }

    public DataBean getData() {
        return data;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public String getStatus() {
        return status;
    }

    public void setCoupo(List<CoupoBean> coupo) {
        this.coupo = coupo;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Nesting wrapper for the second location of the coupon list; it holds nothing else.
     */
    public static class DataBean {
        private List<CoupoBean> coupo;

        public List<CoupoBean> getCoupo() {
            return coupo;
        }

        public void setCoupo(List<CoupoBean> coupo) {
            this.coupo = coupo;
        }
    }

    public static class CoupoBean {

        private String appid;
        private String coupoid;
        private String desc;
        /**
         * Stored apart from endtime below, and no getter falls back between the two, so a caller
         * has to check both.
         */
        private String end_time;
        private String endtime;
        private String id;
        private String price;
        private String start_time;
        private String valid;

        public String getAppid() {
            return appid;
        }

        public String getCoupoid() {
            return coupoid;
        }

        public String getDesc() {
            return desc;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getId() {
            // Only a null id falls back to coupoid; an empty string id is returned as it is, and
            // getCoupoid still returns its own field.
            return id == null ? coupoid : id;
        }

        public String getPrice() {
            return price;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getValid() {
            return valid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setCoupoid(String coupoid) {
            this.coupoid = coupoid;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }
    }
}
