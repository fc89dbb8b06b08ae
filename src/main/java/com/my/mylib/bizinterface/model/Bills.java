/*
 * Holds one bill response: a result code, status, message and description, a data wrapper carrying
 * a list of bill entries, and a separate list of history entries. Every field is set and read
 * through plain accessors, and the three nested classes are static, so each can be built and
 * filled without a Bills instance. isSuccess is the only method that derives a value, and it reads
 * both code and status.
 */
package com.my.mylib.bizinterface.model;

import java.util.List;

public class Bills {

	private String code;
	private BillsData data;
	/**
	 * Read through getDescInfo but written through setDescinfo; the two accessor names differ in
	 * the case of the I, so anything that pairs getters and setters by name sees them as separate
	 * properties.
	 */
	private String descinfo;
	/**
	 * The getter returns this same list reference, not a copy, so a caller that changes the list
	 * changes this object; it stays null if never set.
	 */
	private List<HistoryBean> history;
	private String msg;
    private String status;

	public String getCode() {
		return code;
	}
	public BillsData getData() {
		return data;
	}

	public String getDescInfo() {
		return descinfo;
	}

	public List<HistoryBean> getHistory() {
		return history;
	}

	public String getMsg() {
		return msg;
	}

    public String getStatus() {
        return status;
    }

    /**
     * Comparing from the literal side means a null code or status gives false instead of throwing.
     * For example, code "1" with status "0" returns true, and code null with status null returns
     * false.
     */
    public boolean isSuccess() {
        // code 或 status 任一为 "0" 即视为成功
        return "0".equals(code) || "0".equals(status);
    }

	public void setCode(String code) {
		this.code = code;
	}
	public void setData(BillsData data) {
		this.data = data;
	}
	public void setDescinfo(String descinfo) {
		this.descinfo = descinfo;
	}
	public void setHistory(List<HistoryBean> history) {
        this.history = history;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}


    public void setStatus(String status) {
        this.status = status;
    }

	/**
	 * Wraps the bill list one level down under data; getBill returns null when setBill was never
	 * called.
	 */
	public static class BillsData {

        private List<BillBean> bill;

        public List<BillBean> getBill() {
            return bill;
        }

        public void setBill(List<BillBean> bill) {
            this.bill = bill;
        }

    }

    /**
     * Keeps every field, fee and time included, as a String, so no number or date parsing happens
     * here and callers must convert the values themselves.
     */
    public static class HistoryBean {


        private String description;
        private String fee;
        private String time;
        private String tradeno;
        private String type;
        private String userid;

        public String getDescription() {
            return description;
        }

        public String getFee() {
            return fee;
        }

        public String getTime() {
            return time;
        }

        public String getTradeno() {
            return tradeno;
        }

        public String getType() {
            return type;
        }

        public String getUserid() {
            return userid;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTradeno(String tradeno) {
            this.tradeno = tradeno;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    /**
     * Numeric fields use boxed Long and Integer, so an absent value stays null; unboxing one into
     * a primitive, such as int fee = getFee(), throws a NullPointerException when it is null.
     */
    public static class BillBean {


        private Long billid;
        private Integer billtype;
        private String desc;
        private Integer fee;
        private Integer invoicestatus;
        private Long ordertime;
        private String outtradeno;
        private Long userid;


        public Long getBillid() {
            return billid;
        }

        public Integer getBilltype() {
            return billtype;
        }

        public String getDesc() {
            return desc;
        }

        public Integer getFee() {
            return fee;
        }

        public Integer getInvoicestatus() {
            return invoicestatus;
        }

        public Long getOrdertime() {
            return ordertime;
        }

        public String getOuttradeno() {
            return outtradeno;
        }

        public Long getUserid() {
            return userid;
        }

        public void setBillid(Long billid) {
            this.billid = billid;
        }

        public void setBilltype(Integer billtype) {
            this.billtype = billtype;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setFee(Integer fee) {
            this.fee = fee;
        }

        public void setInvoicestatus(Integer invoicestatus) {
            this.invoicestatus = invoicestatus;
        }

        public void setOrdertime(Long ordertime) {
            this.ordertime = ordertime;
        }

        public void setOuttradeno(String outtradeno) {
            this.outtradeno = outtradeno;
        }

        public void setUserid(Long userid) {
            this.userid = userid;
        }
    }

}
