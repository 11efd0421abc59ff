/*
 * Holds one dated points entry as two strings.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;
import com.alsarel.weisq.util.DateUtil;

public class MicroPowerHistory {
	/**
	 * 获取积分日期
	 */
	@JsonKey
	private String date;

	/**
	 * 积分值
	 */
	@JsonKey
	private String microPower;

	/**
	 * Returns DateUtil.parseWeekForDate applied to DateUtil.parseDate(date) instead of the stored
	 * text, so the value read back can differ from what set stored.
	 */
	public String getDate() {
		return DateUtil.parseWeekForDate(DateUtil.parseDate(date));
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMicroPower() {
		return microPower;
	}

	public void setMicroPower(String microPower) {
		this.microPower = microPower;
	}

}
