/*
 * Holds one page of listed goods: string counts total, page and rows, plus a list of
 * CommodityBeanList entries, each a flat set of string attributes for one goods item and its
 * store. Values come in through setters or the fifteen-argument constructor and are returned
 * unchanged; nothing here computes prices, shipping or points. Because every field is a string
 * that starts null, callers must parse or compare as text any flag such as shippingFee and any
 * amount, and must check for null.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/** 
 * 首页商品列表
 */
public class CommodityBean {

	@JsonKey
	private String total;
	@JsonKey
	private String page;
	@JsonKey
	private String rows;
	/**
	 * The setter stores the caller's list reference and the getter hands back that same reference,
	 * so edits through either side show up in both.
	 */
	@JsonKey
	private List<CommodityBeanList> goods;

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

	public List<CommodityBeanList> getGoods() {
		return goods;
	}

	public void setGoods(List<CommodityBeanList> goods) {
		this.goods = goods;
	}

	/**
	 * Each instance is one entry of the enclosing goods list; the no-arg constructor leaves all
	 * fifteen fields null.
	 */
	public static class CommodityBeanList {

		@JsonKey
		private String CONSTORE_ID;
		@JsonKey
		private String SHOW_NAME;
		@JsonKey
		private String ITEMCODE;
		@JsonKey
		private String GOODS_ID;
		@JsonKey
		private String GOODS_NAME;
		@JsonKey
		private String GOODS_PIC;
		@JsonKey
		private String SELL_PRICE;
		@JsonKey
		private String CURRENT_PRICE;
		@JsonKey
		private String SELL_COUNT;
		@JsonKey
		private String COMMENTSCOUNT;// 评论数量
		/**
		 * Kept as text: a caller testing for the 0 or 1 values named in the note must compare
		 * strings, and null means the value was not set.
		 */
		@JsonKey
		private String shippingFee;// 是否包邮 0 1
		@JsonKey
		private String amount;// 包邮/配送金额
		@JsonKey
		private String PROMOTION_TYPE;// 营销标签
		@JsonKey
		private String GOODS_UNIT;// 商品单位
		@JsonKey
		private String PayScored;// 商品可使用的积分

		public CommodityBeanList() {
		}

		/**
		 * All fifteen parameters are Strings in field declaration order, so a swapped pair such as
		 * sELL_PRICE and cURRENT_PRICE compiles and silently stores each value in the other's
		 * field.
		 */
		public CommodityBeanList(String cONSTORE_ID, String sHOW_NAME,
				String iTEMCODE, String gOODS_ID, String gOODS_NAME,
				String gOODS_PIC, String sELL_PRICE, String cURRENT_PRICE,
				String sELL_COUNT, String cOMMENTSCOUNT, String shippingFee,
				String amount, String pROMOTION_TYPE, String gOODS_UNIT,
				String payScored) {
			super();
			CONSTORE_ID = cONSTORE_ID;
			SHOW_NAME = sHOW_NAME;
			ITEMCODE = iTEMCODE;
			GOODS_ID = gOODS_ID;
			GOODS_NAME = gOODS_NAME;
			GOODS_PIC = gOODS_PIC;
			SELL_PRICE = sELL_PRICE;
			CURRENT_PRICE = cURRENT_PRICE;
			SELL_COUNT = sELL_COUNT;
			COMMENTSCOUNT = cOMMENTSCOUNT;
			// shippingFee and amount need this. because their parameters share the exact field
			// name; the other fields differ from their parameters by case.
			this.shippingFee = shippingFee;
			this.amount = amount;
			PROMOTION_TYPE = pROMOTION_TYPE;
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

		public String getPROMOTION_TYPE() {
			return PROMOTION_TYPE;
		}

		public void setPROMOTION_TYPE(String pROMOTION_TYPE) {
			PROMOTION_TYPE = pROMOTION_TYPE;
		}

		public String getCOMMENTSCOUNT() {
			return COMMENTSCOUNT;
		}

		public void setCOMMENTSCOUNT(String cOMMENTSCOUNT) {
			COMMENTSCOUNT = cOMMENTSCOUNT;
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

	}

}
