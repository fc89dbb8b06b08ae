/*
 * Models a login response that may put status and description either at the top level or inside a
 * nested Data object with the user's profile, ids and an optional AuthResult. Getters prefer the
 * nested value and fall back to the top-level one, and profile accessors return null when Data is
 * absent. Profile setters create Data on first use. setStatus and setDescinfo write both levels so
 * that reads stay consistent. isSuccess combines the code with the resolved status.
 */
package com.my.mylib.bizinterface.model;

import com.google.gson.annotations.SerializedName;

/**
 * 登录结果
 */
public class LoginResult {

    private String code; // 登录返回码
    private String msg; // 登录返回码描述
    private Data data; // 登录返回数据
    /**
     * Top-level fallback, read only when the nested descinfo is null or empty.
     */
    private String descinfo;
    private String status;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * The nested value wins whenever it is non-empty, even if it is only whitespace, because
     * length is checked without trimming.
     */
    public String getDescinfo() {
        if (data != null && data.descinfo != null && data.descinfo.length() > 0) {
            return data.descinfo;
        }
        return descinfo;
    }

    public String getEmail() {
        return data != null ? data.email : null;
    }

    /**
     * Tries a non-blank msg first, then the resolved descinfo, and ends with a fixed default
     * message, so it never returns null.
     */
    public String getErrorMessage() {
        if (msg != null && msg.trim().length() > 0) {
            return msg;
        }
        String description = getDescinfo();
        if (description == null || description.trim().length() == 0) {
            return "登录失败，请重试";
        }
        return description;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return data != null ? data.name : null;
    }

    /**
     * A nested openid that is blank after trimming is ignored in favour of the one inside
     * authResult; null comes back when both are missing.
     */
    public String getOpenid() {
        if (data == null) {
            return null;
        }
        if (data.openid != null && data.openid.trim().length() > 0) {
            return data.openid;
        }
        return data.authResult != null ? data.authResult.getOpenid() : null;
    }

    public String getPhoto() {
        return data != null ? data.photo : null;
    }

    public String getQq() {
        return data != null ? data.qq : null;
    }

    public String getSex() {
        return data != null ? data.sex : null;
    }

    public String getSid() {
        return data != null ? data.sid : null;
    }

    /**
     * Resolution works like getDescinfo; isSuccess depends on this nested-first value.
     */
    public String getStatus() {
        if (data != null && data.status != null && data.status.length() > 0) {
            return data.status;
        }
        return status;
    }

    public String getTelephone() {
        return data != null ? data.telephone : null;
    }

    /**
     * Same fallback as getOpenid: a non-blank nested unionid first, then the one inside
     * authResult.
     */
    public String getUnionid() {
        if (data == null) {
            return null;
        }
        if (data.unionid != null && data.unionid.trim().length() > 0) {
            return data.unionid;
        }
        return data.authResult != null ? data.authResult.getUnionid() : null;
    }

    public String getUsercode() {
        return data == null ? null : data.usercode;
    }

    public String getUserid() {
        return data != null ? data.userid : null;
    }

    public String getWeixin() {
        return data != null ? data.wexin : null;
    }

    /**
     * The trimmed user id must be a positive integer without leading zeros. " 42 " passes, while
     * "0", "0123", "" and null fail; there is no upper length limit.
     */
    public boolean hasValidUserId() {
        return getUserid() != null && getUserid().trim().matches("[1-9][0-9]*");
    }

    public boolean isFirstLogin() {
        return data != null && data.isfirstlogin;
    }

    /**
     * With a non-empty code, success needs code "0" and a status that is empty or "0"; for
     * example, code "0" with status "1" is false. Without a code, only status "0" counts.
     */
    public boolean isSuccess() {
        if ((code != null) && (code.length() > 0)) {
            return "0".equals(code) && (getStatus() == null || getStatus().length() == 0 || "0".equals(getStatus()));
        }
        return "0".equals(getStatus());
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Writes both levels, because getDescinfo would otherwise keep returning an older nested
     * value.
     */
    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
        if (data == null) {
            data = new Data();
        }
        data.descinfo = descinfo;
    }

