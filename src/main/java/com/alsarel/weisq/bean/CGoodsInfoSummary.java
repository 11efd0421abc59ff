/*
 * Carries one product summary as twenty-two String fields covering identity, name, picture values,
 * description text, prices, sales, score, review count, activity, a keep flag, merchant details
 * and a PayScored value. Every field is marked with JsonKey and stays plain text, so prices,
 * counts and flags need parsing by whoever reads them. An instance comes either from the
 * no-argument constructor, which leaves every field null for the setters to fill, or from the
 * 22-argument constructor. That constructor sets all fields at once, in the same order as they are
 * declared.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class CGoodsInfoSummary {

	@JsonKey
	private String GOODS_ID;// 商品ID
	@JsonKey
	private String GOODS_NAME;// 商品名称
	@JsonKey
	private String GOODS_PIC_DESC;// 商品图片URL地址
	@JsonKey
	private String GOODS_PIC;// 图片URL地址
	@JsonKey
	private String GOODS_DESC;// 商品详情
	/**
	 * Both prices are Strings, so ordering them as text goes wrong: "10" sorts before "9". Parse
	 * them before comparing or summing.
	 */
	@JsonKey
	private String SELL_PRICE;// 售价
	@JsonKey
	private String CURRENT_PRICE;// 当前参考价
	@JsonKey
	private String TOTAL_SALES;// 销量
	@JsonKey
	private String GOODS_SCORE;// 商品质量
	@JsonKey
	private String GOODS_FEATURE;// 商品特色
	/**
	 * Unlike its neighbours this name is camelCase, so its accessors are getReviewsCount and
	 * setReviewsCount rather than an upper-case form.
	 */
	@JsonKey
	private String reviewsCount;// 评论总数
	@JsonKey
	private String ACTIVITY_ID;// 活动(标签内容)
	/**
	 * Kept as a String rather than a boolean. The set of values it may hold is not fixed anywhere
	 * in this class.
	 */
	@JsonKey
	private String IS_KEEP;// 是否收藏
	@JsonKey
	private String ITEMCODE;// 商家ID
	@JsonKey
	private String GOODS_UNIT;// 单位
	@JsonKey
	private String BWBRAND;// 品牌
	@JsonKey
	private String SHOW_NAME;// 商家名称
	@JsonKey
	private String ADDRESS;// 商家地址
	@JsonKey
	private String CONTACT_PHONE;// 商家电话

	@JsonKey
	private String GOODS_DETAILS;// 商品详情简略

	@JsonKey
	private String GOODS_PIC_DESC_S;

	/**
	 * Leaves every field null, including PayScored, until the setters are called.
	 */
	public CGoodsInfoSummary() {
	}

	/**
	 * Declared after the constructor but still an ordinary instance field marked with JsonKey. It
	 * is filled by setPayScored or by the last argument of the full constructor.
	 */
	@JsonKey
	private String PayScored;

	public String getPayScored() {
		return PayScored;
	}

	public void setPayScored(String payScored) {
		PayScored = payScored;
	}

	public String getGOODS_PIC_DESC_S() {
		return GOODS_PIC_DESC_S;
	}

	public void setGOODS_PIC_DESC_S(String GOODS_PIC_DESC_S) {
		this.GOODS_PIC_DESC_S = GOODS_PIC_DESC_S;
	}

	/**
	 * All 22 arguments are Strings bound by position. Swapping two of them, say SELL_PRICE and
	 * CURRENT_PRICE, still compiles and silently stores each price in the other field.
	 */
	public CGoodsInfoSummary(String GOODS_ID, String GOODS_NAME,
			String GOODS_PIC_DESC, String GOODS_PIC, String GOODS_DESC,
			String SELL_PRICE, String CURRENT_PRICE, String TOTAL_SALES,
			String GOODS_SCORE, String GOODS_FEATURE, String reviewsCount,
			String ACTIVITY_ID, String IS_KEEP, String ITEMCODE,
			String GOODS_UNIT, String BWBRAND, String SHOW_NAME,
			String ADDRESS, String CONTACT_PHONE, String GOODS_DETAILS,
			String GOODS_PIC_DESC_S, String payScored) {
		super();
		this.GOODS_ID = GOODS_ID;
		this.GOODS_NAME = GOODS_NAME;
		this.GOODS_PIC_DESC = GOODS_PIC_DESC;
		this.GOODS_PIC = GOODS_PIC;
		this.GOODS_DESC = GOODS_DESC;
		this.SELL_PRICE = SELL_PRICE;
		this.CURRENT_PRICE = CURRENT_PRICE;
		this.TOTAL_SALES = TOTAL_SALES;
		this.GOODS_SCORE = GOODS_SCORE;
		this.GOODS_FEATURE = GOODS_FEATURE;
		this.reviewsCount = reviewsCount;
		this.ACTIVITY_ID = ACTIVITY_ID;
		this.IS_KEEP = IS_KEEP;
		this.ITEMCODE = ITEMCODE;
		this.GOODS_UNIT = GOODS_UNIT;
		this.BWBRAND = BWBRAND;
		this.SHOW_NAME = SHOW_NAME;
		this.ADDRESS = ADDRESS;
		this.CONTACT_PHONE = CONTACT_PHONE;
		this.GOODS_DETAILS = GOODS_DETAILS;
		this.GOODS_PIC_DESC_S = GOODS_PIC_DESC_S;
		// Assigned without this. because the parameter payScored differs from the field PayScored
		// in the case of its first letter, so the two names do not clash.
		PayScored = payScored;
	}

	public String getGOODS_PIC() {
		return GOODS_PIC;
	}

	public void setGOODS_PIC(String GOODS_PIC) {
		this.GOODS_PIC = GOODS_PIC;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}

	public String getCONTACT_PHONE() {
		return CONTACT_PHONE;
	}

	public void setCONTACT_PHONE(String CONTACT_PHONE) {
		this.CONTACT_PHONE = CONTACT_PHONE;
	}

	public String getSHOW_NAME() {
		return SHOW_NAME;
	}

	public void setSHOW_NAME(String SHOW_NAME) {
		this.SHOW_NAME = SHOW_NAME;
	}

	public String getBWBRAND() {
		return BWBRAND;
	}

	public void setBWBRAND(String BWBRAND) {
		this.BWBRAND = BWBRAND;
	}

	public String getGOODS_UNIT() {
		return GOODS_UNIT;
	}

	public void setGOODS_UNIT(String GOODS_UNIT) {
		this.GOODS_UNIT = GOODS_UNIT;
	}

	public String getITEMCODE() {
		return ITEMCODE;
	}

	public void setITEMCODE(String ITEMCODE) {
		this.ITEMCODE = ITEMCODE;
	}

	public String getGOODS_ID() {
		return GOODS_ID;
	}

	public void setGOODS_ID(String GOODS_ID) {
		this.GOODS_ID = GOODS_ID;
	}

	public String getGOODS_NAME() {
		return GOODS_NAME;
	}

	public void setGOODS_NAME(String GOODS_NAME) {
		this.GOODS_NAME = GOODS_NAME;
	}

	public String getGOODS_PIC_DESC() {
		return GOODS_PIC_DESC;
	}

	public void setGOODS_PIC_DESC(String GOODS_PIC_DESC) {
		this.GOODS_PIC_DESC = GOODS_PIC_DESC;
	}

	public String getGOODS_DESC() {
		return GOODS_DESC;
	}

	public void setGOODS_DESC(String GOODS_DESC) {
		this.GOODS_DESC = GOODS_DESC;
	}

	public String getSELL_PRICE() {
		return SELL_PRICE;
	}

	public void setSELL_PRICE(String SELL_PRICE) {
		this.SELL_PRICE = SELL_PRICE;
	}

	public String getCURRENT_PRICE() {
		return CURRENT_PRICE;
	}

	public void setCURRENT_PRICE(String CURRENT_PRICE) {
		this.CURRENT_PRICE = CURRENT_PRICE;
	}

	public String getTOTAL_SALES() {
		return TOTAL_SALES;
	}

	public void setTOTAL_SALES(String TOTAL_SALES) {
		this.TOTAL_SALES = TOTAL_SALES;
	}

	public String getGOODS_SCORE() {
		return GOODS_SCORE;
	}

	public void setGOODS_SCORE(String GOODS_SCORE) {
		this.GOODS_SCORE = GOODS_SCORE;
	}

	public String getGOODS_FEATURE() {
		return GOODS_FEATURE;
	}

	public void setGOODS_FEATURE(String GOODS_FEATURE) {
		this.GOODS_FEATURE = GOODS_FEATURE;
	}

	public String getReviewsCount() {
		return reviewsCount;
	}

	public void setReviewsCount(String reviewsCount) {
		this.reviewsCount = reviewsCount;
	}

	public String getACTIVITY_ID() {
		return ACTIVITY_ID;
	}

	public void setACTIVITY_ID(String ACTIVITY_ID) {
		this.ACTIVITY_ID = ACTIVITY_ID;
	}

	public String getIS_KEEP() {
		return IS_KEEP;
	}

	public void setIS_KEEP(String IS_KEEP) {
		this.IS_KEEP = IS_KEEP;
	}

	/**
	 * GOODS_DETAILS and GOODS_DESC are independent fields. Setting one never changes the other.
	 */
	public String getGOODS_DETAILS() {
		return GOODS_DETAILS;
	}

	public void setGOODS_DETAILS(String GOODS_DETAILS) {
		this.GOODS_DETAILS = GOODS_DETAILS;
	}
	

}
