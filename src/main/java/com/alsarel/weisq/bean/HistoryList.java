/*
 * Holds one page of Record entries together with total, page and type, all of them text. Each
 * record keeps the three values AWUSE, AWDATE and AWARDTIP as strings.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class HistoryList {

	@JsonKey
	private String total;
	@JsonKey
	private String page;
	/**
	 * type arrives with the answer and is kept as given; this class does not use it to filter
	 * recordList.
	 */
	@JsonKey
	private String type;
	@JsonKey
	private List<Record> recordList;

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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List<Record> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<Record> recordList) {
		this.recordList = recordList;
	}

	/**
	 * Static nesting lets a Record be created without an outer HistoryList.
	 */
	public static class Record {

		@JsonKey
		private String AWUSE;
		@JsonKey
		private String AWDATE;
		@JsonKey
		private String AWARDTIP;

		public String getAWUSE() {
			return AWUSE;
		}
		public void setAWUSE(String AWUSE) {
			this.AWUSE = AWUSE;
		}
		public String getAWDATE() {
			return AWDATE;
		}
		public void setAWDATE(String AWDATE) {
			this.AWDATE = AWDATE;
		}
		public String getAWARDTIP() {
			return AWARDTIP;
		}
		public void setAWARDTIP(String AWARDTIP) {
			this.AWARDTIP = AWARDTIP;
		}
	}
}
