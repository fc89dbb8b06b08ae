/*
 * Wraps the response to a request for a WeChat login QR code. The code and msg fields report the
 * outcome, and data carries the QR code details as a WxQrCodeBean.
 */
package com.my.mylib.bizinterface.model;

import java.io.Serializable;

/**
 * 获取微信登录二维码接口返回实体类
 *
 */
public class WechatQrcodeResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private WxQrCodeBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public WxQrCodeBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        // Only the exact string "0" counts, so a null code or " 0" gives false.
        return "0".equals(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(WxQrCodeBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Delegates to WxQrCodeBean.toString for the nested data, so the printout includes the QR
        // link and its timing fields.
        return "WechatQrcodeResult{" +
                "code='" + code + '\'' +
                ", data=" + (data != null ? data.toString() : "null") +
                ", msg='" + msg + '\'' +
                '}';
    }
}
