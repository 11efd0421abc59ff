package com.alsarel.weisq.bean;

/**
 * Per member, whether the recommendation history hides the phone numbers: close is "true"/"false".
 */
public class RecHisMemInfor {

	private String memberId;
	private String close;

	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String isClose() {
		return close;
	}
	public void setClose(String close) {
		this.close = close;
	}
}
