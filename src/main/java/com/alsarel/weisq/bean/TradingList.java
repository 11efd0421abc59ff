/*
 * Holds one page of trading records parsed from JSON: total, page and rows as strings, plus the
 * goldcointradings list. Each Trading keeps its values as strings, and getENABLECANCEL is the only
 * accessor that converts its field.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class TradingList {
	/**
	 * total, page and rows stay strings here, so any page arithmetic has to parse them first.
	 */
	@JsonKey
	private String total;
	@JsonKey
	private String page;
	@JsonKey
	private String rows;
	/**
	 * No default list is created, so this stays null until it is set.
	 */
	@JsonKey
	private List<Trading> goldcointradings;
	
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public String getRows() {
		return rows;
	}
	public void setRows(String rows) {
		this.rows = rows;
	}
	public List<Trading> getGoldcointradings() {
		return goldcointradings;
	}
	public void setGoldcointradings(List<Trading> goldcointradings) {
		this.goldcointradings = goldcointradings;
	}

	/**
	 * One record; every getter except getENABLECANCEL returns its string unchanged.
	 */
	public static class Trading{
		@JsonKey
		private String TDID;

		@JsonKey
		private String TDDATE;
		@JsonKey
		private String TDTIME;
		@JsonKey
		private String TDPRICE;
		@JsonKey
		private String TDNUMBER;
		@JsonKey
		private String ENABLECANCEL;
		@JsonKey
		private String TDSTATUS;

		public String getTDID() {
			return TDID;
		}
		public void setTDID(String tDID) {
			TDID = tDID;
		}
		public String getTDDATE() {
			return TDDATE;
		}
		public void setTDDATE(String tDDATE) {
			TDDATE = tDDATE;
		}
		public String getTDTIME() {
			return TDTIME;
		}
		public void setTDTIME(String tDTIME) {
			TDTIME = tDTIME;
		}
		public String getTDPRICE() {
			return TDPRICE;
		}
		public void setTDPRICE(String tDPRICE) {
			TDPRICE = tDPRICE;
		}
		public String getTDNUMBER() {
			return TDNUMBER;
		}
		public void setTDNUMBER(String tDNUMBER) {
			TDNUMBER = tDNUMBER;
		}
		/**
		 * An exact, case-sensitive match: "true" gives true, while "TRUE", "1" or null give false.
		 * The getter returns a boolean even though the setter takes the raw String.
		 */
		public boolean getENABLECANCEL() {
			return "true".equals(ENABLECANCEL);
		}
		public void setENABLECANCEL(String eNABLECANCEL) {
			ENABLECANCEL = eNABLECANCEL;
		}
		public String getTDSTATUS() {
			return TDSTATUS;
		}
		public void setTDSTATUS(String tDSTATUS) {
			TDSTATUS = tDSTATUS;
		}
		
	}
}
