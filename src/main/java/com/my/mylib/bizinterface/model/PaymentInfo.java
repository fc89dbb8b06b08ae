/*
 * Carries a payment or account status snapshot in private fields. Plain getters and setters store
 * and return values unchanged, and toString prints them; nothing here parses or checks a value.
 */
package com.my.mylib.bizinterface.model;

public class PaymentInfo {

    private String status;
    private String descinfo;
    private String userid;
    private String deladsnew;
    /**
     * coins, coinsupdateindex and vipendtime are kept as strings, so any numeric or date handling
     * has to be done by callers.
     */
    private String coins;
    private String coinsupdateindex;
    private String vipendtime;
    /**
     * This is a primitive int, so an instance that was never given a value reports 0 rather than
     * null.
     */
    private int vipStatus;

    public String getCoins() {
        return coins;
    }

    public String getCoinsupdateindex() {
        return coinsupdateindex;
    }

    public String getDeladsnew() {
        return deladsnew;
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

    public int getVipStatus() {
        return vipStatus;
    }

    public String getVipendtime() {
        return vipendtime;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public void setCoinsupdateindex(String coinsupdateindex) {
        this.coinsupdateindex = coinsupdateindex;
    }

    public void setDeladsnew(String deladsnew) {
        this.deladsnew = deladsnew;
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

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public void setVipendtime(String vipendtime) {
        this.vipendtime = vipendtime;
    }

    /**
     * Every string field is quoted except vipendtime, which is printed bare. A null field appears
     * as the word null.
     */
    @Override
    public String toString() {
        return "PaymentInfo{" +
                "status='" + status + '\'' +
                ", descinfo='" + descinfo + '\'' +
                ", userid='" + userid + '\'' +
                ", deladsnew='" + deladsnew + '\'' +
                ", coins='" + coins + '\'' +
                ", coinsupdateindex='" + coinsupdateindex + '\'' +
                ", vipendtime=" + vipendtime +
                ", vipStatus=" + vipStatus +
                '}';
    }
}
