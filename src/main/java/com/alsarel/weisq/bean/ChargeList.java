/*
 * Wraps one page of recharge records. total, page and rows are Strings, and listRecordRecharge
 * holds nested RecordRecharge items, each with a type, an amount and a time String. Both classes
 * override toString to print every field. The outer output includes the list's own toString, which
 * for standard list types prints each record through RecordRecharge.toString.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class ChargeList {

	/**
	 * total, page and rows stay Strings, so any arithmetic on them needs parsing first.
	 */
	@JsonKey
	private String total;
	@JsonKey
	private String page;
	@JsonKey
	private String rows;
	@JsonKey
	private List<RecordRecharge> listRecordRecharge;

	

	/**
	 * A null field or list prints as the text null rather than throwing, since string
	 * concatenation turns a null reference into that text.
	 */
	@Override
	public String toString() {
		return "ChargeList [total=" + total + ", page=" + page + ", rows="
				+ rows + ", listRecordRecharge=" + listRecordRecharge + "]";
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

	public List<RecordRecharge> getListRecordRecharge() {
		return listRecordRecharge;
	}

	public void setListRecordRecharge(List<RecordRecharge> listRecordRecharge) {
		this.listRecordRecharge = listRecordRecharge;
	}

	public static class RecordRecharge {
		@JsonKey
		private String ACCTID;// 类型
		@JsonKey
		private String ACCTAMT;// 数量
		@JsonKey
		private String ACCTDATE;// 时间

		public String getACCTID() {
			return ACCTID;
		}

		/**
		 * Each parameter, such as aCCTID, differs from its field only in case, which is why the
		 * field is assigned without this.
		 */
		public void setACCTID(String aCCTID) {
			ACCTID = aCCTID;
		}

		public String getACCTAMT() {
			return ACCTAMT;
		}

		public void setACCTAMT(String aCCTAMT) {
			ACCTAMT = aCCTAMT;
		}

		public String getACCTDATE() {
			return ACCTDATE;
		}

		public void setACCTDATE(String aCCTDATE) {
			ACCTDATE = aCCTDATE;
		}

		@Override
		public String toString() {
			return "RecordRecharge [ACCTID=" + ACCTID + ", ACCTAMT=" + ACCTAMT
					+ ", ACCTDATE=" + ACCTDATE + "]";
		}
		
		

	
	}

}
