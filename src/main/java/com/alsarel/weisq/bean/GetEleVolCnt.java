/*
 * Holds the three values wcnt, ycnt and zcnt as Strings marked with @JsonKey; callers must parse
 * them before any arithmetic, and each is null until set.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class GetEleVolCnt {

	@JsonKey
	private String wcnt;
	@JsonKey
	private String ycnt;
	@JsonKey
	private String zcnt;
	public String getWcnt() {
		return wcnt;
	}
	public void setWcnt(String wcnt) {
		this.wcnt = wcnt;
	}
	public String getYcnt() {
		return ycnt;
	}
	public void setYcnt(String ycnt) {
		this.ycnt = ycnt;
	}
	public String getZcnt() {
		return zcnt;
	}
	public void setZcnt(String zcnt) {
		this.zcnt = zcnt;
	}
	
	
}
