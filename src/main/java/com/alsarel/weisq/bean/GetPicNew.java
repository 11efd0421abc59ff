/*
 * Holds nine String values, PICCURR through PICAVG, each marked with @JsonKey, with getters and
 * setters that store and return them unchanged and a toString that prints them all.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class GetPicNew {

	@JsonKey
	private String PICCURR;
	@JsonKey
	private String PICHIGHT;
	@JsonKey
	private String PICLOWER;
	@JsonKey
	private String PICCLOSEY;
	@JsonKey
	private String PICOPENT;
	@JsonKey
	private String PICCLOSET;
	/**
	 * VOLUME and TDSTATE are handled the same way as the PIC fields: stored and returned as given,
	 * with no parsing or range check.
	 */
	@JsonKey
	private String VOLUME;
	@JsonKey
	private String TDSTATE;
	@JsonKey
	private String PICAVG;
	
	
	public String getPICCURR() {
		return PICCURR;
	}
	/**
	 * The assignment needs no this. because the parameter name differs from the field in the case
	 * of its first letter.
	 */
	public void setPICCURR(String pICCURR) {
		PICCURR = pICCURR;
	}
	public String getPICHIGHT() {
		return PICHIGHT;
	}
	public void setPICHIGHT(String pICHIGHT) {
		PICHIGHT = pICHIGHT;
	}
	public String getPICLOWER() {
		return PICLOWER;
	}
	public void setPICLOWER(String pICLOWER) {
		PICLOWER = pICLOWER;
	}
	public String getPICCLOSEY() {
		return PICCLOSEY;
	}
	public void setPICCLOSEY(String pICCLOSEY) {
		PICCLOSEY = pICCLOSEY;
	}
	public String getPICOPENT() {
		return PICOPENT;
	}
	public void setPICOPENT(String pICOPENT) {
		PICOPENT = pICOPENT;
	}
	public String getPICCLOSET() {
		return PICCLOSET;
	}
	public void setPICCLOSET(String pICCLOSET) {
		PICCLOSET = pICCLOSET;
	}
	public String getVOLUME() {
		return VOLUME;
	}
	public void setVOLUME(String vOLUME) {
		VOLUME = vOLUME;
	}
	public String getTDSTATE() {
		return TDSTATE;
	}
	public void setTDSTATE(String tDSTATE) {
		TDSTATE = tDSTATE;
	}
	public String getPICAVG() {
		return PICAVG;
	}
	public void setPICAVG(String pICAVG) {
		PICAVG = pICAVG;
	}
	/**
	 * Reads the fields directly in declaration order; any field never set prints as null, and
	 * nothing is formatted.
	 */
	@Override
	public String toString() {
		return "GetPicNew [PICCURR=" + PICCURR + ", PICHIGHT=" + PICHIGHT
				+ ", PICLOWER=" + PICLOWER + ", PICCLOSEY=" + PICCLOSEY
				+ ", PICOPENT=" + PICOPENT + ", PICCLOSET=" + PICCLOSET
				+ ", VOLUME=" + VOLUME + ", TDSTATE=" + TDSTATE + ", PICAVG="
				+ PICAVG + "]";
	}
	
	
}
