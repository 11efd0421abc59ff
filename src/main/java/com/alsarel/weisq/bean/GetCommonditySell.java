/*
 * Holds one sellable goods record as plain Strings, each marked with @JsonKey, with getters and
 * setters that store and return values untouched and a toString that prints every field. Unlike
 * the price getters of ActivityGoods, none of these pass through Tools.formatPrice, so SELL_PRICE,
 * CURRENT_PRICE, shippingFee and amount come back exactly as set.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class GetCommonditySell {

	/**
	 * The annotation sits above the comment line and still applies to CONSTORE_ID, the next
	 * declaration; a comment between them does not change that.
	 */
	@JsonKey
	//商铺ID
	private String CONSTORE_ID;
	
	public String getCONSTORE_ID() {
		return CONSTORE_ID;
	}



	/**
	 * The parameter differs from the field only in the case of its first letter, so the plain
	 * assignment needs no this. to reach the field.
	 */
	public void setCONSTORE_ID(String cONSTORE_ID) {
		CONSTORE_ID = cONSTORE_ID;
	}



	@JsonKey
	private String ITEMCODE;
	@JsonKey
	private String SHOW_NAME;
	
	public String getSHOW_NAME() {
		return SHOW_NAME;
	}
	public void setSHOW_NAME(String sHOW_NAME) {
		SHOW_NAME = sHOW_NAME;
	}
	@JsonKey
	//商品ID
	private String GOODS_ID;
	@JsonKey
	private String GOODS_NAME;
	@JsonKey
	private String GOODS_PIC;
	@JsonKey
	private String SELL_PRICE;
	@JsonKey
	private String PayScored;
	@JsonKey
	private String CURRENT_PRICE;
	@JsonKey
	private String SELL_COUNT;
	@JsonKey
	private String COMMENTSCOUNT;
	/**
	 * shippingFee and amount use camelCase where the other fields are uppercase, so their
	 * accessors are getShippingFee and getAmount; code that refers to these fields by name has to
	 * use each spelling exactly as written.
	 */
	@JsonKey
	private String shippingFee;
	@JsonKey
	private String amount;
	@JsonKey
	private String GOODS_UNIT;
	
	
	public String getITEMCODE() {
		return ITEMCODE;
	}
	public void setITEMCODE(String iTEMCODE) {
		ITEMCODE = iTEMCODE;
	}
	public String getGOODS_ID() {
		return GOODS_ID;
	}
	public void setGOODS_ID(String gOODS_ID) {
		GOODS_ID = gOODS_ID;
	}
	public String getGOODS_NAME() {
		return GOODS_NAME;
	}
	public void setGOODS_NAME(String gOODS_NAME) {
		GOODS_NAME = gOODS_NAME;
	}
	public String getGOODS_PIC() {
		return GOODS_PIC;
	}
	public void setGOODS_PIC(String gOODS_PIC) {
		GOODS_PIC = gOODS_PIC;
	}
	public String getSELL_PRICE() {
		return SELL_PRICE;
	}
	public void setSELL_PRICE(String sELL_PRICE) {
		SELL_PRICE = sELL_PRICE;
	}
	public String getPayScored() {
		return PayScored;
	}
	public void setPayScored(String payScored) {
		PayScored = payScored;
	}

	public String getCURRENT_PRICE() {
		return CURRENT_PRICE;
	}
	public void setCURRENT_PRICE(String cURRENT_PRICE) {
		CURRENT_PRICE = cURRENT_PRICE;
	}
	public String getSELL_COUNT() {
		return SELL_COUNT;
	}
	public void setSELL_COUNT(String sELL_COUNT) {
		SELL_COUNT = sELL_COUNT;
	}
	public String getCOMMENTSCOUNT() {
		return COMMENTSCOUNT;
	}
	public void setCOMMENTSCOUNT(String cOMMENTSCOUNT) {
		COMMENTSCOUNT = cOMMENTSCOUNT;
	}
	public String getShippingFee() {
		return shippingFee;
	}
	public void setShippingFee(String shippingFee) {
		this.shippingFee = shippingFee;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	

	public String getGOODS_UNIT() {
		return GOODS_UNIT;
	}
	public void setGOODS_UNIT(String gOODS_UNIT) {
		GOODS_UNIT = gOODS_UNIT;
	}
	/**
	 * Reads the fields directly, so every value prints raw and any field never set prints as null.
	 */
	@Override
	public String toString() {
		return "GetCommonditySell [CONSTORE_ID=" + CONSTORE_ID + ", ITEMCODE="
				+ ITEMCODE + ", SHOW_NAME=" + SHOW_NAME + ", GOODS_ID="
				+ GOODS_ID + ", GOODS_NAME=" + GOODS_NAME + ", GOODS_PIC="
				+ GOODS_PIC + ", SELL_PRICE=" + SELL_PRICE + ", PayScored="
				+ PayScored + ", CURRENT_PRICE=" + CURRENT_PRICE
				+ ", SELL_COUNT=" + SELL_COUNT + ", COMMENTSCOUNT="
				+ COMMENTSCOUNT + ", shippingFee=" + shippingFee + ", amount="
				+ amount + ", GOODS_UNIT=" + GOODS_UNIT + "]";
	}
}
