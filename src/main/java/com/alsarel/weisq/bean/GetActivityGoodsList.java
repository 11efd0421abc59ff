/*
 * Holds one page of activity goods results: the goodsList of nested ActivityGoods entries, plus
 * total, rows and page kept as Strings, each marked with @JsonKey. ActivityGoods stores every
 * value exactly as set. Only its getters for GOOD_PRICE, SHIPPING_FEE, SELL_PRICE and AMOUNT pass
 * the stored String through Tools.formatPrice, and they do so on every call. Those four getters
 * can therefore return something other than the raw value, while both toString methods print the
 * raw stored fields. Nothing is checked or converted on set, so any field read before it is set is
 * null.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;
import com.alsarel.weisq.util.Tools;

import java.util.List;

/**
 * 活动商品
 */
public class GetActivityGoodsList {
	
	//存商品
 	@JsonKey
	private List<ActivityGoods> goodsList;
	
	/**
	 * total, rows and page are Strings, so a caller doing paging arithmetic has to parse them and
	 * handle null when a value was never set.
	 */
	@JsonKey
	private String total;
	@JsonKey
	private String rows;
	@JsonKey
	private String page;
	
	/**
	 * One entry of goodsList; every field is a String with no validation, and the four price
	 * getters below differ from the rest by formatting on read.
	 */
	public static class ActivityGoods {
		//存储原来的商品活动信息和商品信息
		@JsonKey
		private String ACTIVITY_ID;// 活动ID
		@JsonKey
		private String GOODS_ID;// 商品ID
		@JsonKey
		private String SELL_COUNT;
		@JsonKey
		private String SELL_PRICE;//原价
		@JsonKey
		private String AMOUNT;//现价
		@JsonKey
		private String ACTIVITY_TYPE;//活动类型(code)
		@JsonKey
		private String ACTIVITY_TYPE_NAME;//活动类型名称
		@JsonKey
		private String SHIPPING_FEE;//运费金额
		@JsonKey
		private String GOODS_NAME;//商品名称
		@JsonKey
		private String GOODS_UNIT_NAME;//商品规格
		@JsonKey
		private String GOODS_PIC;//商品图片
		@JsonKey
		private String SHOP_NAME;//商铺名称
		@JsonKey
		private String SHOP_ID;//商铺ID
		@JsonKey
		private String GOOD_PRICE;//商品原价
		@JsonKey
		private String PayScored;//线上支付是否返回积分
		@JsonKey
		private String ITEM_CODE;
		@JsonKey
		private String REVIEWS;
		@JsonKey
		private String GOODNUM;
		
		public String getPayScored() {
			return PayScored;
		}
		public void setPayScored(String payScored) {
			PayScored = payScored;
		}
		/**
		 * Formats on every read rather than on set, so setGOOD_PRICE followed by getGOOD_PRICE can
		 * return a different String than the one passed in; what happens with null or non-numeric
		 * text is decided inside Tools.formatPrice.
		 */
		public String getGOOD_PRICE() {
			return Tools.formatPrice(GOOD_PRICE);
		}
		/**
		 * Stores the String untouched; the parameter differs from the field only in the case of
		 * its first letter, which is why the bare assignment reaches the field instead of
		 * assigning the parameter to itself.
		 */
		public void setGOOD_PRICE(String gOOD_PRICE) {
			GOOD_PRICE = gOOD_PRICE;
		}
		
