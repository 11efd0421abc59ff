/*
 * Holds the MEMBER_ID string, a field marked @JsonKey, through a plain getter and setter.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class RepwdCheck {

	@JsonKey
	private String MEMBER_ID;

	public String getMEMBER_ID() {
		return MEMBER_ID;
	}
	public void setMEMBER_ID(String MEMBER_ID) {
		this.MEMBER_ID = MEMBER_ID;
	}
}
