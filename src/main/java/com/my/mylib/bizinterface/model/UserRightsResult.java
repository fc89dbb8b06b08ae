/*
 * Describes a user's rights as a code and message wrapping a nested Data. Data holds user status,
 * membership end times, coin, number and times balances, and NumberDetail breakdown lists. Every
 * accessor stores and returns its value unchanged, and no method checks, converts or derives
 * anything, so interpreting the values falls to callers.
 */
package com.my.mylib.bizinterface.model;

import java.util.List;

public class UserRightsResult {

    /**
     * The outcome comes only as a code and msg pair; unlike SmsResult, there are no status or
     * descinfo fields and no success helper.
     */
    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    /**
     * Returns null if no Data was set, so callers must check before reading nested fields.
     */
    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The numeric and flag fields use boxed types, so an absent value stays null and can be told
     * apart from 0 or false.
     */
    public static class Data {
        private Integer userstatus;
        private Boolean iswhiteapp; //是否是白名单应用
        /**
         * Each end time is held twice, as a string and as a Long stamp, and the two are set
         * independently; setting one never updates the other.
         */
        private String vipendtime;
        /**
         * coins, number and times are strings, so any arithmetic on them needs parsing first.
         */
        private String coins;
        private String number;
        private String times;
        private String svipendtime;
        private Long vipendtimeStamp;
        private Long svipendtimeStamp;
        private Integer vipstatus;
        private String userid;

        /**
         * The three lists share the NumberDetail type, one beside each of coins, number and times.
         * Any of them may be null when not set.
         */
        private List<NumberDetail> coinsdetail;
        private List<NumberDetail> numberdetail;
        private List<NumberDetail> timesdetail;

        public String getCoins() {
            return coins;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes a caller makes alter this
         * object.
         */
        public List<NumberDetail> getCoinsdetail() {
            return coinsdetail;
        }

        public Boolean getIswhiteapp() {
            return iswhiteapp;
        }

        public String getNumber() {
            return number;
        }

        public List<NumberDetail> getNumberdetail() {
            return numberdetail;
        }

        public String getSvipendtime() {
            return svipendtime;
        }

        public Long getSvipendtimeStamp() {
            return svipendtimeStamp;
        }

        public String getTimes() {
            return times;
        }

        public List<NumberDetail> getTimesdetail() {
            return timesdetail;
        }

        public String getUserid() {
            return userid;
        }

        public Integer getUserstatus() {
            return userstatus;
        }

        public String getVipendtime() {
            return vipendtime;
        }

        public Long getVipendtimeStamp() {
            return vipendtimeStamp;
        }

        public Integer getVipstatus() {
            return vipstatus;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }

        public void setCoinsdetail(List<NumberDetail> coinsdetail) {
            this.coinsdetail = coinsdetail;
        }

        public void setIswhiteapp(Boolean iswhiteapp) {
            this.iswhiteapp = iswhiteapp;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setNumberdetail(List<NumberDetail> numberdetail) {
            this.numberdetail = numberdetail;
        }

        public void setSvipendtime(String svipendtime) {
            this.svipendtime = svipendtime;
        }

        public void setSvipendtimeStamp(Long svipendtimeStamp) {
            this.svipendtimeStamp = svipendtimeStamp;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public void setTimesdetail(List<NumberDetail> timesdetail) {
            this.timesdetail = timesdetail;
        }

        /**
         * userid is a string here, while Record holds it as an int; converting between the two is
         * left to callers.
         */
        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUserstatus(Integer userstatus) {
            this.userstatus = userstatus;
        }

        public void setVipendtime(String vipendtime) {
            this.vipendtime = vipendtime;
        }

        public void setVipendtimeStamp(Long vipendtimeStamp) {
            this.vipendtimeStamp = vipendtimeStamp;
        }

        public void setVipstatus(Integer vipstatus) {
            this.vipstatus = vipstatus;
        }
    }

    /**
     * Represents one breakdown row. Every value is a string except resetunit, so quantities such
     * as remainingquantity and free must be parsed before they are compared.
     */
    public static class NumberDetail {

        private String free;
        private String oil;
        private String sellgroup;
        /**
         * resettime is a plain string kept apart from resetunit; nothing combines the two.
         */
        private String resettime;
        private String quantity;
        private String remainingquantity;
        private String remainingfree;
        private String advert;
        private String svipquantity;
        private String note;
        /**
         * This is the only numeric field here, and it is boxed so a missing value stays null.
         */
        private Integer resetunit;
        private String sellname;

        public String getAdvert() {
            return advert;
        }

        public String getFree() {
            return free;
        }

        public String getNote() {
            return note;
        }

        public String getOil() {
            return oil;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getRemainingfree() {
            return remainingfree;
        }

        public String getRemainingquantity() {
            return remainingquantity;
        }

        public String getResettime() {
            return resettime;
        }

        public Integer getResetunit() {
            return resetunit;
        }

        public String getSellgroup() {
            return sellgroup;
        }

        public String getSellname() {
            return sellname;
        }

        public String getSvipquantity() {
            return svipquantity;
        }

        /**
         * Like every setter in this class, this stores the value with no range or format check.
         */
        public void setAdvert(String advert) {
            this.advert = advert;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setOil(String oil) {
            this.oil = oil;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setRemainingfree(String remainingfree) {
            this.remainingfree = remainingfree;
        }

        public void setRemainingquantity(String remainingquantity) {
            this.remainingquantity = remainingquantity;
        }

        public void setResettime(String resettime) {
            this.resettime = resettime;
        }

        public void setResetunit(Integer resetunit) {
            this.resetunit = resetunit;
        }

        public void setSellgroup(String sellgroup) {
            this.sellgroup = sellgroup;
        }

        public void setSellname(String sellname) {
            this.sellname = sellname;
        }

        public void setSvipquantity(String svipquantity) {
            this.svipquantity = svipquantity;
        }
    }


}
