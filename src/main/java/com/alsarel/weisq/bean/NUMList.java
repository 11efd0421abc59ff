/*
 * Holds one row of a daily count as String values with plain accessors: a code, its source, the
 * count and its date.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class NUMList {
	/**
	 * Stored as given; like every field here, it stays null until its setter runs.
	 */
	@JsonKey
	private String CODE;
	/**
	 * 来源
	 */
	@JsonKey
	private String SOURCEFROM;
	/**
	 * 今日新增
	 */
	@JsonKey
	private String NUM;
	/**
	 * 日期
	 */
	@JsonKey
	private String ACCTDATE;

	
	public String getCODE() {
		return CODE;
	}

	public void setCODE(String cODE) {
		CODE = cODE;
	}

	public String getSOURCEFROM() {
		return SOURCEFROM;
	}

	public void setSOURCEFROM(String sOURCEFROM) {
		SOURCEFROM = sOURCEFROM;
	}

	public String getNUM() {
		return NUM;
	}

	public void setNUM(String nUM) {
		NUM = nUM;
	}

	public String getACCTDATE() {
		return ACCTDATE;
	}

	public void setACCTDATE(String aCCTDATE) {
		ACCTDATE = aCCTDATE;
	}
}
