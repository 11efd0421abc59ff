/*
 * Represents a paged result: total, page and rows strings alongside an AWARD list of nested
 * AwradRecordsAwrad entries with six string fields each. ApiAwardRecords carries an instance of
 * this as its data, and printing that wrapper pulls in this toString and each entry's.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class AwardRecords {

	@JsonKey
	private List<AwradRecordsAwrad> AWARD;
	@JsonKey
	private String total;
	@JsonKey
	private String page;
	@JsonKey
	private String rows;

	/**
	 * Concatenation calls each entry's toString, and a null AWARD prints as the text null instead
	 * of throwing.
	 */
	@Override
	public String toString() {
		return "AwardRecords [total=" + total + ", page=" + page + ", rows=" + rows + ", AWARD=" + AWARD + "]";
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

	public List<AwradRecordsAwrad> getAWARD() {
		return AWARD;
	}

	/**
	 * Stores the given list itself, so later edits to that list show through getAWARD.
	 */
	public void setAWARD(List<AwradRecordsAwrad> aWARD) {
		AWARD = aWARD;
	}

	/**
	 * Static nested, so entries are created without an enclosing AwardRecords; all six values are
	 * plain text.
	 */
	public static class AwradRecordsAwrad {
		@JsonKey
		private String AWINFOID;
		@JsonKey
		private String AWARDNAME;
		@JsonKey
		private String AWUSE;
		@JsonKey
		private String AWDATE;
		@JsonKey
		private String AWSTATUS;
		@JsonKey
		private String AWQUTITY;

		public String getAWQUTITY() {
			return AWQUTITY;
		}

		public void setAWQUTITY(String aWQUTITY) {
			AWQUTITY = aWQUTITY;
		}

		public String getAWINFOID() {
			return AWINFOID;
		}

		public void setAWINFOID(String aWINFOID) {
			AWINFOID = aWINFOID;
		}

		public String getAWARDNAME() {
			return AWARDNAME;
		}

		public void setAWARDNAME(String aWARDNAME) {
			AWARDNAME = aWARDNAME;
		}

		public String getAWUSE() {
			return AWUSE;
		}

		public void setAWUSE(String aWUSE) {
			AWUSE = aWUSE;
		}

		public String getAWDATE() {
			return AWDATE;
		}

		public void setAWDATE(String aWDATE) {
			AWDATE = aWDATE;
		}

		public String getAWSTATUS() {
			return AWSTATUS;
		}

		public void setAWSTATUS(String aWSTATUS) {
			AWSTATUS = aWSTATUS;
		}

		/**
		 * Leaves AWQUTITY out, so that value never shows in printed records.
		 */
		@Override
		public String toString() {
			return "AwradRecordsAwrad [AWINFOID=" + AWINFOID + ", AWARDNAME=" + AWARDNAME + ", AWUSE=" + AWUSE + ", AWDATE=" + AWDATE + ", AWSTATUS=" + AWSTATUS + "]";
		}

	}

}
