/*
 * Holds one record of seventeen string values, each field tagged @JsonKey, behind plain getters
 * and setters that store and return them unchanged. Nothing here parses or checks a value, so
 * numeric-looking entries such as SHIPPING_FEE, AMOUNT, SCORE, COMMENTSCOUNT and the coordinates
 * stay text and may be null or empty. The one exception is IS_KEEP, whose getter turns the stored
 * string into a Boolean.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class ConstoreInfo {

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
	private String DISTRIBUTION_RANGE;
	@JsonKey
	private String ADDRESS;
	/**
	 * Longitude and latitude are kept as two separate strings; nothing here pairs or validates
	 * them, so one can be set without the other.
	 */
	@JsonKey
	private String LOCATION_LONGITUDE;
	@JsonKey
	private String LOCATION_LATITUDE;
	@JsonKey
	private String CONTACT_PHONE;
	@JsonKey
	private String DISTRIBUTION;
	@JsonKey
	private String BUSINESS_HOURS;
	@JsonKey
	private String SCORE;
	@JsonKey
	private String COMMENTSCOUNT;
	@JsonKey
	private String DESCRIPTION;

	@JsonKey
	private String ITEMCODE;

	/**
	 * Stored as the raw string passed to setIS_KEEP; only getIS_KEEP interprets it.
	 */
	@JsonKey
	private String IS_KEEP;// 是否启用

	public String getITEMCODE() {
		return ITEMCODE;
	}

	public void setITEMCODE(String iTEMCODE) {
		ITEMCODE = iTEMCODE;
	}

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

	public String getDISTRIBUTION_RANGE() {
		return DISTRIBUTION_RANGE;
	}

	public void setDISTRIBUTION_RANGE(String dISTRIBUTION_RANGE) {
		DISTRIBUTION_RANGE = dISTRIBUTION_RANGE;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getLOCATION_LONGITUDE() {
		return LOCATION_LONGITUDE;
	}

	public void setLOCATION_LONGITUDE(String lOCATION_LONGITUDE) {
		LOCATION_LONGITUDE = lOCATION_LONGITUDE;
	}

	public String getLOCATION_LATITUDE() {
		return LOCATION_LATITUDE;
	}

	public void setLOCATION_LATITUDE(String lOCATION_LATITUDE) {
		LOCATION_LATITUDE = lOCATION_LATITUDE;
	}

	public String getCONTACT_PHONE() {
		return CONTACT_PHONE;
	}

	public void setCONTACT_PHONE(String cONTACT_PHONE) {
		CONTACT_PHONE = cONTACT_PHONE;
	}

	public String getDISTRIBUTION() {
		return DISTRIBUTION;
	}

	public void setDISTRIBUTION(String dISTRIBUTION) {
		DISTRIBUTION = dISTRIBUTION;
	}

	public String getBUSINESS_HOURS() {
		return BUSINESS_HOURS;
	}

	public void setBUSINESS_HOURS(String bUSINESS_HOURS) {
		BUSINESS_HOURS = bUSINESS_HOURS;
	}

	public String getSCORE() {
		return SCORE;
	}

	public void setSCORE(String sCORE) {
		SCORE = sCORE;
	}

	public String getCOMMENTSCOUNT() {
		return COMMENTSCOUNT;
	}

	public void setCOMMENTSCOUNT(String cOMMENTSCOUNT) {
		COMMENTSCOUNT = cOMMENTSCOUNT;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}

	/**
	 * Compares case-sensitively against "true": "true" gives true, while null, "", "TRUE" or "1"
	 * all give false, so the result is never null despite the Boolean return type.
	 */
	public Boolean getIS_KEEP() {
		return "true".equals(IS_KEEP) ? true : false;
	}

	/**
	 * Takes a String although the getter returns Boolean, so the stored text cannot be read back
	 * unchanged through this class.
	 */
	public void setIS_KEEP(String iS_KEEP) {
		IS_KEEP = iS_KEEP;
	}

}
