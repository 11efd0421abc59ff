/*
 * Parses a comma-separated setting in place of a device fix. Fewer than two parts gives locType 62
 * and Double.MIN_VALUE coordinates. City code, floor, network type, operators and direction always
 * come back null or zero, and getTime gives the moment the object was built.
 */
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's fix: built by LocationClient from the "weisq.location"
 * setting (see there). locType 161 is a fix, 62 a failed one.
 */
public class BDLocation {
	private final String[] parts;
	private final int locType;
	private final double longitude;
	private final double latitude;
	private final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());

	BDLocation(String setting) {
		parts = setting == null ? new String[0] : setting.split(",", -1);
		if (parts.length >= 2) {
			locType = 161;
			longitude = Double.parseDouble(parts[0].trim());
			latitude = Double.parseDouble(parts[1].trim());
		} else {
			locType = 62;
			longitude = Double.MIN_VALUE;
			latitude = Double.MIN_VALUE;
		}
	}

	private String part(int i) {
		return i < parts.length && parts[i].trim().length() > 0 ? parts[i].trim() : null;
	}

	public int getLocType() {
		return locType;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getProvince() {
		return part(2);
	}

	public String getCity() {
		return part(3);
	}

	public String getDistrict() {
		return part(4);
	}

	public String getStreet() {
		return part(5);
	}

	public String getStreetNumber() {
		return part(6);
	}

	public boolean hasAddr() {
		return getCity() != null;
	}

	/** Province (when not the city itself), city, district, street and number, as the SDK joins them. */
	public String getAddrStr() {
		if (!hasAddr()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		String[] fields = { getProvince(), getCity(), getDistrict(), getStreet(), getStreetNumber() };
		for (int i = 0; i < fields.length; i++) {
			if (fields[i] != null && !(i == 0 && fields[0].equals(fields[1]))) {
				sb.append(fields[i]);
			}
		}
		return sb.toString();
	}

	public String getCityCode() {
		return null;
	}

	public String getFloor() {
		return null;
	}

	public String getNetworkLocationType() {
		return null;
	}

	public int getOperators() {
		return 0;
	}

	public float getDerect() {
		return 0f;
	}

	public String getTime() {
		return time;
	}
}
