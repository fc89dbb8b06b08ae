/*
 * Holds a bill query result with a code, a message and a data holder whose list reuses
 * Bills.BillBean for its entries. Success is judged from code alone, and toString prints the list
 * as an item count rather than its contents.
 */
package com.my.mylib.bizinterface.model;

import java.io.Serializable;
import java.util.List;

public class BillsResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private BillsData data;
	private String msg;

	public String getCode() {
		return code;
	}

	/**
	 * Unlike Bills.isSuccess, status is not consulted here; a null code gives false without
	 * throwing.
	 */
	public boolean isSuccess() {
		return "0".equals(code);
	}

	public BillsData getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(BillsData data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		// A null data prints as the text "null"; otherwise the nested toString supplies the count.
		return "BillsResult{" +
			"code='" + code + '\'' +
			", data=" + (data != null ? data.toString() : "null") +
			", msg='" + msg + '\'' +
			'}';
	}

	public static class BillsData {
		private List<Bills.BillBean> bill;

		public List<Bills.BillBean> getBill() {
			return bill;
		}

		public void setBill(List<Bills.BillBean> bill) {
			this.bill = bill;
		}

		@Override
		public String toString() {
			// A null list and an empty list both print as "bill=0 items", so the output cannot
			// tell them apart.
			return "BillsData{" +
				"bill=" + (bill != null ? bill.size() : 0) + " items" +
				'}';
		}
	}
}
