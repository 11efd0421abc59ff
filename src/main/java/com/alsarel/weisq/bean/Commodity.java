/*
 * Holds one activity record for a shop item as five string fields, each marked JsonKey, with a
 * getter and setter apiece. The class declares no constructor, so every field is null until its
 * setter is called, and nothing links or checks the activity ID against the item code or shop ID.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

/** 
 * 首页附近天天低价返回结果
 */
public class Commodity {

	@JsonKey
	private String ACTIVITY_ID;
	@JsonKey
	private String ACTIVITY_TITLE;
	@JsonKey
	private String ACTIVITY_SHOW;
	@JsonKey
	private String ITEM_CODE;
	@JsonKey
	private String SHOP_ID;

	public String getACTIVITY_ID() {
		return ACTIVITY_ID;
	}

	public void setACTIVITY_ID(String aCTIVITY_ID) {
		ACTIVITY_ID = aCTIVITY_ID;
	}

	public String getACTIVITY_TITLE() {
		return ACTIVITY_TITLE;
	}

	public void setACTIVITY_TITLE(String aCTIVITY_TITLE) {
		ACTIVITY_TITLE = aCTIVITY_TITLE;
	}

	public String getACTIVITY_SHOW() {
		return ACTIVITY_SHOW;
	}

	public void setACTIVITY_SHOW(String aCTIVITY_SHOW) {
		ACTIVITY_SHOW = aCTIVITY_SHOW;
	}

	public String getITEM_CODE() {
		return ITEM_CODE;
	}

	public void setITEM_CODE(String iTEM_CODE) {
		ITEM_CODE = iTEM_CODE;
	}

	public String getSHOP_ID() {
		return SHOP_ID;
	}

	public void setSHOP_ID(String sHOP_ID) {
		SHOP_ID = sHOP_ID;
	}

}
