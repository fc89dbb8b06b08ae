/*
 * Holds a gray-release control response: a status, a description and a map of string settings,
 * with toString printing all three for logs.
 */
package com.my.mylib.bizinterface.model;

import java.util.HashMap;

/**
 * 灰度控制
 */
public class GrayControl {

    private String status; // 状态

    private String descinfo; // 描述信息

    /**
     * The setter keeps the caller's map object itself, so later changes by the caller are visible
     * through getMap.
     */
    private HashMap<String, String> map;

    public String getDescinfo() {

        return descinfo;
    }

    public HashMap<String, String> getMap() {

        return map;
    }

    public String getStatus() {

        return status;
    }

    public void setDescinfo(String descinfo) {

        this.descinfo = descinfo;
    }

    public void setMap(HashMap<String, String> map) {

        this.map = map;
    }

    public void setStatus(String status) {

        this.status = status;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GrayControl{");
        sb.append("status='").append(status).append('\'');
        sb.append(", descinfo='").append(descinfo).append('\'');
        sb.append(", map=").append(map);
        sb.append('}');
        return sb.toString();
    }
}
