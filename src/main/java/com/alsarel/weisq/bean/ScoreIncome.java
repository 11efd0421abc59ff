/*
 * Carries one set of score figures as strings marked with @JsonKey, with plain getters and setters
 * and no parsing or checks.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class ScoreIncome {

	@JsonKey
	private String RQ;
	@JsonKey
	private String SCORES;
	@JsonKey
	private String SCOREINCOME;
	@JsonKey
	private String SCOREPAY;
	/**
	 * Unlike the other fields, this name is in mixed case, so its getter and setter follow the
	 * getThisMonth form.
	 */
	@JsonKey
	private String thisMonth;

	public String getRQ() {
		return RQ;
	}

	public void setRQ(String rQ) {
		RQ = rQ;
	}

	public String getSCORES() {
		return SCORES;
	}

	public void setSCORES(String sCORES) {
		SCORES = sCORES;
	}

	public String getSCOREINCOME() {
		return SCOREINCOME;
	}

	public void setSCOREINCOME(String sCOREINCOME) {
		SCOREINCOME = sCOREINCOME;
	}

	public String getSCOREPAY() {
		return SCOREPAY;
	}

	public void setSCOREPAY(String sCOREPAY) {
		SCOREPAY = sCOREPAY;
	}

	public String getThisMonth() {
		return thisMonth;
	}

	public void setThisMonth(String thisMonth) {
		this.thisMonth = thisMonth;
	}
}
