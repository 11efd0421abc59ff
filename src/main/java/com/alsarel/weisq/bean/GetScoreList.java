/*
 * Wraps one page of score entries: the remaining score, total, page, rows and this-month values,
 * all strings, plus a list of nested GetScore rows. Each row holds SOURCEFROM, SCORES and ACCTDATE
 * strings. Because the paging values are text, callers must parse them before doing arithmetic.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetScoreList {
		@JsonKey
        private String RemainScore;
        @JsonKey
        private String total;
        @JsonKey
        private String page;
        @JsonKey
        private String rows;
        @JsonKey
        private List<GetScore> list;
        @JsonKey
        private String thisMonth;
		
	public String getRemainScore() {
			return RemainScore;
		}
		public void setRemainScore(String remainScore) {
			RemainScore = remainScore;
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
		 * Returns the stored list itself, which is null until setList is called, so callers should
		 * check for null before iterating.
		 */
		public List<GetScore> getList() {
			return list;
		}
		public void setList(List<GetScore> list) {
			this.list = list;
		}
		
		public String getThisMonth() {
			return thisMonth;
		}
		public void setThisMonth(String thisMonth) {
			this.thisMonth = thisMonth;
		}
		
		/**
		 * Static nested, so a row can be created without an outer GetScoreList. It keeps a
		 * no-argument constructor next to the three-argument one.
		 */
		public static class GetScore{
			@JsonKey
	        private String SOURCEFROM;
	        @JsonKey
	        private String SCORES;
	        @JsonKey
	        private String ACCTDATE;
	        
			public String getSOURCEFROM() {
				return SOURCEFROM;
			}

			public void setSOURCEFROM(String sOURCEFROM) {
				SOURCEFROM = sOURCEFROM;
			}

			public String getSCORES() {
				return SCORES;
			}

			public void setSCORES(String sCORES) {
				SCORES = sCORES;
			}

			public String getACCTDATE() {
				return ACCTDATE;
			}

			public void setACCTDATE(String aCCTDATE) {
				ACCTDATE = aCCTDATE;
			}

			/**
			 * Argument order is SOURCEFROM, SCORES, ACCTDATE, and all three are stored unchecked.
			 */
			public GetScore(String sOURCEFROM, String sCORES, String aCCTDATE) {
				super();
				this.SOURCEFROM = sOURCEFROM;
				this.SCORES = sCORES;
				this.ACCTDATE = aCCTDATE;
			}

			public GetScore() {
				super();
			}
			
			
	        
		}
}
