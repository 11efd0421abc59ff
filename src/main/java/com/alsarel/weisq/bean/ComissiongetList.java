/*
 * Holds a list of Comissionget records together with a total. Each record keeps cmgamt, cmgdate
 * and comstatus exactly as the text they arrive in.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class ComissiongetList {

	@JsonKey
	private String total;
	@JsonKey
	private List<Comissionget> list;

	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public List<Comissionget> getList() {
		return list;
	}
	public void setList(List<Comissionget> list) {
		this.list = list;
	}

	/**
	 * Being static, the nested class can be created without an outer ComissiongetList instance.
	 */
	public static class Comissionget {

		/**
		 * All three fields are strings, so any sum of cmgamt needs parsing first, and a null or
		 * malformed value will fail the parse.
		 */
		@JsonKey
		private String cmgamt;
		@JsonKey
		private String cmgdate;
		@JsonKey
		private String comstatus;

		public String getCmgamt() {
			return cmgamt;
		}
		public void setCmgamt(String cmgamt) {
			this.cmgamt = cmgamt;
		}
		public String getCmgdate() {
			return cmgdate;
		}
		public void setCmgdate(String cmgdate) {
			this.cmgdate = cmgdate;
		}
		public String getComstatus() {
			return comstatus;
		}
		public void setComstatus(String comstatus) {
			this.comstatus = comstatus;
		}
	}
}
