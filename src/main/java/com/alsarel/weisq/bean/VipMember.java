package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

/**
 * One registered member or merchant in an agent's list (vip/getVipMemberList), as CommStoreAdapter shows it.
 */
public class VipMember {

	@JsonKey
	private String MEMBER_NAME;
	@JsonKey
	private String APPLY_DATE;

	public String getMEMBER_NAME() {
		return MEMBER_NAME;
	}

	public void setMEMBER_NAME(String MEMBER_NAME) {
		this.MEMBER_NAME = MEMBER_NAME;
	}

	public String getAPPLY_DATE() {
		return APPLY_DATE;
	}

	public void setAPPLY_DATE(String APPLY_DATE) {
		this.APPLY_DATE = APPLY_DATE;
	}
}
