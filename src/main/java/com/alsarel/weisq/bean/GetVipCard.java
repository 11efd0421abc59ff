/*
 * Holds one card entry as six @JsonKey strings with plain getters and setters. No value is
 * converted or checked, so each is returned exactly as set.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

/**
 * 获取VIP卡种类列表实体类
 * 
 */
public class GetVipCard {
	@JsonKey
	private String smid;// 会员卡对应id
	@JsonKey
	private String smdesc;// 会员卡描述
	/**
	 * Stock and the count below are kept as strings, so numeric comparison needs parsing; as text
	 * "10" orders before "9".
	 */
	@JsonKey
	private String smstock;// 会员卡需要库存
	@JsonKey
	private String smdivnum;// 会员卡需要总裂变数量
	/**
	 * Small and large pictures sit in separate fields, so a caller picks one field according to
	 * the display size it needs.
	 */
	@JsonKey
	private String smpics;//会员卡图片小
	@JsonKey
	private String smpicb;//会员卡图片大

	public String getSmdesc() {
		return smdesc;
	}

	public void setSmdesc(String smdesc) {
		this.smdesc = smdesc;
	}

	public String getSmdivnum() {
		return smdivnum;
	}

	public void setSmdivnum(String smdivnum) {
		this.smdivnum = smdivnum;
	}

	public String getSmstock() {
		return smstock;
	}

	public void setSmstock(String smstock) {
		this.smstock = smstock;
	}

	public String getSmid() {
		return smid;
	}

	public void setSmid(String smid) {
		this.smid = smid;
	}

	public String getSmpics() {
		return smpics;
	}

	public void setSmpics(String smpics) {
		this.smpics = smpics;
	}

	public String getSmpicb() {
		return smpicb;
	}

	public void setSmpicb(String smpicb) {
		this.smpicb = smpicb;
	}

	
}
