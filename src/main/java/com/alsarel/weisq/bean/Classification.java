/*
 * Serves two shapes in one class. The first has picture values, a goods ID and a nested LIST of
 * further Classification objects; the second is an ID and name pair set by the two-argument
 * constructor. The nested LIST makes the type a tree. isChecked is the only field without JsonKey
 * and holds a selection flag that starts false. toString prints all fields, including the whole
 * nested LIST.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class Classification {
	//商品实体
	@JsonKey
	private String CC_PIC;//VIP抵扣券图片
	@JsonKey
	private String CC_PICB;// VIP抵扣券背景
	@JsonKey
	private String CC_GOODS_ID;// 分类ID

	/**
	 * Can nest to any depth, and toString recurses through it. A Classification placed inside its
	 * own LIST would therefore recurse until the stack overflows.
	 */
	@JsonKey
	private List<Classification> LIST;// 商品分类列表

	/**
	 * Not annotated with JsonKey. It starts false and changes only through setChecked.
	 */
	private boolean isChecked;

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

	public List<Classification> getLIST() {
		return LIST;
	}

	public void setLIST(List<Classification> lIST) {
		LIST = lIST;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	//分类实体
	@JsonKey
	private String CC_ID;// 分类ID
	@JsonKey
	private String CC_NAME;// 分类名称

	public Classification() {
	}

	/**
	 * Fills only CC_ID and CC_NAME. The picture values, goods ID and LIST stay null, and isChecked
	 * stays false.
	 */
	public Classification(String CC_ID, String CC_NAME) {
		super();
		this.CC_ID = CC_ID;
		this.CC_NAME = CC_NAME;
	}

	public String getCC_ID() {
		return CC_ID;
	}

	public void setCC_ID(String CC_ID) {
		this.CC_ID = CC_ID;
	}

	public String getCC_NAME() {
		return CC_NAME;
	}

	public void setCC_NAME(String CC_NAME) {
		this.CC_NAME = CC_NAME;
	}

	@Override
	public String toString() {
		return "Classification [CC_ID=" + CC_ID + ", CC_NAME=" + CC_NAME
				+ ", CC_PIC=" + CC_PIC + ", CC_PICB=" + CC_PICB
				+ ", CC_GOODS_ID=" + CC_GOODS_ID + ", LIST=" + LIST
				+ ", isChecked=" + isChecked + "]";
	}

}
