package com.my.mylib.bizinterface.model;

/**
 * Speech-service token answer: the token, its app key and when it expires.
 */
public class AliyunToken {
    private String status;
    private String descinfo;
    private String token;
    private String appkey;
    private String expireTime;

    public String getStatus() {
        return status;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public String getToken() {
        return token;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
