/*
 * Holds VipRechargeDetails records together with a total kept as text. Each record keeps VIPDNUM,
 * ACCTAMT and ACCTDATE as strings.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetVipAddList {

	@JsonKey
	private String total;
	@JsonKey
	private List<VipRechargeDetails> list;

	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public List<VipRechargeDetails> getList() {
		return list;
	}
	public void setList(List<VipRechargeDetails> list) {
		this.list = list;
	}

	/**
	 * Static nesting lets the record be created without an outer GetVipAddList.
	 */
	public static class VipRechargeDetails {

		@JsonKey
		private String VIPDNUM;
		/**
		 * The amount is text, so totals need parsing and a null entry must be skipped.
		 */
		@JsonKey
		private String ACCTAMT;
		@JsonKey
		private String ACCTDATE;

		public String getVIPDNUM() {
			return VIPDNUM;
		}
		public void setVIPDNUM(String VIPDNUM) {
			this.VIPDNUM = VIPDNUM;
		}
		public String getACCTAMT() {
			return ACCTAMT;
		}
		public void setACCTAMT(String ACCTAMT) {
			this.ACCTAMT = ACCTAMT;
		}
		public String getACCTDATE() {
			return ACCTDATE;
		}
		public void setACCTDATE(String ACCTDATE) {
			this.ACCTDATE = ACCTDATE;
		}
	}
}
