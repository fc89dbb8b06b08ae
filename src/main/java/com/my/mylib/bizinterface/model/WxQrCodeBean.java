/*
 * Carries a QR code link with its lifetime: expirein is the remaining number of seconds, and
 * countdown is stored alongside it. initExpireTime converts expirein into an absolute deadline in
 * milliseconds in expire_time, so it must run after expirein has been set.
 */
package com.my.mylib.bizinterface.model;

import java.io.Serializable;

/**
 * 微信二维码信息
 */
public class WxQrCodeBean implements Serializable {

    private static final long serialVersionUID=1L;

    /**
     * 过期的时间戳，initExpireTime 设为毫秒
     */
    private long     expire_time;

    /**
     * 离过期还有多少时间（秒）
     */
    private int expirein;

    /**
     * 倒计时时间
     */
    private int countdown;

    /**
     * 二维码链接
     */
    private String qrcode;

    public int getCountdown() {
        return countdown;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public int getExpirein() {
        return expirein;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void initExpireTime() {
        // The deadline is the current time plus expirein times 1000; for example, expirein 300
        // gives now + 300000 ms. If expirein is still 0, the deadline is now.
        this.expire_time = System.currentTimeMillis() + expirein * 1000;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setExpirein(int expirein) {
        this.expirein = expirein;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    @Override
    public String toString() {
        return "WxQrCodeBean{" +
                "qrcode='" + qrcode + '\'' +
                ", expirein=" + expirein +
                ", countdown=" + countdown +
                ", expire_time=" + expire_time +
                '}';
    }
}