    /**
     * Like the other profile setters, this creates Data on first use so that fields can be set
     * before any data has been assigned.
     */
    public void setEmail(String email) {
        if (data == null) {
            data = new Data();
        }
        data.email = email;
    }

    public void setFirstLogin(boolean firstLogin) {
        if (data == null) {
            data = new Data();
        }
        data.isfirstlogin = firstLogin;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        if (data == null) {
            data = new Data();
        }
        data.name = name;
    }

    public void setPhoto(String photo) {
        if (data == null) {
            data = new Data();
        }
        data.photo = photo;
    }

    public void setQq(String qq) {
        if (data == null) {
            data = new Data();
        }
        data.qq = qq;
    }

    public void setSex(String sex) {
        if (data == null) {
            data = new Data();
        }
        data.sex = sex;
    }

    public void setSid(String sid) {
        if (data == null) {
            data = new Data();
        }
        data.sid = sid;
    }

    /**
     * Also writes the nested status, which getStatus and isSuccess read first.
     */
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

    public void setUserid(String userid) {
        if (data == null) {
            data = new Data();
        }
        data.userid = userid;
    }

    public void setWeixin(String wexin) {
        if (data == null) {
            data = new Data();
        }
        data.wexin = wexin;
    }

    /**
     * Leaves out the top-level descinfo and status. Data has no toString of its own, so the
     * object's default class-and-hash form is printed.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LoginResult{");
        sb.append("code='").append(code).append('\'');
        sb.append(", msg='").append(msg).append('\'');
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Used as a second source for openid and unionid when the flat Data fields are blank.
     */
    public static class AuthResult {

        private String accessToken;
        private String openid;
        private String sessionKey;
        private String unionid;

        public String getAccessToken() {
            return accessToken;
        }

        public String getOpenid() {
            return openid;
        }

        public String getSessionKey() {
            return sessionKey;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setSessionKey(String sessionKey) {
            this.sessionKey = sessionKey;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }
    }

    public static class Data {

        private String appid;
        private AuthResult authResult;
        private String descinfo;
        private String df;
        private String email;
        /**
         * Reads either spelling from incoming JSON and writes isfirstlogin on output; the flag
         * stays false when neither key is present.
         */
        @SerializedName(value = "isfirstlogin", alternate = {"isFirstLogin"})
        private boolean isfirstlogin;
        private String name;
        private String openid;
        private String photo;
        private String qq;
        private String sex;
        private String sid;
        private String status;
        private String telephone;
        private String unionid;
        private String usercode;
        private String userid;
        private String wexin;

        public String getAppid() {
            return appid;
        }

        public AuthResult getAuthResult() {
            return authResult;
        }

        public String getDescinfo() {
            return descinfo;
        }

        public String getDf() {
            return df;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getOpenid() {
            return openid;
        }

        public String getPhoto() {
            return photo;
        }

        public String getQq() {
            return qq;
        }

        public String getSex() {
            return sex;
        }

        public String getSid() {
            return sid;
        }

        public String getStatus() {
            return status;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getUnionid() {
            return unionid;
        }

        public String getUsercode() {
            return usercode;
        }

        public String getUserid() {
            return userid;
        }

        public String getWexin() {
            return wexin;
        }

        public boolean isIsfirstlogin() {
            return isfirstlogin;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setAuthResult(AuthResult authResult) {
            this.authResult = authResult;
        }

        public void setDescinfo(String descinfo) {
            this.descinfo = descinfo;
        }

        public void setDf(String df) {
            this.df = df;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setIsfirstlogin(boolean isfirstlogin) {
            this.isfirstlogin = isfirstlogin;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public void setUsercode(String usercode) {
            this.usercode = usercode;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setWexin(String wexin) {
            this.wexin = wexin;
        }
    }
}
