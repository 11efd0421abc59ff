/*
 * Holds task counts for four spans (total, yesterday, this week and this month) as String values
 * with plain getters and setters.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class Num {
	/**
	 * 总任务
	 */
	@JsonKey
	private String NUM;
	/**
	 * 昨日任务
	 */
	@JsonKey
	private String YESTERDAY_NUM;
	/**
	 * 本周任务
	 */
	@JsonKey
	private String WEEK_NUM;
	/**
	 * 本月任务
	 */
	@JsonKey
	private String MONTH_NUM;
	/**
	 * NUM here is a total, while the field of the same name in NUMList is a per-day figure; the
	 * two classes share no code, so changing one leaves the other as it is.
	 */
	public String getNUM() {
		return NUM;
	}
	public void setNUM(String nUM) {
		NUM = nUM;
	}
	public String getYESTERDAY_NUM() {
		return YESTERDAY_NUM;
	}
	public void setYESTERDAY_NUM(String yESTERDAY_NUM) {
		YESTERDAY_NUM = yESTERDAY_NUM;
	}
	public String getWEEK_NUM() {
		return WEEK_NUM;
	}
	public void setWEEK_NUM(String wEEK_NUM) {
		WEEK_NUM = wEEK_NUM;
	}
	public String getMONTH_NUM() {
		return MONTH_NUM;
	}
	public void setMONTH_NUM(String mONTH_NUM) {
		MONTH_NUM = mONTH_NUM;
	}
	
}
