/*
 * Plain holder of one history entry: an address name with its latitude and longitude, all kept as
 * strings; Tools.saveArray and Tools.loadArray store and rebuild lists of it.
 */
package com.alsarel.weisq.bean;

/**
 * One entry of the address search history.
 */
public class SearchHis {

	private String addressName;
	private String lat;
	private String lng;

	public String getAddressName() {
		return addressName;
	}
	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
}
