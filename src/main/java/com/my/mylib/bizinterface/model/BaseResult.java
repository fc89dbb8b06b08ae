package com.my.mylib.bizinterface.model;

/**
 * Answer that carries only a status: "0" (or code "0") is success.
 */
public class BaseResult {
    private String code;
    private String msg;
    private String status;
    private String descinfo;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public boolean isSuccess() {
        return "0".equals(code) || "0".equals(status);
    }

    /** A non-blank msg, else a non-blank descinfo, else a fixed text. */
    public String getErrorMessage() {
        if (msg != null && msg.trim().length() > 0) {
            return msg;
        }
        if (descinfo != null && descinfo.trim().length() > 0) {
            return descinfo;
        }
        return "请求失败，请重试";
    }
}
