/*
 * All four values are stored as strings marked @JsonKey; the coordinates are not parsed here, so
 * any numeric conversion happens in the caller.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

/**
 * Params of the web-page action that shows a shop on the map.
 */
public class WebParamShopMap {

	@JsonKey
	private String longitude;
	@JsonKey
	private String latitude;
	/**
	 * SHOW_NAME and ADDRESS keep their upper-case names as written, unlike the two coordinate
	 * fields.
	 */
	@JsonKey
	private String SHOW_NAME;
	@JsonKey
	private String ADDRESS;

	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getSHOW_NAME() {
		return SHOW_NAME;
	}
	public void setSHOW_NAME(String SHOW_NAME) {
		this.SHOW_NAME = SHOW_NAME;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}
}
