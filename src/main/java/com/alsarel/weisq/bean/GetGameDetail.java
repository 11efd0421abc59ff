/*
 * Holds one game's detail record as seven Strings marked with @JsonKey, with getters and setters
 * that store and return them unchanged and a toString that prints them all.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class GetGameDetail {

	@JsonKey
	private String gid;
	@JsonKey
	private String gname;
	@JsonKey
	private String gamelog;
	@JsonKey
	private String gamexj;
	@JsonKey
	private String gnote;
	/**
	 * downpath is stored as given; nothing here checks its form before a caller uses it.
	 */
	@JsonKey
	private String downpath;//apk.

	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getGname() {
		return gname;
	}
	public void setGname(String gname) {
		this.gname = gname;
	}
	public String getGamelog() {
		return gamelog;
	}
	public void setGamelog(String gamelog) {
		this.gamelog = gamelog;
	}
	public String getGamexj() {
		return gamexj;
	}
	public void setGamexj(String gamexj) {
		this.gamexj = gamexj;
	}
	public String getGnote() {
		return gnote;
	}
	public void setGnote(String gnote) {
		this.gnote = gnote;
	}
	public String getDownpath() {
		return downpath;
	}
	public void setDownpath(String downpath) {
		this.downpath = downpath;
	}
	/**
	 * gamtpiclist is declared after the accessors of the other fields but is still covered by
	 * toString; it is a single String, so if it carries several entries the caller has to split
	 * it.
	 */
	@JsonKey
	private String gamtpiclist;//示例图片.
	
	public String getGamtpiclist() {
		return gamtpiclist;
	}
	public void setGamtpiclist(String gamtpiclist) {
		this.gamtpiclist = gamtpiclist;
	}
	/**
	 * Prints the fields directly in declaration order, so a field never set shows as null.
	 */
	@Override
	public String toString() {
		return "GetGameDetail [gid=" + gid + ", gname=" + gname + ", gamelog="
				+ gamelog + ", gamexj=" + gamexj + ", gnote=" + gnote
				+ ", downpath=" + downpath + ", gamtpiclist=" + gamtpiclist
				+ "]";
	}

	
	 
}
