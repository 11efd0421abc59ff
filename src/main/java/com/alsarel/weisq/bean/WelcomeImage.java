/*
 * Holds the WELCOME_IMAGE, AUTOLOCT and AUTOLOCD strings mapped by @JsonKey, and its getters
 * return them unchanged. toString lists all three raw values, so a logged instance shows the
 * parsed response.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class WelcomeImage {
	@JsonKey
	private String WELCOME_IMAGE;
	@JsonKey
	private String AUTOLOCT;
	@JsonKey
	private String AUTOLOCD;
	public String getAUTOLOCT() {
		return AUTOLOCT;
	}
	public void setAUTOLOCT(String aUTOLOCT) {
		AUTOLOCT = aUTOLOCT;
	}
	public String getAUTOLOCD() {
		return AUTOLOCD;
	}
	public void setAUTOLOCD(String aUTOLOCD) {
		AUTOLOCD = aUTOLOCD;
	}
	public String getWELCOME_IMAGE() {
		return WELCOME_IMAGE;
	}
	public void setWELCOME_IMAGE(String wELCOME_IMAGE) {
		WELCOME_IMAGE = wELCOME_IMAGE;
	}
	@Override
	public String toString() {
		return "WelcomeImage [WELCOME_IMAGE=" + WELCOME_IMAGE + ", AUTOLOCT="
				+ AUTOLOCT + ", AUTOLOCD=" + AUTOLOCD + "]";
	}
	
}