		public String getACTIVITY_TYPE_NAME() {
			return ACTIVITY_TYPE_NAME;
		}
		public void setACTIVITY_TYPE_NAME(String aCTIVITY_TYPE_NAME) {
			ACTIVITY_TYPE_NAME = aCTIVITY_TYPE_NAME;
		}
		/**
		 * Same read-time formatting as getGOOD_PRICE, applied to SHIPPING_FEE.
		 */
		public String getSHIPPING_FEE() {
			return Tools.formatPrice(SHIPPING_FEE);
		}
		public void setSHIPPING_FEE(String sHIPPING_FEE) {
			SHIPPING_FEE = sHIPPING_FEE;
		}
		public String getGOODS_UNIT_NAME() {
			return GOODS_UNIT_NAME;
		}
		public void setGOODS_UNIT_NAME(String gOODS_UNIT_NAME) {
			GOODS_UNIT_NAME = gOODS_UNIT_NAME;
		}
		public String getGOODS_PIC() {
			return GOODS_PIC;
		}
		public void setGOODS_PIC(String gOODS_PIC) {
			GOODS_PIC = gOODS_PIC;
		}
		public String getITEM_CODE() {
			return ITEM_CODE;
		}
		public void setITEM_CODE(String iTEM_CODE) {
			ITEM_CODE = iTEM_CODE;
		}
		public String getACTIVITY_ID() {
			return ACTIVITY_ID;
		}
		public void setACTIVITY_ID(String aCTIVITY_ID) {
			ACTIVITY_ID = aCTIVITY_ID;
		}
		public String getSELL_COUNT() {
			return SELL_COUNT;
		}
		public void setSELL_COUNT(String sELL_COUNT) {
			SELL_COUNT = sELL_COUNT;
		}
		/**
		 * SELL_PRICE goes through the same Tools.formatPrice call, so it and GOOD_PRICE come back
		 * in the same form.
		 */
		public String getSELL_PRICE() {
			return Tools.formatPrice(SELL_PRICE);
		}
		public void setSELL_PRICE(String sELL_PRICE) {
			SELL_PRICE = sELL_PRICE;
		}
		public String getSHOP_NAME() {
			return SHOP_NAME;
		}
		public void setSHOP_NAME(String sHOP_NAME) {
			SHOP_NAME = sHOP_NAME;
		}
		public String getGOODS_NAME() {
			return GOODS_NAME;
		}
		public void setGOODS_NAME(String gOODS_NAME) {
			GOODS_NAME = gOODS_NAME;
		}
		public String getSHOP_ID() {
			return SHOP_ID;
		}
		public void setSHOP_ID(String sHOP_ID) {
			SHOP_ID = sHOP_ID;
		}
		/**
		 * AMOUNT is the last of the four fields read through Tools.formatPrice; every other getter
		 * in ActivityGoods returns its field as stored.
		 */
		public String getAMOUNT() {
			return Tools.formatPrice(AMOUNT);
		}
		public void setAMOUNT(String aMOUNT) {
			AMOUNT = aMOUNT;
		}
		public String getACTIVITY_TYPE() {
			return ACTIVITY_TYPE;
		}
		public void setACTIVITY_TYPE(String aCTIVITY_TYPE) {
			ACTIVITY_TYPE = aCTIVITY_TYPE;
		}
		public String getGOODS_ID() {
			return GOODS_ID;
		}
		public void setGOODS_ID(String gOODS_ID) {
			GOODS_ID = gOODS_ID;
		}
		public String getREVIEWS() {
			return REVIEWS;
		}
		public void setREVIEWS(String rEVIEWS) {
			REVIEWS = rEVIEWS;
		}
		public String getGOODNUM() {
			return GOODNUM;
		}
		public void setGOODNUM(String gOODNUM) {
			GOODNUM = gOODNUM;
		}
		/**
		 * Reads the fields directly rather than through the getters, so prices print unformatted
		 * here and any field never set prints as null.
		 */
		@Override
		public String toString() {
			return "ActivityGoods [GOOD_PRICE=" + GOOD_PRICE + ", PayScored="
					+ PayScored + ", ACTIVITY_TYPE_NAME=" + ACTIVITY_TYPE_NAME
					+ ", SHIPPING_FEE=" + SHIPPING_FEE + ", GOODS_UNIT_NAME="
					+ GOODS_UNIT_NAME + ", GOODS_PIC=" + GOODS_PIC
					+ ", ITEM_CODE=" + ITEM_CODE + ", ACTIVITY_ID="
					+ ACTIVITY_ID + ", SELL_COUNT=" + SELL_COUNT
					+ ", SELL_PRICE=" + SELL_PRICE + ", SHOP_NAME=" + SHOP_NAME
					+ ", GOODS_NAME=" + GOODS_NAME + ", SHOP_ID=" + SHOP_ID
					+ ", AMOUNT=" + AMOUNT + ", ACTIVITY_TYPE=" + ACTIVITY_TYPE
					+ ", GOODS_ID=" + GOODS_ID + ", REVIEWS=" + REVIEWS
					+ ", GOODNUM=" + GOODNUM + "]";
		}
	
		
	}

	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getRows() {
		return rows;
	}
	public void setRows(String rows) {
		this.rows = rows;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	/**
	 * goodsList is printed through the List's own toString, which shows each ActivityGoods via the
	 * toString above; a null list prints as null.
	 */
	@Override
	public String toString() {
		return "GetActivityGoodsList [goodsList=" + goodsList + ", total="
				+ total + ", rows=" + rows + ", page=" + page + "]";
	}
	public List<ActivityGoods> getGoodsList() {
		return goodsList;
	}
	public void setGoodsList(List<ActivityGoods> goodsList) {
		this.goodsList = goodsList;
	}
	
	
	
}
