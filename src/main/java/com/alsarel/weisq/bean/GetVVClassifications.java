/*
 * Describes one classification node with an id, a name, two picture strings and a goods id, and
 * holds its children in LIST as further GetVVClassifications. This lets the data form a tree of
 * any depth.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetVVClassifications {
	@JsonKey
	private String CC_ID;//分类ID
	@JsonKey
	private String CC_NAME;//分类名称
	@JsonKey
	private String CC_PIC;//分类图片
	@JsonKey
	private String CC_PICB;//标准大小图片
	@JsonKey
	private String CC_GOODS_ID;//对应主题商品id
	/**
	 * Null when unset, so a recursive walk must stop on null as well as on an empty list.
	 */
	@JsonKey
	private List<GetVVClassifications> LIST;//子分类实体
	
	
	/**
	 * Appends LIST, which calls each child's toString in turn, so the output grows with the whole
	 * subtree.
	 */
	@Override
	public String toString() {
		return "GetVVClassifications [CC_ID=" + CC_ID + ", CC_NAME=" + CC_NAME + ", CC_PIC=" + CC_PIC + ", CC_PICB="
				+ CC_PICB + ", CC_GOODS_ID=" + CC_GOODS_ID + ", LIST=" + LIST + "]";
	}
	public String getCC_ID() {
		return CC_ID;
	}
	public void setCC_ID(String cC_ID) {
		CC_ID = cC_ID;
	}
	public String getCC_NAME() {
		return CC_NAME;
	}
	public void setCC_NAME(String cC_NAME) {
		CC_NAME = cC_NAME;
	}
	public String getCC_PIC() {
		return CC_PIC;
	}
	public void setCC_PIC(String cC_PIC) {
		CC_PIC = cC_PIC;
	}
	public String getCC_PICB() {
		return CC_PICB;
	}
	public void setCC_PICB(String cC_PICB) {
		CC_PICB = cC_PICB;
	}
	public String getCC_GOODS_ID() {
		return CC_GOODS_ID;
	}
	public void setCC_GOODS_ID(String cC_GOODS_ID) {
		CC_GOODS_ID = cC_GOODS_ID;
	}
	public List<GetVVClassifications> getLIST() {
		return LIST;
	}
	public void setLIST(List<GetVVClassifications> lIST) {
		LIST = lIST;
	}

	
}
