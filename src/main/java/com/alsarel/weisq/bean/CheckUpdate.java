package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

/**
 * latestVersion is a version code as text; isForce true means the old version may not be used.
 */
public class CheckUpdate {

	@JsonKey
	private String latestVersion;
	@JsonKey
	private Boolean isForce;
	@JsonKey
	private String updateInfo;
	@JsonKey
	private String url;

	public String getLatestVersion() {
		return latestVersion;
	}
	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}
	public Boolean getIsForce() {
		return isForce;
	}
	public void setIsForce(Boolean isForce) {
		this.isForce = isForce;
	}
	public String getUpdateInfo() {
		return updateInfo;
	}
	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
