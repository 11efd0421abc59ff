/*
 * Holds the immutable data for one map marker: its name, address, icon resource id, an optional
 * phone and the callback. The four-argument constructor delegates to the five-argument one with no
 * phone.
 */
package com.alsarel.weisq.bean;

import com.alsarel.weisq.util.BaiduMapUtil;

/**
 * One marker on the map: its title, address, icon and what a tap on it does.
 */
public class MapOverlayItem {

	private String name;
	private String address;
	private int resourceId;
	/**
	 * phone has no getter here and stays null when the shorter constructor is used.
	 */
	private String phone;
	private BaiduMapUtil.MapOverlayCallBack callback;

	public MapOverlayItem(String name, String address, int resourceId,
			BaiduMapUtil.MapOverlayCallBack callback) {
		// Passing null keeps every field assignment in the one constructor below.
		this(name, address, resourceId, null, callback);
	}

	public MapOverlayItem(String name, String address, int resourceId,
			String phone, BaiduMapUtil.MapOverlayCallBack callback) {
		this.name = name;
		this.address = address;
		this.resourceId = resourceId;
		this.phone = phone;
		this.callback = callback;
	}

	public String getName() {
		return name;
	}
	public String getAddress() {
		return address;
	}
	public int getResourceId() {
		return resourceId;
	}
	public BaiduMapUtil.MapOverlayCallBack getCallback() {
		return callback;
	}
}
