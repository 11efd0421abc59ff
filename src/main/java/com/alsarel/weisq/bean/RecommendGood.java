/*
 * Holds one recommended goods item's goods_name and goods_pic, both kept as text.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class RecommendGood {

	@JsonKey
	private String goods_name;
	@JsonKey
	private String goods_pic;

	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGoods_pic() {
		return goods_pic;
	}
	public void setGoods_pic(String goods_pic) {
		this.goods_pic = goods_pic;
	}
}
