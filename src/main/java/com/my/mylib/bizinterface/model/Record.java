/*
 * Describes one record entry with its consume type, descriptions, quantity, sell group, time and
 * user id. Values go through plain getters and setters that store them unchanged, and the class is
 * serializable.
 */
package com.my.mylib.bizinterface.model;

import java.io.Serializable;

public class Record implements Serializable {

    /**
     * consumeType, quantity, sellGroup and userid are primitive ints, so unset values read as 0
     * and cannot be told apart from an explicit 0.
     */
    private int consumeType;
    private String desc;
    private String fromDesc;
    private int id;
    private int quantity;
    private int sellGroup;
    /**
     * This is the raw numeric time. timeStr and timeformat are separate fields and no setter
     * derives one from another, so updating time leaves both strings as they were.
     */
    private long time;
    private String timeStr;
    private String timeformat;
    private int userid;

    public int getConsumeType() {
        return consumeType;
    }

    public String getDesc() {
        return desc;
    }

    public String getFromDesc() {
        return fromDesc;
    }

    public int getId() {
        return id;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getSellGroup() {
        return sellGroup;
    }

    public long getTime() {
        return time;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getTimeformat() {
        return timeformat;
    }

    public int getUserid() {
        return userid;
    }

    public void setConsumeType(int consumeType) {
        this.consumeType = consumeType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFromDesc(String fromDesc) {
        this.fromDesc = fromDesc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSellGroup(int sellGroup) {
        this.sellGroup = sellGroup;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setTimeformat(String timeformat) {
        this.timeformat = timeformat;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
