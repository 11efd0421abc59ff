package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** Stand-in for the Baidu map SDK's place. ePoiType: 0 place, 1 bus stop, 2 bus line, 3 subway station, 4 subway line. */
public class MKPoiInfo {
	public String name;
	public String address;
	public GeoPoint pt;
	public int ePoiType;
}
