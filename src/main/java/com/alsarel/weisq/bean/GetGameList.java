/*
 * Holds one entry of a game list. gid, gamelog, gname, pkg, downpath, ajp and gnote are Strings
 * marked with @JsonKey, while isInstalled and downloadId carry no annotation and change only
 * through their setters. The class is Serializable with a fixed serialVersionUID. Neither extra
 * field is transient, so both travel with the object when it is serialized.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

public class GetGameList implements Serializable{
 
	/**
	 * Keeping this fixed at 1L lets earlier serialized instances still deserialize after
	 * compatible field changes; changing it makes deserializing them fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	@JsonKey
	private String gid;
	@JsonKey
	private String gamelog;
	@JsonKey
	private String gname;
	@JsonKey
	private String pkg;
	@JsonKey
	private String downpath;//apk.
	@JsonKey
	private String ajp;
	@JsonKey
	private String gnote;
	
	/**
	 * Starts false on every new instance and is not derived from pkg here; only setInstalled
	 * changes it.
	 */
	private boolean isInstalled;
	
	/**
	 * Starts at -1 on every new instance and keeps that value until setDownloadId replaces it.
	 */
	private long downloadId= -1;//该游戏所对应的任务id
	
	

	public String getGnote() {
		return gnote;
	}
	public void setGnote(String gnote) {
		this.gnote = gnote;
	}
	public long getDownloadId() {
		return downloadId;
	}
	public void setDownloadId(long downloadId) {
		this.downloadId = downloadId;
	}
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getAjp() {
		return ajp;
	}
	public void setAjp(String ajp) {
		this.ajp = ajp;
	}

	public boolean isInstalled() {
		return isInstalled;
	}
	/**
	 * The parameter shadows the field of the same name, so this. is required; the setter drops the
	 * is prefix while the getter keeps it.
	 */
	public void setInstalled(boolean isInstalled) {
		this.isInstalled = isInstalled;
	}
	public String getGamelog() {
		return gamelog;
	}
	public void setGamelog(String gamelog) {
		this.gamelog = gamelog;
	}
	public String getGname() {
		return gname;
	}
	public void setGname(String gname) {
		this.gname = gname;
	}
	public String getPkg() {
		return pkg;
	}
	public void setPkg(String pkg) {
		this.pkg = pkg;
	}
	public String getDownpath() {
		return downpath;
	}
	public void setDownpath(String downpath) {
		this.downpath = downpath;
	}
	@Override
	public String toString() {
		return "GetGameList [gid=" + gid + ", gamelog=" + gamelog + ", gname="
				+ gname + ", pkg=" + pkg + ", downpath=" + downpath + ", ajp="
				+ ajp + ", gnote=" + gnote + ", isInstalled=" + isInstalled
				+ ", downloadId=" + downloadId + "]";
	}
	
	
}
