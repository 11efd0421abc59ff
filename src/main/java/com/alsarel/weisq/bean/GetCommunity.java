/*
 * Holds one community record, with ID, name, address and coordinates, as Strings marked with
 * @JsonKey, together with plain accessors and a toString that lists all five fields.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class GetCommunity {

	@JsonKey
	private String COMMUNITY_ID;//小区ID ,
	@JsonKey
	private String COMMUNITY_NAME;//小区名称 ,
	@JsonKey
	private String COMMUNITYADD;//小区地址 ,
	/**
	 * LONGITUDE and LATITUDE stay Strings, so any numeric use has to parse them and handle null or
	 * malformed text first.
	 */
	@JsonKey
	private String LONGITUDE;//经度 ,
	@JsonKey
	private String LATITUDE;//纬度 ,
	public String getCOMMUNITY_ID() {
		return COMMUNITY_ID;
	}
	public void setCOMMUNITY_ID(String cOMMUNITY_ID) {
		COMMUNITY_ID = cOMMUNITY_ID;
	}
	public String getCOMMUNITY_NAME() {
		return COMMUNITY_NAME;
	}
	public void setCOMMUNITY_NAME(String cOMMUNITY_NAME) {
		COMMUNITY_NAME = cOMMUNITY_NAME;
	}
	public String getCOMMUNITYADD() {
		return COMMUNITYADD;
	}
	public void setCOMMUNITYADD(String cOMMUNITYADD) {
		COMMUNITYADD = cOMMUNITYADD;
	}
	public String getLONGITUDE() {
		return LONGITUDE;
	}
	public void setLONGITUDE(String lONGITUDE) {
		LONGITUDE = lONGITUDE;
	}
	public String getLATITUDE() {
		return LATITUDE;
	}
	public void setLATITUDE(String lATITUDE) {
		LATITUDE = lATITUDE;
	}
	/**
	 * Prints the raw fields in declaration order; unset fields appear as null.
	 */
	@Override
	public String toString() {
		return "GetCommunity [COMMUNITY_ID=" + COMMUNITY_ID
				+ ", COMMUNITY_NAME=" + COMMUNITY_NAME + ", COMMUNITYADD="
				+ COMMUNITYADD + ", LONGITUDE=" + LONGITUDE + ", LATITUDE="
				+ LATITUDE + "]";
	}
	
	
}
