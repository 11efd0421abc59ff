/*
 * Holds a record of sixteen string values, each tagged @JsonKey, filled either through setters
 * after the no-argument constructor or all at once through one of two positional constructors. The
 * two filling constructors differ only in DISTRIBUTIONTIME: the fifteen-argument form leaves it
 * null, the sixteen-argument form sets it from its last argument. Getters and setters store and
 * return values unchanged, with no parsing of amounts, distances or flags.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class Constoredetails {

	/**
	 * Leaves every field null until the setters fill them.
	 */
	public Constoredetails() {

	}

	/**
	 * Arguments are assigned strictly by position in this order, which differs from the order the
	 * fields are declared in; since all fifteen are Strings, swapping two arguments still compiles
	 * and silently stores values in the wrong fields. DISTRIBUTIONTIME stays null here.
	 */
	public Constoredetails(String cONSTORE_ID, String sHOW_NAME, String lOG,
			String sHIPPING_FEE, String aMOUNT, String dISTRIBUTION,
			String sALES, String sCORE, String aDDRESS,
			String pROMOTION_TYPE, String iSCHECKDTIME, String dISTANCE,
			String sFAMT, String iTEMCODE, String dISTRIBUTION_RANGE) {
		CONSTORE_ID = cONSTORE_ID;
		SHOW_NAME = sHOW_NAME;
		LOG = lOG;
		SHIPPING_FEE = sHIPPING_FEE;
		AMOUNT = aMOUNT;
		DISTRIBUTION = dISTRIBUTION;
		SALES = sALES;
		SCORE = sCORE;
		ADDRESS = aDDRESS;
		PROMOTION_TYPE = pROMOTION_TYPE;
		ISCHECKDTIME = iSCHECKDTIME;
		DISTANCE = dISTANCE;
		SFAMT = sFAMT;
		ITEMCODE = iTEMCODE;
		DISTRIBUTION_RANGE = dISTRIBUTION_RANGE;
	}

	/**
	 * Makes the same fifteen assignments as the shorter constructor, then sets DISTRIBUTIONTIME
	 * from the sixteenth argument; keeping both parameter lists in the same order lets callers
	 * switch between them without moving values into other fields.
	 */
	public Constoredetails(String cONSTORE_ID, String sHOW_NAME, String lOG,
			String sHIPPING_FEE, String aMOUNT, String dISTRIBUTION,
			String sALES, String sCORE, String aDDRESS,
			String pROMOTION_TYPE, String iSCHECKDTIME, String dISTANCE,
			String sFAMT, String iTEMCODE, String dISTRIBUTION_RANGE,
			String dISTRIBUTIONTIME) {
		CONSTORE_ID = cONSTORE_ID;
		SHOW_NAME = sHOW_NAME;
		LOG = lOG;
		SHIPPING_FEE = sHIPPING_FEE;
		AMOUNT = aMOUNT;
		DISTRIBUTION = dISTRIBUTION;
		SALES = sALES;
		SCORE = sCORE;
		ADDRESS = aDDRESS;
		PROMOTION_TYPE = pROMOTION_TYPE;
		ISCHECKDTIME = iSCHECKDTIME;
		DISTANCE = dISTANCE;
		SFAMT = sFAMT;
		ITEMCODE = iTEMCODE;
		DISTRIBUTION_RANGE = dISTRIBUTION_RANGE;
		DISTRIBUTIONTIME = dISTRIBUTIONTIME;
	}

	@JsonKey
	private String DISTRIBUTIONTIME;// 配送时间

	public String getDISTRIBUTIONTIME() {
		return DISTRIBUTIONTIME;
	}

	public void setDISTRIBUTIONTIME(String dISTRIBUTIONTIME) {
		DISTRIBUTIONTIME = dISTRIBUTIONTIME;
	}

	@JsonKey
	private String DISTRIBUTION_RANGE;// 配送范围

	public String getDISTRIBUTION_RANGE() {
		return DISTRIBUTION_RANGE;
	}

	public void setDISTRIBUTION_RANGE(String dISTRIBUTION_RANGE) {
		DISTRIBUTION_RANGE = dISTRIBUTION_RANGE;
	}

	/**
	 * Held as text; getISCHECKDTIME returns it unchanged rather than as a boolean, so any check
	 * against it is a string comparison.
	 */
	@JsonKey
	private String ISCHECKDTIME;// 是否检查配送时间范围

	public String getISCHECKDTIME() {
		return ISCHECKDTIME;
	}

	public void setISCHECKDTIME(String iSCHECKDTIME) {
		ISCHECKDTIME = iSCHECKDTIME;
	}

	@JsonKey
	private String ITEMCODE;// 商店活动编码

	public String getITEMCODE() {
		return ITEMCODE;
	}

	public void setITEMCODE(String iTEMCODE) {
		ITEMCODE = iTEMCODE;
	}

	/**
	 * Like ISCHECKDTIME, returned as the raw string with no conversion to a boolean.
	 */
	@JsonKey
	private String SFAMT;// 是否含有配送服务

	public String getSFAMT() {
		return SFAMT;
	}

	public void setSFAMT(String sFAMT) {
		SFAMT = sFAMT;
	}

	/**
	 * Stored as given; no unit or numeric form is enforced here.
	 */
	@JsonKey
	private String DISTANCE;// 离用户距离

	public String getDISTANCE() {
		return DISTANCE;
	}

	public void setDISTANCE(String dISTANCE) {
		DISTANCE = dISTANCE;
	}

	@JsonKey
	private String CONSTORE_ID;
	@JsonKey
	private String SHOW_NAME;
	@JsonKey
	private String LOG;
	@JsonKey
	private String SHIPPING_FEE;
	@JsonKey
	private String AMOUNT;
	@JsonKey
	private String DISTRIBUTION;
	@JsonKey
	private String SALES;
	@JsonKey
	private String SCORE;
	@JsonKey
	private String ADDRESS;
	@JsonKey
	private String PROMOTION_TYPE;

	public String getCONSTORE_ID() {
		return CONSTORE_ID;
	}

	public void setCONSTORE_ID(String cONSTORE_ID) {
		CONSTORE_ID = cONSTORE_ID;
	}

	public String getSHOW_NAME() {
		return SHOW_NAME;
	}

	public void setSHOW_NAME(String sHOW_NAME) {
		SHOW_NAME = sHOW_NAME;
	}

	public String getLOG() {
		return LOG;
	}

	public void setLOG(String lOG) {
		LOG = lOG;
	}

	public String getSHIPPING_FEE() {
		return SHIPPING_FEE;
	}

	public void setSHIPPING_FEE(String sHIPPING_FEE) {
		SHIPPING_FEE = sHIPPING_FEE;
	}

	public String getAMOUNT() {
		return AMOUNT;
	}

	public void setAMOUNT(String aMOUNT) {
		AMOUNT = aMOUNT;
	}

	public String getDISTRIBUTION() {
		return DISTRIBUTION;
	}

	public void setDISTRIBUTION(String dISTRIBUTION) {
		DISTRIBUTION = dISTRIBUTION;
	}

	public String getSALES() {
		return SALES;
	}

	public void setSALES(String sALES) {
		SALES = sALES;
	}

	public String getSCORE() {
		return SCORE;
	}

	public void setSCORE(String sCORE) {
		SCORE = sCORE;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getPROMOTION_TYPE() {
		return PROMOTION_TYPE;
	}

	public void setPROMOTION_TYPE(String pROMOTION_TYPE) {
		PROMOTION_TYPE = pROMOTION_TYPE;
	}

}
