/*
 * Pairs a shop type code with its shopbtype_cn text, both @JsonKey strings, and toString prints
 * the two together.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

/**
 * 
 * <p>
 * 商家分类实体类
 * </p>
 */
public class GetShopType {
	@JsonKey
	private String shopbtype;
	@JsonKey
	private String shopbtype_cn;
	
	public String getShopbtype() {
		return shopbtype;
	}

	public void setShopbtype(String shopbtype) {
		this.shopbtype = shopbtype;
	}

	public String getShopbtype_cn() {
		return shopbtype_cn;
	}

	public void setShopbtype_cn(String shopbtype_cn) {
		this.shopbtype_cn = shopbtype_cn;
	}

	@Override
	public String toString() {
		return "GetShopType [shopbtype=" + shopbtype + ", shopbtype_cn="
				+ shopbtype_cn + "]";
	}
}
