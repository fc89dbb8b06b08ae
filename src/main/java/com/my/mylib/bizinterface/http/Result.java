/*
 * Models the status envelope that every response is checked against. Status 0 means success, and
 * the description falls back to msg.
 */
package com.my.mylib.bizinterface.http;

import java.io.Serializable;

/**
 * 网络返回结果的基类
 */
public class Result implements Serializable {
    public String getDescinfo() {
        // A null or empty descinfo falls back to msg. Descinfo "" with msg "timeout" gives
        // "timeout", and both missing gives null.
        return descinfo == null || descinfo.length() == 0 ? msg : descinfo;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 数据是否是正确的 状态码 0 表示成功
     *
     * @return true 请求成功 false 请求失败
     */
    public boolean isOK() {
        // status defaults to 0, so a reply with no status field counts as OK.
        return status == 0;
    }

    private int status;//服务器的状态码
    private String descinfo;//服务器描述的字段
    private String msg;//服务器返回的失败原因

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // msg is left out of this text.
        return "Result{" +
                "status=" + status +
                ", descinfo='" + descinfo + '\'' +
                '}';
    }
}
