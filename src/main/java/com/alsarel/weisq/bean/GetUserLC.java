/*
 * Holds the LV and EXP strings with plain accessors; callers must parse either one before numeric
 * use.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class GetUserLC {
	@JsonKey
	private String LV;//用户积分等级
	@JsonKey
	private String EXP;//用户积分
	
	public String getLV() {
		return LV;
	}
	public void setLV(String lV) {
		LV = lV;
	}
	public String getEXP() {
		return EXP;
	}
	public void setEXP(String eXP) {
		EXP = eXP;
	}
	
}
