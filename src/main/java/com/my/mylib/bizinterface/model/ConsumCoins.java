/*
 * Holds a coin result: a status, a description, a user id and a coin count, all set and read
 * through plain accessors. toString prints all four values.
 */
package com.my.mylib.bizinterface.model;

public class ConsumCoins {

    private String status;
    private String descinfo;
    private String userid;
    /**
     * As a primitive int this defaults to 0 when never set, so an unset count cannot be told apart
     * from a real count of zero.
     */
    private int coins;

    public int getCoins() {
        return coins;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public String getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        return "ConsumCoins{" +
            "status='" + status + '\'' +
            ", descinfo='" + descinfo + '\'' +
            ", userid='" + userid + '\'' +
            ", coins=" + coins +
            '}';
    }
}
