/*
 * Holds a page of gold coin records: RemainGold, thisMonth, total, page and rows as Strings, plus
 * list, a List of nested GetColdcoin entries, all marked with @JsonKey. GetColdcoin keeps four
 * Strings. It can be built either empty, with every field null, or with all four values at once.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetGoldcoinList {

	@JsonKey
	private String RemainGold;
	@JsonKey
	private String total;
	@JsonKey
	private String page;
	@JsonKey
	private String rows;
	@JsonKey
	private List<GetColdcoin> list;
	
	/**
	 * thisMonth is an ordinary String like the paging fields; nothing here derives it from the
	 * entries in list.
	 */
	@JsonKey
	private String thisMonth;
	
	public String getThisMonth() {
		return thisMonth;
	}
	public void setThisMonth(String thisMonth) {
		this.thisMonth = thisMonth;
	}
	public String getRemainGold() {
		return RemainGold;
	}
	public void setRemainGold(String remainGold) {
		RemainGold = remainGold;
	}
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
	/**
	 * Returns the stored List reference itself, so changes a caller makes to it are seen by this
	 * object.
	 */
	public List<GetColdcoin> getList() {
		return list;
	}
	public void setList(List<GetColdcoin> list) {
		this.list = list;
	}

	public static class GetColdcoin {
		
		@JsonKey
		private String SOURCEFROM;//来源
		@JsonKey
		private String BZ;//备注
		@JsonKey
		private String ACCTDATE;//时间
		@JsonKey
		private String GIVERGOLDCOIN;//赠送的金币数量
		
		public String getSOURCEFROM() {
			return SOURCEFROM;
		}
		public void setSOURCEFROM(String sOURCEFROM) {
			SOURCEFROM = sOURCEFROM;
		}
		public String getBZ() {
			return BZ;
		}
		public void setBZ(String bZ) {
			BZ = bZ;
		}
		public String getACCTDATE() {
			return ACCTDATE;
		}
		public void setACCTDATE(String aCCTDATE) {
			ACCTDATE = aCCTDATE;
		}
		public String getGIVERGOLDCOIN() {
			return GIVERGOLDCOIN;
		}
		public void setGIVERGOLDCOIN(String gIVERGOLDCOIN) {
			GIVERGOLDCOIN = gIVERGOLDCOIN;
		}
		/**
		 * Takes its arguments in the order SOURCEFROM, BZ, ACCTDATE, GIVERGOLDCOIN; all four are
		 * Strings, so swapping two still compiles and silently stores them in the wrong fields.
		 */
		public GetColdcoin(String sOURCEFROM, String bZ, String aCCTDATE,
				String gIVERGOLDCOIN) {
			super();
			SOURCEFROM = sOURCEFROM;
			BZ = bZ;
			ACCTDATE = aCCTDATE;
			GIVERGOLDCOIN = gIVERGOLDCOIN;
		}
		/**
		 * Leaves every field null, so each value has to come from the setters afterwards.
		 */
		public GetColdcoin() {
			super();
		}
		
		
	}
}
