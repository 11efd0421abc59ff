/*
 * Picks a set of Android resource ids for one visual theme. The constructor takes a business-type
 * flag and runs exactly one init method that fills in only the fields that theme uses. Every other
 * int field keeps its default of 0, so what a getter returns depends on which flag built the
 * object. The setters let callers overwrite any id after construction.
 */
package com.alsarel.weisq.bean;

import com.alsarel.weisq.R;

public class ResBean {
	/**
	 * These flag values are the only inputs the constructor switch recognises; a new theme needs a
	 * new constant, an init method and a matching case.
	 */
	public final static int FLAG_VV=1;
	public final static int FLAG_YSH=2;
	public final static int FLAG_HXS=3;
	public final static int FLAG_BST=4;
	public final static int FLAG_FLSM=5;
	public static final int FLAG_TITLE_WHITE=6;
	public static final int FLAG_ACTIVITY_QIANG=7;
	public static final int FLAG_VIPM=8;



	/**
	 * Set by most themes, but FLAG_VIPM leaves it at 0 because initVipM writes vipMTitle instead.
	 * Depending on the theme it holds a drawable id or, for FLAG_FLSM, a color id.
	 */
	private int bgTitle;
	/**
	 * Only initVipM assigns this, so it is 0 for every other flag.
	 */
	private int vipMTitle;
	private int bgBtmIndecator;


	private int selectorAtt;

	private int iconAddress;

	private int iconCall;

	private int iconCollNo;
	private int iconCollYes;

	private int iconComNum;

	private int iconNext;

	private int iconSellNum;

	private int iconStart1;
	private int iconStart2;
	private int iconStart3;

	private int bgTabLeftSelected;
	private int bgTabLeftUnselected;
	private int bgTabMidSelected;
	private int bgTabMidUnselected;
	private int bgTabRightSelected;
	private int bgTabRightUnselected;
	private int bgIndicator;
	/**
	 * Holds a color resource id, not a packed color value, so it must be resolved through the
	 * app's resources before being applied to text.
	 */
	private int textColor;




	/**
	 * Fills the single-item icons, star images and indicator but none of the six tab backgrounds,
	 * so those stay 0 for FLAG_VV.
	 */
	private void initVV() {
		this.bgTitle = R.drawable.vv_bg_title;
		this.bgBtmIndecator=R.drawable.vv_bg_btm_indicator;

		this.selectorAtt = R.drawable.vv_selector_att;

		this.iconAddress = R.drawable.vv_icon_address;
		this.iconCall = R.drawable.vv_icon_call;
		this.iconCollNo = R.drawable.vv_icon_coll_no;
		this.iconCollYes = R.drawable.vv_icon_coll_yes;
		this.iconComNum = R.drawable.vv_icon_com_num;
		this.iconNext = R.drawable.vv_icon_next;
		this.iconSellNum = R.drawable.vv_icon_sell_num;

		this.iconStart1 = R.drawable.vv_icon_star1;
		this.iconStart2 = R.drawable.vv_icon_star2;
		this.iconStart3 = R.drawable.vv_icon_star3;


		this.bgIndicator = R.drawable.vv_type_btm_indicator;
		this.textColor=R.color.yi_type_header_text_vv;
	}

	/**
	 * The fullest theme: title, all six tab states, indicators, icons, stars and text color are
	 * all set.
	 */
	private void initYSH() {
		this.bgTitle = R.drawable.ysh_bg_title;
		this.bgTabLeftSelected =R.drawable.ysh_tab_left_selected;
		this.bgTabLeftUnselected =R.drawable.ysh_tab_left_unselected;
		this.bgTabMidSelected=R.drawable.ysh_tab_mid_selected;
		this.bgTabMidUnselected=R.drawable.ysh_tab_mid_unselected;
		this.bgTabRightSelected=R.drawable.ysh_tab_right_selected;
		this.bgTabRightUnselected=R.drawable.ysh_tab_right_unselected;

		this.bgBtmIndecator=R.drawable.ysh_bg_btm_indicator;

		this.selectorAtt = R.drawable.ysh_selector_att;

		this.iconAddress = R.drawable.ysh_icon_address;
		this.iconCall = R.drawable.ysh_icon_call;
		this.iconCollNo = R.drawable.ysh_icon_coll_no;
		this.iconCollYes = R.drawable.ysh_icon_coll_yes;
		this.iconComNum = R.drawable.ysh_icon_com_num;
		this.iconNext = R.drawable.ysh_icon_next;
		this.iconSellNum = R.drawable.ysh_icon_sell_num;

		this.iconStart1 = R.drawable.ysh_icon_star1;
		this.iconStart2 = R.drawable.ysh_icon_star2;
		this.iconStart3 = R.drawable.ysh_icon_star3;


		this.bgIndicator = R.drawable.yi_type_btm_indicator;
		this.textColor=R.color.yi_type_header_text_green;
	}

	/**
	 * Sets only the title background; every other getter returns 0 for FLAG_TITLE_WHITE.
	 */
	private void initTitleWhite() {
		this.bgTitle = R.drawable.title_drawable_bg;
	}

	/**
	 * Sets the tab states and both indicator fields, using the same drawable for bgBtmIndecator
	 * and bgIndicator; icons and stars stay 0.
	 */
	private void initHXS() {
		this.bgTitle = R.drawable.hxs_bg_title;
		this.textColor=R.color.hxs_text_red;

		this.bgTabLeftSelected =R.drawable.hxs_tab_left_selected;
		this.bgTabLeftUnselected =R.drawable.hxs_tab_left_unselected;
		this.bgTabMidSelected=R.drawable.hxs_tab_mid_selected;
		this.bgTabMidUnselected=R.drawable.hxs_tab_mid_unselected;
		this.bgTabRightSelected=R.drawable.hxs_tab_right_selected;
		this.bgTabRightUnselected=R.drawable.hxs_tab_right_unselected;

		this.bgBtmIndecator=R.drawable.hxs_bg_btm_indicator;

		this.bgIndicator=R.drawable.hxs_bg_btm_indicator;


	}

