package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options. The stand-in's fix always carries its address and
 * comes once per request, so the options change nothing.
 */
public class LocationClientOption {
	public void setCoorType(String coorType) {
	}

	public void setAddrType(String addrType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setTimeOut(int timeOut) {
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
	}
}
