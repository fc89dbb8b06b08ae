/*
 * Models a payment response in three layers: the top level carries code, status, msg and descinfo.
 * Its data field holds a PayData with merchant id, order number, nonce, sign and timestamp.
 * PayData in turn holds a PayBody with the body and the prepay id. Apart from plain accessors, the
 * only logic is in PayBody.getPrepayId, which accepts either of two JSON spellings of the prepay
 * id.
 */
package com.my.mylib.bizinterface.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class V9PayResult implements Serializable{


    public static class PayBody implements Serializable{

        private String body;

        /**
         * Under Gson's default name mapping this receives the JSON key "prepayId", and setPrepayId
         * writes only this field.
         */
        private String prepayId;

        /**
         * Receives the snake_case key "prepay_id"; with no setter, it is filled only by
         * deserialization.
         */
        @SerializedName("prepay_id")
        private String prepayIdCompat;

        public String getBody() {
            return body;
        }

        /**
         * Falls back to prepayIdCompat only when prepayId is null. For example, {"prepay_id":"x"}
         * yields "x", while {"prepayId":"","prepay_id":"x"} yields "" because an empty string is
         * not null.
         */
        public String getPrepayId() {
            return prepayId == null ? prepayIdCompat : prepayId;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }
    }

    public static class PayData implements Serializable{
        private String nonceStr;

        private String mchId;

        private String outtradeno;

        /**
         * Nested body that holds the prepay id; read it through getPrepayId rather than its raw
         * fields.
         */
        private PayBody paydata;

        private String sign;

        private String timestamp;

        public String getMchId() {
            return mchId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getOuttradeno() {
            return outtradeno;
        }

        public PayBody getPaydata() {
            return paydata;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setMchId(String mchId) {
            this.mchId = mchId;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setOuttradeno(String outtradeno) {
            this.outtradeno = outtradeno;
        }

        public void setPaydata(PayBody paydata) {
            this.paydata = paydata;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * Top-level result fields are plain strings with no success helper, so callers compare code or
     * status themselves.
     */
    private String code;

    private PayData data;

    private String descinfo;

    private String msg;

    private String status;

    public String getCode() {
        return code;
    }

    public PayData getData() {
        return data;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(PayData data) {
        this.data = data;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
