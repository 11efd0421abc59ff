/*
 * Holds one member's record as a flat set of string properties, each exposed through a plain
 * getter and setter with no checks or conversion. All fields carry the same @JsonKey marker, and
 * only SET_PAY_PASSWORD is typed as other than String. Objects start with every field null and are
 * filled one setter at a time, so nothing guarantees that a given field was ever set. The only
 * logic is toString, which prints every field in declaration order.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class Regist {
	@JsonKey
	private String WSQ_NO;
	@JsonKey
	private String RECOMMEND_CODE;
	@JsonKey
	private String HEAD_IMG;
	@JsonKey
	private String APPLY_DATE;
	@JsonKey
	private String RECOMMEND_MEMBER_ID;
	/**
	 * Numeric-looking values such as this one, CREDITS, ACCBALANCE and RECOMMEND_COUNT are stored
	 * as raw strings, so callers must parse them and handle null or non-numeric text themselves.
	 */
	@JsonKey
	private String GOLDCOIN;
	@JsonKey
	private String RECOMMEND_SELLER_ID;
	@JsonKey
	private String NICK_NAME;
	@JsonKey
	private String MEMBER_ID;
	@JsonKey
	private String ONLINE_STATUS;
	@JsonKey
	private String CREDITS;
	@JsonKey
	private String MOBILE_NO;
	@JsonKey
	private String PROVINCE;
	@JsonKey
	private String MEMBER_NAME;
	@JsonKey
	private String SEX;
	@JsonKey
	private String RECOMMEND_COUNT;
	@JsonKey
	private String CITY;
	@JsonKey
	private String ACCBALANCE;
	/**
	 * Boxed Boolean, so it is null until set; unboxing it straight into a boolean test throws a
	 * NullPointerException when unset.
	 */
	@JsonKey
	private Boolean SET_PAY_PASSWORD;
	@JsonKey
	private String CITY_NAME;
	@JsonKey
	private String PROVINCE_NAME;
	@JsonKey
	private String SEX_NAME;
	@JsonKey
	private String ONLINESTATUS_NAME;



	public String getWSQ_NO() {
		return WSQ_NO;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, which is why the
	 * assignment needs no this; renaming the parameter to match the field exactly would make the
	 * assignment a self-assignment that leaves the field unchanged.
	 */
	public void setWSQ_NO(String wSQ_NO) {
		WSQ_NO = wSQ_NO;
	}

	public String getRECOMMEND_CODE() {
		return RECOMMEND_CODE;
	}

	public void setRECOMMEND_CODE(String rECOMMEND_CODE) {
		RECOMMEND_CODE = rECOMMEND_CODE;
	}

	public String getHEAD_IMG() {
		return HEAD_IMG;
	}

	public void setHEAD_IMG(String hEAD_IMG) {
		HEAD_IMG = hEAD_IMG;
	}

	public String getAPPLY_DATE() {
		return APPLY_DATE;
	}

	public void setAPPLY_DATE(String aPPLY_DATE) {
		APPLY_DATE = aPPLY_DATE;
	}

	public String getRECOMMEND_MEMBER_ID() {
		return RECOMMEND_MEMBER_ID;
	}

	public void setRECOMMEND_MEMBER_ID(String rECOMMEND_MEMBER_ID) {
		RECOMMEND_MEMBER_ID = rECOMMEND_MEMBER_ID;
	}

	public String getGOLDCOIN() {
		return GOLDCOIN;
	}

	public void setGOLDCOIN(String gOLDCOIN) {
		GOLDCOIN = gOLDCOIN;
	}

	public String getRECOMMEND_SELLER_ID() {
		return RECOMMEND_SELLER_ID;
	}

	public void setRECOMMEND_SELLER_ID(String rECOMMEND_SELLER_ID) {
		RECOMMEND_SELLER_ID = rECOMMEND_SELLER_ID;
	}

	public String getNICK_NAME() {
		return NICK_NAME;
	}

	public void setNICK_NAME(String nICK_NAME) {
		NICK_NAME = nICK_NAME;
	}

	public String getMEMBER_ID() {
		return MEMBER_ID;
	}

	public void setMEMBER_ID(String mEMBER_ID) {
		MEMBER_ID = mEMBER_ID;
	}

	public String getONLINE_STATUS() {
		return ONLINE_STATUS;
	}

	public void setONLINE_STATUS(String oNLINE_STATUS) {
		ONLINE_STATUS = oNLINE_STATUS;
	}

	public String getCREDITS() {
		return CREDITS;
	}

	public void setCREDITS(String cREDITS) {
		CREDITS = cREDITS;
	}

	public String getMOBILE_NO() {
		return MOBILE_NO;
	}

	public void setMOBILE_NO(String mOBILE_NO) {
		MOBILE_NO = mOBILE_NO;
	}

	public String getPROVINCE() {
		return PROVINCE;
	}

	public void setPROVINCE(String pROVINCE) {
		PROVINCE = pROVINCE;
	}

	public String getMEMBER_NAME() {
		return MEMBER_NAME;
	}

	public void setMEMBER_NAME(String mEMBER_NAME) {
		MEMBER_NAME = mEMBER_NAME;
	}

	public String getSEX() {
		return SEX;
	}

	public void setSEX(String sEX) {
		SEX = sEX;
	}

	public String getRECOMMEND_COUNT() {
		return RECOMMEND_COUNT;
	}

	public void setRECOMMEND_COUNT(String rECOMMEND_COUNT) {
		RECOMMEND_COUNT = rECOMMEND_COUNT;
	}

	public String getCITY() {
		return CITY;
	}

	public void setCITY(String cITY) {
		CITY = cITY;
	}

	public String getACCBALANCE() {
		return ACCBALANCE;
	}

	public void setACCBALANCE(String aCCBALANCE) {
		ACCBALANCE = aCCBALANCE;
	}

	/**
	 * May return null rather than false when nothing was set.
	 */
	public Boolean getSET_PAY_PASSWORD() {
		return SET_PAY_PASSWORD;
	}

	public void setSET_PAY_PASSWORD(Boolean sET_PAY_PASSWORD) {
		SET_PAY_PASSWORD = sET_PAY_PASSWORD;
	}

	public String getCITY_NAME() {
		return CITY_NAME;
	}

	public void setCITY_NAME(String cITY_NAME) {
		CITY_NAME = cITY_NAME;
	}

	public String getPROVINCE_NAME() {
		return PROVINCE_NAME;
	}

	public void setPROVINCE_NAME(String pROVINCE_NAME) {
		PROVINCE_NAME = pROVINCE_NAME;
	}

	public String getSEX_NAME() {
		return SEX_NAME;
	}

	public void setSEX_NAME(String sEX_NAME) {
		SEX_NAME = sEX_NAME;
	}

	public String getONLINESTATUS_NAME() {
		return ONLINESTATUS_NAME;
	}

	public void setONLINESTATUS_NAME(String oNLINESTATUS_NAME) {
		ONLINESTATUS_NAME = oNLINESTATUS_NAME;
	}

	@Override
	public String toString() {
		// Builds the text by plain concatenation over all 23 fields, so an unset field prints as
		// the word null, for example "Regist [WSQ_NO=null, ..."; any new field must be added here
		// by hand to appear.
		return "Regist [WSQ_NO=" + WSQ_NO + ", RECOMMEND_CODE="
				+ RECOMMEND_CODE + ", HEAD_IMG=" + HEAD_IMG + ", APPLY_DATE="
				+ APPLY_DATE + ", RECOMMEND_MEMBER_ID=" + RECOMMEND_MEMBER_ID
				+ ", GOLDCOIN=" + GOLDCOIN + ", RECOMMEND_SELLER_ID="
				+ RECOMMEND_SELLER_ID + ", NICK_NAME=" + NICK_NAME
				+ ", MEMBER_ID=" + MEMBER_ID + ", ONLINE_STATUS="
				+ ONLINE_STATUS + ", CREDITS=" + CREDITS + ", MOBILE_NO="
				+ MOBILE_NO + ", PROVINCE=" + PROVINCE + ", MEMBER_NAME="
				+ MEMBER_NAME + ", SEX=" + SEX + ", RECOMMEND_COUNT="
				+ RECOMMEND_COUNT + ", CITY=" + CITY + ", ACCBALANCE="
				+ ACCBALANCE + ", SET_PAY_PASSWORD=" + SET_PAY_PASSWORD
				+ ", CITY_NAME=" + CITY_NAME + ", PROVINCE_NAME="
				+ PROVINCE_NAME + ", SEX_NAME=" + SEX_NAME
				+ ", ONLINESTATUS_NAME=" + ONLINESTATUS_NAME + "]";
	}

}
