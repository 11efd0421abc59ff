/*
 * Gathers the values of one coin exchange: goods identity and picture, unit and total price,
 * quantity, coins spent and coins left, item and merchant codes, plus address, pay type and an
 * exchangeCoinCrash String. Nothing here computes one value from another, so goodsSumPrice and
 * surplusCoin hold whatever the caller sets. Unlike the other beans, its fields carry no JsonKey
 * annotation.
 */
package com.alsarel.weisq.bean;

/**
 * 金币兑换实体类
 */
public class CoinExchangeData {
	private String goodsName;// 商品名称
	private String goodsId;
	private String imageViewUrl;// 图片地址
	/**
	 * goodsSumPrice is a primitive double that defaults to 0.0. goodsPrice is a boxed Double that
	 * stays null until set, so unboxing getGoodsPrice into a double before then throws
	 * NullPointerException.
	 */
	private double goodsSumPrice;// 商品总金额
	private Double goodsPrice;// 商品金额
	/**
	 * exchangeNum and exchangeCoinNum are longs, and each has both a long and an int setter. An
	 * int argument widens to long without loss.
	 */
	private long exchangeNum;// 兑换数量
	private long exchangeCoinNum;// 兑换金币
	private long surplusCoin;// 剩余金币
	private String itemCode;
	private String merchantId;

	private String exchangeCoinCrash;
	private String exchangeAddress;
	private String payType;// 支付方式

	public long getExchangeNum() {
		return exchangeNum;
	}

	public void setExchangeNum(long exchangeNum) {
		this.exchangeNum = exchangeNum;
	}

	public long getExchangeCoinNum() {
		return exchangeCoinNum;
	}

	/**
	 * The parameter is named exchangeNum, but this writes exchangeCoinNum, the field that
	 * getExchangeCoinNum reads.
	 */
	public void setExchangeCoinNum(long exchangeNum) {
		this.exchangeCoinNum = exchangeNum;
	}

	public long getSurplusCoin() {
		return surplusCoin;
	}

	public void setSurplusCoin(long surplusCoin) {
		this.surplusCoin = surplusCoin;
	}

	public double getGoodsSumPrice() {
		return goodsSumPrice;
	}

	public void setGoodsSumPrice(double goodsSumPrice) {
		this.goodsSumPrice = goodsSumPrice;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getImageViewUrl() {
		return imageViewUrl;
	}

	public void setImageViewUrl(String imageViewUrl) {
		this.imageViewUrl = imageViewUrl;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public Double getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(Double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	/**
	 * A call with an int argument binds to this overload rather than the long one. Both store the
	 * same widened value.
	 */
	public void setExchangeCoinNum(int exchangeCoinNum) {
		this.exchangeCoinNum = exchangeCoinNum;
	}

	public void setExchangeNum(int exchangeNum) {
		this.exchangeNum = exchangeNum;
	}

	public String getExchangeCoinCrash() {
		return exchangeCoinCrash;
	}

	public void setExchangeCoinCrash(String exchangeCoinCrash) {
		this.exchangeCoinCrash = exchangeCoinCrash;
	}

	public String getExchangeAddress() {
		return exchangeAddress;
	}

	public void setExchangeAddress(String exchangeAddress) {
		this.exchangeAddress = exchangeAddress;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

}
