/*
 * Holds a WeChat Pay order response: appid, partnerid, prepayid, noncestr, timestamp and sign,
 * plus two package values and the status and descinfo of the request. The class only carries data;
 * apart from accessors, toString dumps every field for logging or debugging.
 */
package com.my.mylib.bizinterface.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付请求返回实体类
 *
 */
public class WXPayResult {

    /**
     * 应用请求ID
     */
    private String appid;

    private String descinfo;

    /**
     * 随机字符串
     */
    private String noncestr;

    /**
     * 扩展字段
     */
    @SerializedName("package")
    private String packageX;

    /**
     * Filled from its own key "packagevalue"; getPackageX and getPackagevalue never fall back to
     * each other.
     */
    private String packagevalue;

    /**
     * 微信支付分配的商户号
     */
    private String partnerid;

    /**
     * 微信返回的支付交易会话ID
     */
    private String prepayid;

    /**
     * 签名
     */
    private String sign;

    /**
     * 微信统一下单返回状态
     */
    private String status;

    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPackagevalue() {
        return packagevalue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public void setPackagevalue(String packagevalue) {
        this.packagevalue = packagevalue;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Prints all ten fields, including sign, in a different order than they are declared; null
        // fields appear as null.
        return "WXPayResult{" +
                "appid='" + appid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", packageX='" + packageX + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", status='" + status + '\'' +
                ", descinfo='" + descinfo + '\'' +
                ", packagevalue='" + packagevalue + '\'' +
                '}';
    }
}
