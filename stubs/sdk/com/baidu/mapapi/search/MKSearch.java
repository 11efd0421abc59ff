package com.baidu.mapapi.search;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's search, whose server can't be had: a small replacement over the
 * shipped place list (Places). A place search in a city answers the places whose name or address
 * holds the keyword (or whose name the keyword holds); no match answers null with error 100, as the
 * SDK does. A reverse geocode answers the nearest place's address for the point. Answers come on
 * the main thread, as the SDK's do.
 */
public class MKSearch {
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/** Spelled as the SDK spells it. */
	public void destory() {
	}

	public int poiSearchInCity(String city, String keyword) {
		final ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		for (String line : Places.LIST) {
			String[] p = line.split("\\|");
			String address = p[4] + p[5];
			if (city != null && keyword != null && cityName(p[2]).equals(cityName(city))
					&& (p[0].contains(keyword) || (p[3] + address).contains(keyword) || keyword.contains(p[0]))) {
				MKPoiInfo info = new MKPoiInfo();
				info.name = p[0];
				info.address = address;
				info.pt = point(p);
				info.ePoiType = Integer.parseInt(p[8]);
				found.add(info);
			}
		}
		post(new Runnable() {
			public void run() {
				if (found.isEmpty()) {
					listener.onGetPoiResult(null, 0, 100);
				} else {
					listener.onGetPoiResult(new MKPoiResult(found), 0, 0);
				}
			}
		});
		return 0;
	}

	public int reverseGeocode(GeoPoint point) {
		String[] nearest = null;
		double best = Double.MAX_VALUE;
		for (String line : Places.LIST) {
			String[] p = line.split("\\|");
			GeoPoint pt = point(p);
			double dLat = pt.getLatitudeE6() - point.getLatitudeE6();
			double dLng = (pt.getLongitudeE6() - point.getLongitudeE6()) * Math.cos(Math.toRadians(point.getLatitudeE6() / 1e6));
			if (dLat * dLat + dLng * dLng < best) {
				best = dLat * dLat + dLng * dLng;
				nearest = p;
			}
		}
		final MKAddrInfo info = new MKAddrInfo();
		info.geoPt = point;
		info.addressComponents = new MKGeocoderAddressComponent();
		info.addressComponents.province = nearest[1];
		info.addressComponents.city = nearest[2];
		info.addressComponents.district = nearest[3];
		info.addressComponents.street = nearest[4];
		info.addressComponents.streetNumber = nearest[5];
		info.strAddr = (nearest[1].equals(nearest[2]) ? "" : nearest[1]) + nearest[2] + nearest[3] + nearest[4] + nearest[5];
		post(new Runnable() {
			public void run() {
				listener.onGetAddrResult(info, 0);
			}
		});
		return 0;
	}

	private static String cityName(String city) {
		return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}

	private static GeoPoint point(String[] p) {
		return new GeoPoint((int) (Double.parseDouble(p[6]) * 1E6), (int) (Double.parseDouble(p[7]) * 1E6));
	}

	private void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
