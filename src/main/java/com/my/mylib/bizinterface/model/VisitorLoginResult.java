/*
 * Models the guest login response: code, status, msg and descinfo at the top, plus a DataBean with
 * user id, guest id, session id and two flags. On top of the raw fields, helpers decide whether
 * the login succeeded, whether the user id is a positive integer, and whether a guest session
 * exists. They also choose the id for the local session and pick an error text.
 * resolveLocalSessionUserId builds on hasValidGuestSession, which builds on hasValidUserId and the
 * private string checks at the bottom.
 */
package com.my.mylib.bizinterface.model;

import com.google.gson.annotations.SerializedName;

/**
 * 游客登陆结果实体类
 *
 */
public class VisitorLoginResult {

    public static class DataBean {
        private String guestid;
        private String name;
        private String sid;
        private String userid;
        private boolean isbind;
        /**
         * Accepts either "isfirstlogin" or "isFirstLogin" from JSON, while the accessors use the
         * FirstLogin spelling.
         */
        @SerializedName(value = "isfirstlogin", alternate = {"isFirstLogin"})
        private boolean isfirstlogin;

        public String getGuestid() {
            return guestid;
        }

        public String getName() {
            return name;
        }

        public String getSid() {
            return sid;
        }

        public String getUserid() {
            return userid;
        }

        public boolean isFirstLogin() {
            return isfirstlogin;
        }

        public boolean isIsbind() {
            return isbind;
        }

        public void setFirstLogin(boolean isfirstlogin) {
            this.isfirstlogin = isfirstlogin;
        }

        public void setGuestid(String guestid) {
            this.guestid = guestid;
        }

        public void setIsbind(boolean isbind) {
            this.isbind = isbind;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    private String code;

    private DataBean data;

    private String descinfo;

    private String msg;

    private String status;

    /*游客登陆成功code返回：0*/
    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public String getMsg() {
        return msg;
    }

    /*游客登陆成功code返回：0*/
    public String getStatus() {
        return status;
    }

    /**
     * A null-safe shortcut to data.userid; getGuestid and getSid follow the same pattern and
     * return null when data is missing.
     */
    public String getUserid() {
        return data == null ? null : data.userid;
    }

    public String getGuestid() {
        return data == null ? null : data.guestid;
    }

    public String getSid() {
        return data == null ? null : data.sid;
    }

    public boolean isSuccess() {
        // 有 code 时 code=0 且 status 为空或 0 表示登陆成功，否则看 status=0
        if (code != null && code.length() > 0) {
            // Examples: code "0" with status "1" gives false; a null or empty code with status "0"
            // gives true; code " 0" gives false because nothing is trimmed here.
            return "0".equals(code) && (status == null || status.length() == 0 || "0".equals(status));
        }
        return "0".equals(status);
    }

    public boolean hasValidUserId() {
        String userId = getUserid();
        // The value is trimmed, then it must be digits without a leading zero, so " 42 " passes
        // and "0", "042" and "-1" fail.
        return userId != null && userId.trim().matches("[1-9][0-9]*");
    }

    public boolean hasValidGuestSession() {
        if (hasValidUserId()) {
            return true;
        }
        // Reached only without a real user id: a guest session needs userid exactly "0" after
        // trimming (null fails), a positive guest id and a non-blank sid.
        String userId = getUserid();
        String guestId = getGuestid();
        String sessionId = getSid();
        return isZero(userId)
                && isPositiveNumber(guestId)
                && !isEmpty(sessionId);
    }

    /**
     * Returns the trimmed user id, else the trimmed guest id, else an empty string. For example,
     * userid "0", guestid "17" and sid "abc" give "17".
     */
    public String resolveLocalSessionUserId() {
        if (hasValidUserId()) {
            return getUserid().trim();
        }
        if (hasValidGuestSession()) {
            return getGuestid().trim();
        }
        return "";
    }

    public String getErrorMessage() {
        // Blank messages are skipped, but a chosen text is returned untrimmed; msg wins over
        // descinfo.
        if (msg != null && msg.trim().length() > 0) return msg;
        if (descinfo != null && descinfo.trim().length() > 0) return descinfo;
        return "游客登录失败，请重试";
    }

    private static boolean isZero(String value) {
        return value != null && "0".equals(value.trim());
    }

    private static boolean isPositiveNumber(String value) {
        return value != null && value.trim().matches("[1-9][0-9]*");
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
