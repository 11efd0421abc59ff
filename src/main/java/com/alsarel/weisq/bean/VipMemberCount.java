/*
 * Holds three member counts, YESTERDAY_MEMBER, WEEK_MEMBER and MONTH_MEMBER, as @JsonKey strings.
 * Nothing is parsed here, so a caller doing arithmetic must convert them itself.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class VipMemberCount {
	@JsonKey
	private String YESTERDAY_MEMBER;
	@JsonKey
	private String WEEK_MEMBER;
	@JsonKey
	private String MONTH_MEMBER;
	public String getYESTERDAY_MEMBER() {
		return YESTERDAY_MEMBER;
	}
	public void setYESTERDAY_MEMBER(String yESTERDAY_MEMBER) {
		YESTERDAY_MEMBER = yESTERDAY_MEMBER;
	}
	public String getWEEK_MEMBER() {
		return WEEK_MEMBER;
	}
	public void setWEEK_MEMBER(String wEEK_MEMBER) {
		WEEK_MEMBER = wEEK_MEMBER;
	}
	public String getMONTH_MEMBER() {
		return MONTH_MEMBER;
	}
	public void setMONTH_MEMBER(String mONTH_MEMBER) {
		MONTH_MEMBER = mONTH_MEMBER;
	}
	
}
