/*
 * Holds one member's profile and session data as String properties, each read and written through
 * a getter and setter pair that assigns or returns the field with no checks, so every field stays
 * null until its setter runs. Every field carries the JsonKey annotation with no arguments. The
 * one getter with logic is getSET_PAY_PASSWORD, which turns the stored text into a Boolean. The
 * class implements Serializable, so its fields and their types are part of the serialized form.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

public class Login implements Serializable{

	/**
	 * Fixed so that serialized instances stay readable after compatible edits to the class;
	 * changing it makes earlier serialized data fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 2113299764070940760L;
	@JsonKey
	private String MEMBER_ID;
	@JsonKey
	private String NICK_NAME;
	@JsonKey
	private String MOBILE_NO;
	@JsonKey
	private String CREDITS;
	@JsonKey
	private String ONLINE_STATUS;
	
	/**
	 * 省份
	 */
	@JsonKey
	private String PROVINCE_NAME;
	/**
	 * 性别
	 */
	@JsonKey
	private String SEX_NAME;
	/**
	 * 帐号状态
	 */
	@JsonKey
	private String ONLINESTATUS_NAME;
	/**
	 * 开户机构
	 */
	@JsonKey
	private String OPENORG;
	/**
	 * 推荐人
	 */
	@JsonKey
	private String RECCODE;
	@JsonKey
	private String MEMBER_NAME;
	@JsonKey
    private String WSQ_NO;
	@JsonKey
	private String RECOMMEND_CODE;
	@JsonKey
    private String HEAD_IMG;
	@JsonKey
    private String SEX;
	/**
	 * Stored as given with no parsing, unlike MicroPowerHistory.getDate, which reformats its date
	 * when read.
	 */
	@JsonKey
    private String APPLY_DATE;
	@JsonKey
    private String RECOMMEND_COUNT;
	/**
	 * PROVINCE, CITY and AREA each have a separate _NAME field, and the A-prefixed names below are
	 * a further trio; no setter touches more than one field, so whoever fills this bean must keep
	 * them consistent.
	 */
	@JsonKey
    private String PROVINCE;
	@JsonKey
	private String CITY;
	@JsonKey
	private String RECOMMEND_MEMBER_ID;
	@JsonKey
	private String RECOMMEND_SELLER_ID;
	@JsonKey
	private String GOLDCOIN;
	@JsonKey
	private String ACCBALANCE;
	/**
	 * Held as raw text; getSET_PAY_PASSWORD reads it back as a Boolean rather than a String.
	 */
	@JsonKey
	private String SET_PAY_PASSWORD;
	@JsonKey
	private String CITY_NAME;
	@JsonKey
	private String APROVINCE_NAME;
	@JsonKey
	private String ACITY_NAME;
	@JsonKey
	private String AAREA_NAME;
	@JsonKey
	private String token;
	@JsonKey
	private String grade;//用户等级
	@JsonKey
	private String lv;//Vip等级
	@JsonKey
	private String shopcartSum;//购物车数量
	/**
	 * Plain text as well; no comparison with the current date happens here.
	 */
	@JsonKey
	private String vipedate;//vip过期日期
	@JsonKey
	private String AREA;
	@JsonKey
	private String AREA_NAME;
	@JsonKey
	private String isAgent;//是否为vip2 1是，0否
	@JsonKey
	private String tokenGame;//游戏标识
	@JsonKey
	private String exp;//经验
	@JsonKey
	private String usertype;
	@JsonKey
	private String openId;
	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public String getTokenGame() {
		return tokenGame;
	}
	public void setTokenGame(String tokenGame) {
		this.tokenGame = tokenGame;
	}
	
	
	public String getAPROVINCE_NAME() {
		return APROVINCE_NAME;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare
	 * APROVINCE_NAME on the left is the field; the same holds for every upper-case setter in this
	 * class.
	 */
	public void setAPROVINCE_NAME(String aPROVINCE_NAME) {
		APROVINCE_NAME = aPROVINCE_NAME;
	}
	public String getACITY_NAME() {
		return ACITY_NAME;
	}
	public void setACITY_NAME(String aCITY_NAME) {
		ACITY_NAME = aCITY_NAME;
	}
	public String getAAREA_NAME() {
		return AAREA_NAME;
	}
	public void setAAREA_NAME(String aAREA_NAME) {
		AAREA_NAME = aAREA_NAME;
	}
	public String getWSQ_NO() {
		return WSQ_NO;
	}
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
	 * Case-sensitive match on exactly "true": null, "TRUE", "1" or any other text gives false, so
	 * the result is never null despite the Boolean type. Getter and setter types differ, with
	 * String going in and Boolean coming out.
	 */
	public Boolean getSET_PAY_PASSWORD() {
		return "true".equals(SET_PAY_PASSWORD);
	}
	/**
	 * Stores the text unchecked; only getSET_PAY_PASSWORD interprets it.
	 */
	public void setSET_PAY_PASSWORD(String sET_PAY_PASSWORD) {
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
	public String getOPENORG() {
		return OPENORG;
	}
	public void setOPENORG(String oPENORG) {
		OPENORG = oPENORG;
	}
	public String getRECCODE() {
		return RECCODE;
	}
	public void setRECCODE(String rECCODE) {
		RECCODE = rECCODE;
	}
	
	public String getToken() {
		return token;
	}
	/**
	 * Replaces the stored value outright, with no check for empty or null input.
	 */
	public void setToken(String token) {
		this.token = token;
	}
	
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getLv() {
		return lv;
	}
	public void setLv(String lv) {
		this.lv = lv;
	}
	public String getShopcartSum() {
		return shopcartSum;
	}
	public void setShopcartSum(String shopcartSum) {
		this.shopcartSum = shopcartSum;
	}
	public String getVipedate() {
		return vipedate;
	}
	public void setVipedate(String vipedate) {
		this.vipedate = vipedate;
	}
	public String getAREA() {
		return AREA;
	}
	public void setAREA(String aREA) {
		AREA = aREA;
	}
	public String getAREA_NAME() {
		return AREA_NAME;
	}
	public void setAREA_NAME(String aREA_NAME) {
		AREA_NAME = aREA_NAME;
	}
	public String getIsAgent() {
		return isAgent;
	}
	public void setIsAgent(String isAgent) {
		this.isAgent = isAgent;
	}
	public void setExp(String exp) {
		this.exp=exp;
	}
	public String getExp(){
		return exp;
	}
	
	public String getUsertype() {
		return usertype;
	}
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
	
	
}
