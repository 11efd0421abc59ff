/*
 * Holds one page of collected shops: string counts total, page and rows, plus a list of CShops
 * entries. Each CShops is a flat record of shop attributes kept as strings, set field by field or
 * through one of two constructors that differ only in whether the delivery time is supplied. All
 * fields carry JsonKey and start null. Nothing here converts or validates values, so callers must
 * parse distances, fees and amounts, and compare the 0/1 collected flag as text.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/** 
 * 店铺收藏
 */
public class CollectionShops {

	@JsonKey
	private String total;
	@JsonKey
	private String page;
	@JsonKey
	private String rows;
	/**
	 * Unlike the goods page, this list field is named Shops with a capital letter; its getter and
	 * setter pass the same list reference through without copying.
	 */
	@JsonKey
	private List<CShops> Shops;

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

	public List<CShops> getShops() {
		return Shops;
	}

	public void setShops(List<CShops> shops) {
		Shops = shops;
	}

	/**
	 * One shop entry with sixteen string fields; the no-arg constructor leaves every field null.
	 */
	public static class CShops {

		@JsonKey
		private String ShopId;
		@JsonKey
		private String ShowName;
		@JsonKey
		private String itemCode;
		@JsonKey
		private String LOG;
		@JsonKey
		private String SHIPPING_FEE;
		@JsonKey
		private String AMOUNT;
		@JsonKey
		private String DISTRIBUTION;
		@JsonKey
		private String sales;
		@JsonKey
		private String SCORE;
		@JsonKey
		private String ADDRESS;
		@JsonKey
		private String PROMOTION_TYPE;// 店铺活动标签

		@JsonKey
		private String distance;// 店铺离用户距离

		@JsonKey
		private String SFAMT;// 店铺满足配送金额

		/**
		 * Because the flag is a string, a check must compare against the text 1 rather than a
		 * number, and null means the value was never set.
		 */
		@JsonKey
		private String Isvalid;// 0:未收藏，1是已收藏

		@JsonKey
		private String DISTRIBUTION_RANGE;

		/**
		 *  配送时间
		 */
		@JsonKey
		private String DISTRIBUTIONTIME;

		public CShops() {
		}

		/**
		 * Fifteen-argument form: it sets every field except DISTRIBUTIONTIME, which stays null, so
		 * code that reads the delivery time must expect null when this constructor was used.
		 */
		public CShops(String shopId, String showName, String itemCode,
				String lOG, String sHIPPING_FEE, String aMOUNT,
				String dISTRIBUTION, String sales, String sCORE, String aDDRESS,
				String pROMOTION_TYPE, String distance, String sFAMT,
				String isvalid, String dISTRIBUTION_RANGE) {
			super();
			ShopId = shopId;
			ShowName = showName;
			// this. is needed only where the field and its parameter share a name exactly, as with
			// itemCode, sales and distance.
			this.itemCode = itemCode;
			LOG = lOG;
			SHIPPING_FEE = sHIPPING_FEE;
			AMOUNT = aMOUNT;
			DISTRIBUTION = dISTRIBUTION;
			this.sales = sales;
			SCORE = sCORE;
			ADDRESS = aDDRESS;
			PROMOTION_TYPE = pROMOTION_TYPE;
			this.distance = distance;
			SFAMT = sFAMT;
			Isvalid = isvalid;
			DISTRIBUTION_RANGE = dISTRIBUTION_RANGE;
		}

		/**
		 * Sixteen-argument form: it makes the same assignments and adds DISTRIBUTIONTIME as the
		 * last parameter. Since every parameter is a String, argument order alone keeps each value
		 * in its proper field.
		 */
		public CShops(String shopId, String showName, String itemCode,
				String lOG, String sHIPPING_FEE, String aMOUNT,
				String dISTRIBUTION, String sales, String sCORE, String aDDRESS,
				String pROMOTION_TYPE, String distance, String sFAMT,
				String isvalid, String dISTRIBUTION_RANGE, String dISTRIBUTIONTIME) {
			super();
			ShopId = shopId;
			ShowName = showName;
			this.itemCode = itemCode;
			LOG = lOG;
			SHIPPING_FEE = sHIPPING_FEE;
			AMOUNT = aMOUNT;
			DISTRIBUTION = dISTRIBUTION;
			this.sales = sales;
			SCORE = sCORE;
			ADDRESS = aDDRESS;
			PROMOTION_TYPE = pROMOTION_TYPE;
			this.distance = distance;
			SFAMT = sFAMT;
			Isvalid = isvalid;
			DISTRIBUTION_RANGE = dISTRIBUTION_RANGE;
			DISTRIBUTIONTIME = dISTRIBUTIONTIME;
		}

		public String getDISTRIBUTIONTIME() {
			return DISTRIBUTIONTIME;
		}

		public void setDISTRIBUTIONTIME(String dISTRIBUTIONTIME) {
			DISTRIBUTIONTIME = dISTRIBUTIONTIME;
		}

		public String getDISTRIBUTION_RANGE() {
			return DISTRIBUTION_RANGE;
		}

		public void setDISTRIBUTION_RANGE(String dISTRIBUTION_RANGE) {
			DISTRIBUTION_RANGE = dISTRIBUTION_RANGE;
		}

		public String getShopId() {
			return ShopId;
		}

		public void setShopId(String shopId) {
			ShopId = shopId;
		}

		public String getShowName() {
			return ShowName;
		}

		public void setShowName(String showName) {
			ShowName = showName;
		}

		public String getItemCode() {
			return itemCode;
		}

		public void setItemCode(String itemCode) {
			this.itemCode = itemCode;
		}

		public String getLOG() {
			return LOG;
		}

		public void setLOG(String lOG) {
			LOG = lOG;
		}

		public String getSHIPPING_FEE() {
			return SHIPPING_FEE;
		}

		public void setSHIPPING_FEE(String sHIPPING_FEE) {
			SHIPPING_FEE = sHIPPING_FEE;
		}

		public String getAMOUNT() {
			return AMOUNT;
		}

		public void setAMOUNT(String aMOUNT) {
			AMOUNT = aMOUNT;
		}

		public String getDISTRIBUTION() {
			return DISTRIBUTION;
		}

		public void setDISTRIBUTION(String dISTRIBUTION) {
			DISTRIBUTION = dISTRIBUTION;
		}

		public String getSales() {
			return sales;
		}

		public void setSales(String sales) {
			this.sales = sales;
		}

		public String getSCORE() {
			return SCORE;
		}

		public void setSCORE(String sCORE) {
			SCORE = sCORE;
		}

		public String getADDRESS() {
			return ADDRESS;
		}

		public void setADDRESS(String aDDRESS) {
			ADDRESS = aDDRESS;
		}

		public String getPROMOTION_TYPE() {
			return PROMOTION_TYPE;
		}

		public void setPROMOTION_TYPE(String pROMOTION_TYPE) {
			PROMOTION_TYPE = pROMOTION_TYPE;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public String getSFAMT() {
			return SFAMT;
		}

		public void setSFAMT(String sFAMT) {
			SFAMT = sFAMT;
		}

		public String getIsvalid() {
			return Isvalid;
		}

		public void setIsvalid(String isvalid) {
			Isvalid = isvalid;
		}

	}

}
