/*
 * Holds four @JsonKey strings: HISTORY, GOLDCOIN, GOLDCOST and AWARDRULE. The getters and setters
 * store and return them without conversion.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class WinList {
	@JsonKey
	private String HISTORY;
	@JsonKey
	private String GOLDCOIN;
	@JsonKey
	private String GOLDCOST;
	@JsonKey
	private String AWARDRULE;
	public String getGOLDCOST() {
		return GOLDCOST;
	}
	public void setGOLDCOST(String gOLDCOST) {
		GOLDCOST = gOLDCOST;
	}
	public String getAWARDRULE() {
		return AWARDRULE;
	}
	public void setAWARDRULE(String aWARDRULE) {
		AWARDRULE = aWARDRULE;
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
	 * Prints the raw field values, so a field the JSON did not fill shows as null.
	 */
	@Override
	public String toString() {
		return "WinList [HISTORY=" + HISTORY + ", GOLDCOIN=" + GOLDCOIN
				+ ", GOLDCOST=" + GOLDCOST + ", AWARDRULE=" + AWARDRULE + "]";
	}
	
}
