/*
 * Describes one recommended activity with its ids, title, display value, item code, begin and end
 * values and shop id. All of these are stored as text with plain accessors and no logic.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class RecommendActs {

	@JsonKey
	private String activity_id;
	
	/**
	 * Stored separately from activity_id. Nothing here links the two, so either can be set without
	 * the other.
	 */
	@JsonKey
	private String listid;
	
	@JsonKey
	private String activity_title;
	
	@JsonKey
	private String activity_show;
	
	@JsonKey
	private String item_code;
	
	/**
	 * The begin and end values are kept as received, with no parsing and no check that begin comes
	 * before end. A caller that needs dates or ordering has to parse them.
	 */
	@JsonKey
	private String activity_begin;
	
	@JsonKey
	private String activity_end ;
	
	/**
	 * Kept as text. Matching it against a shop id from another object needs equals, not ==.
	 */
	@JsonKey
	private String shop_id ;
	
	
	
	
	

	
	
	
	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getListid() {
		return listid;
	}

	public void setListid(String listid) {
		this.listid = listid;
	}

	public String getActivity_title() {
		return activity_title;
	}

	public void setActivity_title(String activity_title) {
		this.activity_title = activity_title;
	}

	public String getActivity_show() {
		return activity_show;
	}

	public void setActivity_show(String activity_show) {
		this.activity_show = activity_show;
	}

	public String getItem_code() {
		return item_code;
	}

	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}



	public String getActivity_begin() {
		return activity_begin;
	}

	public void setActivity_begin(String activity_begin) {
		this.activity_begin = activity_begin;
	}

	public String getActivity_end() {
		return activity_end;
	}

	public void setActivity_end(String activity_end) {
		this.activity_end = activity_end;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	

	
	
	
	
}
