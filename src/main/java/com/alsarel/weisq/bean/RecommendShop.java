/*
 * Holds one recommended shop as four text fields: id, name, type and a log value, each with a
 * plain getter and setter.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class RecommendShop {

	@JsonKey
	private String spbid ;
	
	@JsonKey
	private String shopbname ;
	
	@JsonKey
	private String shopbtype ;
	
	/**
	 * A plain text field read by getLog. It is not a logger.
	 */
	@JsonKey
	private String log ;
	
	public String getSpbid() {
		return spbid;
	}

	public void setSpbid(String spbid) {
		this.spbid = spbid;
	}

	public String getShopbname() {
		return shopbname;
	}

	public void setShopbname(String shopbname) {
		this.shopbname = shopbname;
	}

	public String getShopbtype() {
		return shopbtype;
	}

	public void setShopbtype(String shopbtype) {
		this.shopbtype = shopbtype;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	
	
	
}
