/*
 * Keeps a position as plain fields: coordinates as text, the parts of an address, the type codes
 * of the fix, and community and POI names. Some fields can only be set here and are read elsewhere
 * or not at all. Being Serializable lets the whole object be written out and read back as one
 * value, and serialVersionUID must stay fixed for earlier saved copies to still load.
 */
package com.alsarel.weisq.bean;

import java.io.Serializable;

/**
 * The app's copy of a location fix or of a chosen place; saved with Tools.saveObject under "sp_key_baidu".
 */
public class BaiduLocationInfor implements Serializable {

	/**
	 * Changing this number makes copies written before the change fail to read back with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String addrStr;
	private String city;
	private String cityCode;
	private String district;
	private String floor;
	/**
	 * Latitude and longitude are text, so a caller that needs numbers must parse them, for example
	 * "39.9" with Double.parseDouble.
	 */
	private String latitude;
	private String longitude;
	/**
	 * locType and operators are kept as the int codes they were set to; this class does not check
	 * or interpret them.
	 */
	private int locType;
	private String networkLocationType;
	private int operators;
	private String province;
	private String street;
	private String streetNumber;
	private String time;
	/**
	 * hasAddr is not worked out from addrStr; whoever fills the object must set it to match.
	 */
	private boolean hasAddr;
	private String communityName;//小区名
	/**
	 * poiName is kept apart from communityName, so both can be stored for the same place.
	 */
	private String poiName;

	public String getAddrStr() {
		return addrStr;
	}
	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public int getLocType() {
		return locType;
	}
	public void setLocType(int locType) {
		this.locType = locType;
	}
	public void setNetworkLocationType(String networkLocationType) {
		this.networkLocationType = networkLocationType;
	}
	public void setOperators(int operators) {
		this.operators = operators;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getStreetNumber() {
		return streetNumber;
	}
	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public boolean isHasAddr() {
		return hasAddr;
	}
	public void setHasAddr(boolean hasAddr) {
		this.hasAddr = hasAddr;
	}
	public String getCommunityName() {
		return communityName;
	}
	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}
	public String getPoiName() {
		return poiName;
	}
	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}
}
