/*
 * Groups a list of seller activities with two descriptive strings, belong and model. Each activity
 * is a nested SellerActivityEntity holding its own string fields, and every field in both classes
 * carries @JsonKey. Both classes only store and return values, with no checks.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class SellerActList {
	@JsonKey
	private String belong;
	@JsonKey
	private String model;
	/**
	 * Null until set; callers iterating it must check for null as well as an empty list.
	 */
	@JsonKey
	private List<SellerActList.SellerActivityEntity> list;

	public String getBelong() {
		return belong;
	}

	public void setBelong(String belong) {
		this.belong = belong;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public List<SellerActList.SellerActivityEntity> getList() {
		return list;
	}

	/**
	 * Stores the given list reference as is, so later changes made through the caller's reference
	 * are seen here.
	 */
	public void setList(List<SellerActList.SellerActivityEntity> list) {
		this.list = list;
	}

	/**
	 * Static, so an entry can be created without an outer SellerActList instance, which lets each
	 * list element be built on its own.
	 */
	public static class SellerActivityEntity{
		@JsonKey
		private String type;
		@JsonKey
		private String ACTIVITY_ID;
		@JsonKey
		private String ACTIVITY_SHOW;
		@JsonKey
		private String ACTIVITY_TITLE;
		@JsonKey
		private String ACTIVITY_NAME;
		@JsonKey
		private String PLACE;
		@JsonKey
		private String ITEM_CODE;
		@JsonKey
		private String SHOP_ID;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getACTIVITY_ID() {
			return ACTIVITY_ID;
		}

		public void setACTIVITY_ID(String ACTIVITY_ID) {
			this.ACTIVITY_ID = ACTIVITY_ID;
		}

		public String getACTIVITY_SHOW() {
			return ACTIVITY_SHOW;
		}

		public void setACTIVITY_SHOW(String ACTIVITY_SHOW) {
			this.ACTIVITY_SHOW = ACTIVITY_SHOW;
		}

		public String getACTIVITY_TITLE() {
			return ACTIVITY_TITLE;
		}

		public void setACTIVITY_TITLE(String ACTIVITY_TITLE) {
			this.ACTIVITY_TITLE = ACTIVITY_TITLE;
		}

		public String getACTIVITY_NAME() {
			return ACTIVITY_NAME;
		}

		public void setACTIVITY_NAME(String ACTIVITY_NAME) {
			this.ACTIVITY_NAME = ACTIVITY_NAME;
		}

		public String getPLACE() {
			return PLACE;
		}

		public void setPLACE(String PLACE) {
			this.PLACE = PLACE;
		}

		public String getITEM_CODE() {
			return ITEM_CODE;
		}

		public void setITEM_CODE(String ITEM_CODE) {
			this.ITEM_CODE = ITEM_CODE;
		}

		public String getSHOP_ID() {
			return SHOP_ID;
		}

		public void setSHOP_ID(String SHOP_ID) {
			this.SHOP_ID = SHOP_ID;
		}
	}
}
