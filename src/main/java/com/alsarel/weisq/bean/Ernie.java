/*
 * Holds four @JsonKey string values; getWIN turns WIN into a boolean, while the other getters
 * return the stored text unchanged.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class Ernie {
	@JsonKey
	private String WIN;
	@JsonKey
	private String AWARDTIP;
	@JsonKey
	private String GOLDCOIN;
	@JsonKey
	private String HISTORY;

	/**
	 * True only for the exact, case-sensitive string "true"; null or "TRUE" give false.
	 */
	public boolean getWIN() {
		return "true".equals(WIN);
	}

	public void setWIN(String wIN) {
		WIN = wIN;
	}

	public String getAWARDTIP() {
		return AWARDTIP;
	}

	public void setAWARDTIP(String aWARDTIP) {
		AWARDTIP = aWARDTIP;
	}

	public String getGOLDCOIN() {
		return GOLDCOIN;
	}

	public void setGOLDCOIN(String gOLDCOIN) {
		GOLDCOIN = gOLDCOIN;
	}

	public String getHISTORY() {
		return HISTORY;
	}

	public void setHISTORY(String hISTORY) {
		HISTORY = hISTORY;
	}

	/**
	 * Prints WIN as the raw string, so a null WIN shows "null" here while getWIN reports false.
	 */
	@Override
	public String toString() {
		return "Ernie [WIN=" + WIN + ", AWARDTIP=" + AWARDTIP + ", GOLDCOIN="
				+ GOLDCOIN + ", HISTORY=" + HISTORY + "]";
	}

}
