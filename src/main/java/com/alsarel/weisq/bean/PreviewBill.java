/*
 * Holds six text values of a bill preview: a serial value, three amounts, a score amount and the
 * payment method. The class neither computes nor checks how the amounts relate, for example
 * whether payamt equals spendamt minus dispreamt, so any such check belongs to the caller.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class PreviewBill {
	@JsonKey
	private String ppuid;// 流水

	@JsonKey
	private String spendamt;// 消费业绩

	@JsonKey
	private String dispreamt;// 优惠合计金额

	/**
	 * Kept as the text received. Callers must parse it before doing any arithmetic, and the parse
	 * fails on null.
	 */
	@JsonKey
	private String payamt;// 应付合计

	@JsonKey
	private String spendmscore;// 本次使用微积分

	@JsonKey
	private String paymethod;// 支付方式

	public String getPpuid() {
		return ppuid;
	}

	public void setPpuid(String ppuid) {
		this.ppuid = ppuid;
	}

	public String getSpendamt() {
		return spendamt;
	}

	public void setSpendamt(String spendamt) {
		this.spendamt = spendamt;
	}

	public String getDispreamt() {
		return dispreamt;
	}

	public void setDispreamt(String dispreamt) {
		this.dispreamt = dispreamt;
	}

	public String getPayamt() {
		return payamt;
	}

	public void setPayamt(String payamt) {
		this.payamt = payamt;
	}

	public String getSpendmscore() {
		return spendmscore;
	}

	public void setSpendmscore(String spendmscore) {
		this.spendmscore = spendmscore;
	}

	public String getPaymethod() {
		return paymethod;
	}

	public void setPaymethod(String paymethod) {
		this.paymethod = paymethod;
	}

	/**
	 * Prints all six fields in declaration order, which makes a preview easy to log as one line.
	 */
	@Override
	public String toString() {
		return "PreviewBill [ppuid=" + ppuid + ", spendamt=" + spendamt
				+ ", dispreamt=" + dispreamt + ", payamt=" + payamt
				+ ", spendmscore=" + spendmscore + ", paymethod=" + paymethod
				+ "]";
	}

}
