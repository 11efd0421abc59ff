/*
 * Holds one page of a goods list: the counts total, page and rows as strings, plus a list of
 * CTGoods entries, each a flat set of string attributes with getters and setters. Every field
 * carries JsonKey and none is initialized, so any field that was never set stays null, including
 * the goods list, and callers must check it before iterating. Nothing here parses or validates
 * values: prices, counts and flags stay text exactly as set, so numeric use needs parsing by the
 * caller, which can fail on empty or non-numeric strings.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/** 
 * 收藏商品返回
 */
public class CollectionGoods {

	/**
	 * Total, page and rows are stored independently; nothing here checks that they agree with each
	 * other or with the size of goods.
	 */
	@JsonKey
	private String total;
	@JsonKey
	private String page;
	@JsonKey
	private String rows;
	/**
	 * The setter stores the given list reference and the getter returns that same reference
	 * without copying, so a change made through either holder is seen by both.
	 */
	@JsonKey
	private List<CTGoods> goods;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public List<CTGoods> getGoods() {
		return goods;
	}

	public void setGoods(List<CTGoods> goods) {
		this.goods = goods;
	}

	/**
	 * One goods entry with sixteen string fields; the no-arg constructor leaves every field null,
	 * while the long constructor fills all sixteen at once.
	 */
	public static class CTGoods {

		@JsonKey
		private String ProductId;
		@JsonKey
		private String GoodsName;
		@JsonKey
		private String ITEM_CODE;
		@JsonKey
		private String ProductImage;
		@JsonKey
		private String ItemDate;
		@JsonKey
		private String SellPrice;
		@JsonKey
		private String CurrentPrice;
		@JsonKey
		private String ActivityId;
		@JsonKey
		private String Isvalid;
		@JsonKey
		private String SELL_COUNT;
		@JsonKey
		private String constoreid;
		@JsonKey
		private String constoreName;
		@JsonKey
		private String shippingFee;
		@JsonKey
		private String amount;
		@JsonKey
		private String GOODS_UNIT;
		@JsonKey
		private String PayScored;

		public CTGoods() {
		}

		/**
		 * All sixteen parameters are Strings in field declaration order, so swapping two arguments
		 * such as sellPrice and currentPrice still compiles but stores each value in the other's
		 * field.
		 */
		public CTGoods(String productId, String goodsName, String iTEM_CODE,
				String productImage, String itemDate, String sellPrice,
				String currentPrice, String activityId, String isvalid,
				String sELL_COUNT, String constoreid, String constoreName,
				String shippingFee, String amount, String gOODS_UNIT,
				String payScored) {
			super();
			ProductId = productId;
			GoodsName = goodsName;
			ITEM_CODE = iTEM_CODE;
			ProductImage = productImage;
			ItemDate = itemDate;
			SellPrice = sellPrice;
			CurrentPrice = currentPrice;
			ActivityId = activityId;
			Isvalid = isvalid;
			SELL_COUNT = sELL_COUNT;
			// Lowercase fields need this. because their parameter has the same name; capitalized
			// fields differ from their parameters by case and are assigned directly.
			this.constoreid = constoreid;
			this.constoreName = constoreName;
			this.shippingFee = shippingFee;
			this.amount = amount;
			GOODS_UNIT = gOODS_UNIT;
			PayScored = payScored;
		}

		public String getPayScored() {
			return PayScored;
		}

		public void setPayScored(String payScored) {
			PayScored = payScored;
		}

		public String getGOODS_UNIT() {
			return GOODS_UNIT;
		}

		public void setGOODS_UNIT(String gOODS_UNIT) {
			GOODS_UNIT = gOODS_UNIT;
		}

		public String getConstoreid() {
			return constoreid;
		}

		public void setConstoreid(String constoreid) {
			this.constoreid = constoreid;
		}

		public String getConstoreName() {
			return constoreName;
		}

		public void setConstoreName(String constoreName) {
			this.constoreName = constoreName;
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

		public String getSELL_COUNT() {
			return SELL_COUNT;
		}

		public void setSELL_COUNT(String sELL_COUNT) {
			SELL_COUNT = sELL_COUNT;
		}

		public String getProductId() {
			return ProductId;
		}

		public void setProductId(String productId) {
			ProductId = productId;
		}

		public String getGoodsName() {
			return GoodsName;
		}

		public void setGoodsName(String goodsName) {
			GoodsName = goodsName;
		}

		public String getITEM_CODE() {
			return ITEM_CODE;
		}

		public void setITEM_CODE(String iTEM_CODE) {
			ITEM_CODE = iTEM_CODE;
		}

		public String getProductImage() {
			return ProductImage;
		}

		public void setProductImage(String productImage) {
			ProductImage = productImage;
		}

		public String getItemDate() {
			return ItemDate;
		}

		public void setItemDate(String itemDate) {
			ItemDate = itemDate;
		}

		public String getSellPrice() {
			return SellPrice;
		}

		public void setSellPrice(String sellPrice) {
			SellPrice = sellPrice;
		}

		public String getCurrentPrice() {
			return CurrentPrice;
		}

		public void setCurrentPrice(String currentPrice) {
			CurrentPrice = currentPrice;
		}

		public String getActivityId() {
			return ActivityId;
		}

		public void setActivityId(String activityId) {
			ActivityId = activityId;
		}

		public String getIsvalid() {
			return Isvalid;
		}

		public void setIsvalid(String isvalid) {
			Isvalid = isvalid;
		}

	}

}
