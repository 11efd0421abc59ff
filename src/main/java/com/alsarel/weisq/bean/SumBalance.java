/*
 * Holds distributionBalance and shopcartSum as @JsonKey strings and returns them as stored,
 * without the Tools.formatPrice step that the Shop getter of the same name applies.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class SumBalance {
	@JsonKey
	private String distributionBalance;
	@JsonKey
	private String shopcartSum;
	public String getDistributionBalance() {
		return distributionBalance;
	}
	public void setDistributionBalance(String distributionBalance) {
		this.distributionBalance = distributionBalance;
	}
	public String getShopcartSum() {
		return shopcartSum;
	}
	public void setShopcartSum(String shopcartSum) {
		this.shopcartSum = shopcartSum;
	}

}
