/*
 * Models an SMS result whose status, description, phone and auth code may sit on the outer object
 * or in a nested Data, and its accessors merge the two. setStatus and setDescinfo write both
 * copies, while getStatus and getDescinfo prefer the nested value when it is non-empty. isSuccess
 * and getErrorMessage build on those getters.
 */
package com.my.mylib.bizinterface.model;

public class SmsResult {

    private String code;
    private String msg;
    private String status;
    private String descinfo;

    private Data data;

    public String getAuthcode() {
        return data != null ? data.authcode : null;
    }

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Prefers data.descinfo only when its length is above zero. A whitespace-only nested value
     * still wins, because only the length is tested.
     */
    public String getDescinfo() {
        return data != null
                && data.descinfo != null
                && data.descinfo.length() > 0
                ? data.descinfo
                : descinfo;
    }

    /**
     * Returns msg if it is non-blank after trimming, then getDescinfo, then a fixed fallback
     * message. Example: with msg null and data.descinfo "  ", getDescinfo returns "  ", which is
     * blank after trimming, so the fallback is returned.
     */
    public String getErrorMessage() {
        if (msg != null && msg.trim().length() > 0) {
            return msg;
        }

        String descinfo = getDescinfo();
        if (descinfo == null || descinfo.trim().length() == 0) {
            return "操作失败，请重试";
        }

        return descinfo;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return data != null
                && data.status != null
                && data.status.length() > 0
                ? data.status
                : status;
    }

    public String getTelephone() {
        return data != null ? data.telephone : null;
    }

    /**
     * A non-empty code decides first. Code "0" with status null, empty or "0" gives true, while
     * code "0" with status "1", or code "1", gives false. With no code, only status "0" counts as
     * success.
     */
    public boolean isSuccess() {
        if (code != null && code.length() > 0) {
            return "0".equals(code)
                    && (getStatus() == null || getStatus().length() == 0 || "0".equals(getStatus()));
        }

        return "0".equals(getStatus());
    }


    public void setAuthcode(String authcode) {
        if (data == null) {
            data = new Data();
        }
        data.authcode = authcode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Writes the same value to the outer field and to data, creating Data if needed. Later reads
     * through getDescinfo then see it even if data already held another value.
     */
    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
        if (data == null) {
            data = new Data();
        }
        data.descinfo = descinfo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
        if (data == null) {
            data = new Data();
        }
        data.status = status;
    }

    public void setTelephone(String telephone) {
        if (data == null) {
            data = new Data();
        }
        data.telephone = telephone;
    }

    public static class Data {

        private String status;
        private String descinfo;
        private String telephone;
        private String authcode;

        public String getAuthcode() {
            return authcode;
        }

        public String getDescinfo() {
            return descinfo;
        }

        public String getStatus() {
            return status;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setAuthcode(String authcode) {
            this.authcode = authcode;
        }

        public void setDescinfo(String descinfo) {
            this.descinfo = descinfo;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }
}
