/*
 * Gray-release control response envelope with a return code, a message and a string-to-string data
 * map. It is Serializable, and isSuccess treats only code "0" as success.
 */
package com.my.mylib.bizinterface.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 灰度控制结果
 */
public class GrayControlResult implements Serializable {

    /**
     * Fixed version id, so Java serialization keeps accepting older streams as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String code; // 返回码
    private HashMap<String, String> data; // 返回数据
    private String msg; // 返回码描述

    public String getCode() {

        return code;
    }

    public HashMap<String, String> getData() {

        return data;
    }

    public String getMsg() {

        return msg;
    }

    /**
     * A null code or any value other than "0", such as "200", gives false.
     */
    public boolean isSuccess() {
        return "0".equals(code);
    }

    public void setCode(String code) {

        this.code = code;
    }

    public void setData(HashMap<String, String> data) {

        this.data = data;
    }

    public void setMsg(String msg) {

        this.msg = msg;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GrayControlResult{");
        sb.append("code='").append(code).append('\'');
        sb.append(", data=").append(data != null ? data.toString() : "null");
        sb.append(", msg='").append(msg).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
