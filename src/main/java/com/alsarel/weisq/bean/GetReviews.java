/*
 * Holds one review entry made of twelve @JsonKey strings: product id, image and detail, the
 * Isreviews and PrScore values, the review text, then item code, PR_DATE, quantity, paid amount,
 * product name and PayScored. Instances are built either empty and filled through setters, or in
 * one step through the twelve-argument constructor. No value is parsed or checked, so every value
 * reaches callers exactly as it was set.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class GetReviews {
	@JsonKey
	private String ProductId;
	@JsonKey
	private String ProductImage;
	@JsonKey
	private String ProductDetail;
	@JsonKey
	private String Isreviews;
	@JsonKey
	private String PrScore;
	@JsonKey
	private String REVIEWS;
	@JsonKey
	private String ITEMCODE;
	@JsonKey
	private String PR_DATE;
	@JsonKey
	private String QUANTITY;
	@JsonKey
	private String PAYAMOUNT;
	@JsonKey
	private String PRODUCTNAME;
	@JsonKey
	private String PayScored;
	
	/**
	 * Arguments are positional and all strings. The first six fill ProductId through REVIEWS and
	 * the last six fill ITEMCODE, PR_DATE, QUANTITY, PAYAMOUNT, PRODUCTNAME and PayScored, so
	 * swapping two arguments still compiles but stores values in the wrong fields. Parameters
	 * spelled the same as their fields need the this. prefix, while the others assign directly.
	 */
	public GetReviews(String productId, String productImage,
			String productDetail, String isreviews, String prScore,
			String rEVIEWS,String ITEMCODE,String PR_DATE,String QUANTITY,String PAYAMOUNT,String PRODUCTNAME,String PayScored) {
		super();
		ProductId = productId;
		ProductImage = productImage;
		ProductDetail = productDetail;
		Isreviews = isreviews;
		PrScore = prScore;
		REVIEWS = rEVIEWS;
		this.ITEMCODE=ITEMCODE;
		this.PR_DATE=PR_DATE;
		this.QUANTITY=QUANTITY;
		this.PAYAMOUNT=PAYAMOUNT;
		this.PRODUCTNAME=PRODUCTNAME;
		this.PayScored=PayScored;
	}
	
	/**
	 * Leaves every field null until its setter is called.
	 */
	public GetReviews() {
		super();
		
	}
	public String getPayScored() {
		return PayScored;
	}

	public void setPayScored(String payScored) {
		PayScored = payScored;
	}

	public String getQUANTITY() {
		return QUANTITY;
	}

	public void setQUANTITY(String qUANTITY) {
		QUANTITY = qUANTITY;
	}

	public String getPAYAMOUNT() {
		return PAYAMOUNT;
	}

	public void setPAYAMOUNT(String pAYAMOUNT) {
		PAYAMOUNT = pAYAMOUNT;
	}

	public String getPRODUCTNAME() {
		return PRODUCTNAME;
	}

	public void setPRODUCTNAME(String pRODUCTNAME) {
		PRODUCTNAME = pRODUCTNAME;
	}

	public String getITEMCODE() {
		return ITEMCODE;
	}

	public void setITEMCODE(String iTEMCODE) {
		ITEMCODE = iTEMCODE;
	}
	public String getPR_DATE() {
		return PR_DATE;
	}
	public void setPR_DATE(String pR_DATE) {
		PR_DATE = pR_DATE;
	}

	public String getProductId() {
		return ProductId;
	}
	public void setProductId(String productId) {
		ProductId = productId;
	}
	public String getProductImage() {
		return ProductImage;
	}
	public void setProductImage(String productImage) {
		ProductImage = productImage;
	}
	public String getProductDetail() {
		return ProductDetail;
	}
	public void setProductDetail(String productDetail) {
		ProductDetail = productDetail;
	}
	public String getIsreviews() {
		return Isreviews;
	}
	public void setIsreviews(String isreviews) {
		Isreviews = isreviews;
	}
	public String getPrScore() {
		return PrScore;
	}
	public void setPrScore(String prScore) {
		PrScore = prScore;
	}
	public String getREVIEWS() {
		return REVIEWS;
	}
	public void setREVIEWS(String rEVIEWS) {
		REVIEWS = rEVIEWS;
	}
	/**
	 * Builds a bracketed label from ProductId, ProductImage, ProductDetail, Isreviews, PrScore and
	 * REVIEWS only.
	 */
	@Override
	public String toString() {
		return "GetReviews [ProductId=" + ProductId + ", ProductImage="
				+ ProductImage + ", ProductDetail=" + ProductDetail
				+ ", Isreviews=" + Isreviews + ", PrScore=" + PrScore
				+ ", REVIEWS=" + REVIEWS + "]";
	}
	
}
