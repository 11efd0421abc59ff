/*
 * Holds one store's details for order confirmation as eleven string fields, each marked JsonKey,
 * with a getter and setter apiece. The class declares no constructor, so every field is null until
 * set, and values such as TOTAL_PRICE and SHIPPING_FEE are stored and returned unchanged, with no
 * parsing or arithmetic.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

/** 
 * 订单确认店铺信息
 */
public class ConfirmShop {

	@JsonKey
	private String CONSTORE_ID;
	@JsonKey
	private String SHOW_NAME;
	@JsonKey
	private String CONTACT_PHONE;
	@JsonKey
	private String ADDRESS;
	@JsonKey
	private String SHIPPING_FEE;
	@JsonKey
	private String PSTS;
	@JsonKey
	private String ISCHECKDTIME;
	/**
	 * Nothing here sums this from SHIPPING_FEE or any other field; it holds only whatever value
	 * was last set.
	 */
	@JsonKey
	private String TOTAL_PRICE;
	/**
	 * paymethod and psfs have lowercase names, so their setters use this. to reach the field past
	 * the parameter of the same name.
	 */
	@JsonKey
	private String paymethod;
	@JsonKey
	private String psfs;
	@JsonKey
	private String PayScoreds;// 订单可用优惠券

	public String getPayScoreds() {
		return PayScoreds;
	}

	public void setPayScoreds(String payScoreds) {
		PayScoreds = payScoreds;
	}

	public String getPsfs() {
		return psfs;
	}

	public void setPsfs(String psfs) {
		this.psfs = psfs;
	}

	public String getPaymethod() {
		return paymethod;
	}

	public void setPaymethod(String paymethod) {
		this.paymethod = paymethod;
	}

	public String getTOTAL_PRICE() {
		return TOTAL_PRICE;
	}

	public void setTOTAL_PRICE(String tOTAL_PRICE) {
		TOTAL_PRICE = tOTAL_PRICE;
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

	public String getCONTACT_PHONE() {
		return CONTACT_PHONE;
	}

	public void setCONTACT_PHONE(String cONTACT_PHONE) {
		CONTACT_PHONE = cONTACT_PHONE;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getSHIPPING_FEE() {
		return SHIPPING_FEE;
	}

	public void setSHIPPING_FEE(String sHIPPING_FEE) {
		SHIPPING_FEE = sHIPPING_FEE;
	}

	public String getPSTS() {
		return PSTS;
	}

	public void setPSTS(String pSTS) {
		PSTS = pSTS;
	}

	public String getISCHECKDTIME() {
		return ISCHECKDTIME;
	}

	public void setISCHECKDTIME(String iSCHECKDTIME) {
		ISCHECKDTIME = iSCHECKDTIME;
	}

}
