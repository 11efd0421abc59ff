/*
 * Pairs a CODE with its CODENAME, both kept as the text they arrive in.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class IncomeCode {

	@JsonKey
	private String CODE;
	@JsonKey
	private String CODENAME;

	public String getCODE() {
		return CODE;
	}
	public void setCODE(String CODE) {
		this.CODE = CODE;
	}
	public String getCODENAME() {
		return CODENAME;
	}
	public void setCODENAME(String CODENAME) {
		this.CODENAME = CODENAME;
	}
}
