/*
 * Groups eight int values for drawing a card: several backgrounds, plus colours for the name,
 * member code and city text. Each value defaults to 0 until set and goes through a plain getter
 * and setter with no range check.
 */
package com.alsarel.weisq.bean;

/**
 * 卡资源类
 */
public class CardResource {
	/**
	 * These fields carry no JsonKey annotation, unlike most of the beans alongside.
	 */
	private int bgcard;// 卡片背景
	private int bginfo;// 卡片信息背景
	private int bgadd;// 添加
	private int bglv;// 绿色
	private int nameColor;// name颜色
	private int codeColor;// 会员标签颜色
	private int cityColor;// 城市颜色
	/**
	 * Shares its description with bgcard, yet the two are separate fields, and setting one leaves
	 * the other unchanged.
	 */
	private int bgWsh;// 卡片背景

	public int getBgcard() {
		return bgcard;
	}

	public void setBgcard(int bgcard) {
		this.bgcard = bgcard;
	}

	public int getBginfo() {
		return bginfo;
	}

	public void setBginfo(int bginfo) {
		this.bginfo = bginfo;
	}

	public int getBgadd() {
		return bgadd;
	}

	public void setBgadd(int bgadd) {
		this.bgadd = bgadd;
	}

	public int getBglv() {
		return bglv;
	}

	public void setBglv(int bglv) {
		this.bglv = bglv;
	}

	public int getNameColor() {
		return nameColor;
	}

	public void setNameColor(int nameColor) {
		this.nameColor = nameColor;
	}

	public int getCodeColor() {
		return codeColor;
	}

	public void setCodeColor(int codeColor) {
		this.codeColor = codeColor;
	}

	public int getCityColor() {
		return cityColor;
	}

	public void setCityColor(int cityColor) {
		this.cityColor = cityColor;
	}

	public int getBgWsh() {
		return bgWsh;
	}

	public void setBgWsh(int bgWsh) {
		this.bgWsh = bgWsh;
	}

}
