/*
 * Holds two strings marked @JsonKey, gcid and membername, each read and set through plain
 * accessors with no checks.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class TradeGold {

	@JsonKey
	private String gcid;
	@JsonKey
	private String membername;

	public String getGcid() {
		return gcid;
	}
	public void setGcid(String gcid) {
		this.gcid = gcid;
	}
	public String getMembername() {
		return membername;
	}
	public void setMembername(String membername) {
		this.membername = membername;
	}
}
