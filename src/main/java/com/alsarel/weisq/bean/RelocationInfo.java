package com.alsarel.weisq.bean;

import android.location.Location;

import java.io.Serializable;

/**
 * The last position the app was placed at and when it last looked; saved under "relocate_object".
 */
public class RelocationInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private long time;
	private double longitude;
	private double latitude;

	public void setTime(long time) {
		this.time = time;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * True when more than during milliseconds have passed since time.
	 */
	public boolean isNeedRelocate(long now, long during) {
		return now - time > during;
	}

	/**
	 * True when the new fix lies more than distance metres from the saved point.
	 */
	public boolean isNeedPromopt(double lng, double lat, double distance) {
		float[] results = new float[1];
		Location.distanceBetween(latitude, longitude, lat, lng, results);
		return results[0] > distance;
	}
}
