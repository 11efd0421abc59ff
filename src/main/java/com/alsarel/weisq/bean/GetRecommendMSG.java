/*
 * Carries a message text, one link for Android and one for iOS, and a note string, all @JsonKey
 * strings with plain accessors. toString prints all four values.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class GetRecommendMSG {
	@JsonKey
	private String smsMsg;
	@JsonKey
	private String androidUrl;
	@JsonKey
	private String iosUrl;
	@JsonKey
	private String RM_REG_BALANCE_NOTE;
	public String getSmsMsg() {
		return smsMsg;
	}
	public void setSmsMsg(String smsMsg) {
		this.smsMsg = smsMsg;
	}
	public String getAndroidUrl() {
		return androidUrl;
	}
	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}
	public String getIosUrl() {
		return iosUrl;
	}
	public void setIosUrl(String iosUrl) {
		this.iosUrl = iosUrl;
	}
	
	public String getRM_REG_BALANCE_NOTE() {
		return RM_REG_BALANCE_NOTE;
	}
	/**
	 * The parameter starts in lower case, so it can assign the upper-case field directly without a
	 * this. prefix.
	 */
	public void setRM_REG_BALANCE_NOTE(String rM_REG_BALANCE_NOTE) {
		RM_REG_BALANCE_NOTE = rM_REG_BALANCE_NOTE;
	}
	@Override
	public String toString() {
		return "GetRecommendMSG [smsMsg=" + smsMsg + ", androidUrl="
				+ androidUrl + ", iosUrl=" + iosUrl + ", RM_REG_BALANCE_NOTE="
				+ RM_REG_BALANCE_NOTE + "]";
	}
	
	
}