	/**
	 * Writes vipMTitle, not bgTitle, so getBgTitle returns 0 for this theme.
	 */
	private void initVipM() {
		vipMTitle=R.drawable.vip_bg_title;
	}

	private void initBST() {
		this.bgTitle=R.drawable.bst_bg_title;
	}

	/**
	 * Stores a color id in bgTitle, so code that treats bgTitle as a drawable id must allow for
	 * this case.
	 */
	private void initflsm() {
		this.bgTitle=R.color.weisq_grey;
	}

	/**
	 * Example: new ResBean(FLAG_BST) runs initBST, so getBgTitle returns the bst title drawable
	 * while getIconCall, getTextColor and the tab getters all return 0.
	 */
	public ResBean(int businessType) {
		super();
		// No case handles FLAG_ACTIVITY_QIANG (7), so that value falls to default like any unknown
		// number.
		switch (businessType) {
		case FLAG_VV:
			initVV();
			break;
		case FLAG_YSH:
			initYSH();
			break;
		case FLAG_HXS:
			initHXS();
			break;
		case FLAG_BST:
			initBST();
			break;
		case FLAG_FLSM:
			initflsm();
			break;
		case FLAG_TITLE_WHITE:
			initTitleWhite();
			break;
		case FLAG_VIPM:
			initVipM();
			break;

		// Unmatched flags leave every field at 0 without raising an error.
		default:
			break;
		}
	}


	public int getBgTitle() {
		return bgTitle;
	}

	public void setBgTitle(int bgTitle) {
		this.bgTitle = bgTitle;
	}

	public int getBgBtmIndecator() {
		return bgBtmIndecator;
	}

	public void setBgBtmIndecator(int bgBtmIndecator) {
		this.bgBtmIndecator = bgBtmIndecator;
	}


	public int getSelectorAtt() {
		return selectorAtt;
	}

	public void setSelectorAtt(int selectorAtt) {
		this.selectorAtt = selectorAtt;
	}

	public int getIconAddress() {
		return iconAddress;
	}

	public void setIconAddress(int iconAddress) {
		this.iconAddress = iconAddress;
	}

	public int getIconCall() {
		return iconCall;
	}

	public void setIconCall(int iconCall) {
		this.iconCall = iconCall;
	}

	public int getIconCollNo() {
		return iconCollNo;
	}

	public void setIconCollNo(int iconCollNo) {
		this.iconCollNo = iconCollNo;
	}

	public int getIconCollYes() {
		return iconCollYes;
	}

	public void setIconCollYes(int iconCollYes) {
		this.iconCollYes = iconCollYes;
	}

	public int getIconComNum() {
		return iconComNum;
	}

	public void setIconComNum(int iconComNum) {
		this.iconComNum = iconComNum;
	}

	public int getIconNext() {
		return iconNext;
	}

	public void setIconNext(int iconNext) {
		this.iconNext = iconNext;
	}

	public int getIconSellNum() {
		return iconSellNum;
	}

	public void setIconSellNum(int iconSellNum) {
		this.iconSellNum = iconSellNum;
	}

	public int getIconStart1() {
		return iconStart1;
	}

	public void setIconStart1(int iconStart1) {
		this.iconStart1 = iconStart1;
	}

	public int getIconStart2() {
		return iconStart2;
	}

	public void setIconStart2(int iconStart2) {
		this.iconStart2 = iconStart2;
	}

	public int getIconStart3() {
		return iconStart3;
	}

	public void setIconStart3(int iconStart3) {
		this.iconStart3 = iconStart3;
	}



	public int getBgTabLeftSelected() {
		return bgTabLeftSelected;
	}

	public void setBgTabLeftSelected(int bgTabLeftSelected) {
		this.bgTabLeftSelected = bgTabLeftSelected;
	}

	public int getBgTabLeftUnselected() {
		return bgTabLeftUnselected;
	}

	public void setBgTabLeftUnselected(int bgTabLeftUnselected) {
		this.bgTabLeftUnselected = bgTabLeftUnselected;
	}

	public int getBgTabMidSelected() {
		return bgTabMidSelected;
	}

	public void setBgTabMidSelected(int bgTabMidSelected) {
		this.bgTabMidSelected = bgTabMidSelected;
	}

	public int getBgTabMidUnselected() {
		return bgTabMidUnselected;
	}

	public void setBgTabMidUnselected(int bgTabMidUnselected) {
		this.bgTabMidUnselected = bgTabMidUnselected;
	}

	public int getBgTabRightSelected() {
		return bgTabRightSelected;
	}

	public void setBgTabRightSelected(int bgTabRightSelected) {
		this.bgTabRightSelected = bgTabRightSelected;
	}

	public int getBgTabRightUnselected() {
		return bgTabRightUnselected;
	}

	public void setBgTabRightUnselected(int bgTabRightUnselected) {
		this.bgTabRightUnselected = bgTabRightUnselected;
	}

	public int getBgIndicator() {
		return bgIndicator;
	}

	public void setBgIndicator(int bgIndicator) {
		this.bgIndicator = bgIndicator;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getVipMTitle() {
		return vipMTitle;
	}

	public void setVipMTitle(int vipMTitle) {
		this.vipMTitle = vipMTitle;
	}



}
