/*
 * Centers a Baidu MapView on a coordinate at zoom 18 and can swap the map's first overlay for a
 * marker overlay whose taps are forwarded to a MapOverlayCallBack. Degrees given as Double are
 * scaled by one million and truncated to int for the GeoPoint, latitude first. Two converters copy
 * either a device location fix or a reverse-geocoding result into the same BaiduLocationInfor
 * bean, with coordinates stored as decimal strings.
 */
package com.alsarel.weisq.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.alsarel.weisq.bean.BaiduLocationInfor;
import com.alsarel.weisq.bean.MapOverlayItem;

public class BaiduMapUtil {

	/**
	 * Item overlay that reports any tap on one of its markers to the callback given at
	 * construction; the tapped index is not passed on.
	 */
	public static class Overlay extends ItemizedOverlay<OverlayItem> {

		private MapOverlayCallBack callback;

		public Overlay(Drawable defaultMarker, MapView mapView,
				MapOverlayCallBack callback) {
			super(defaultMarker, mapView);
			this.callback = callback;
		}

		@Override
		protected boolean onTap(int arg0) {
			// The callback runs before the default tap handling, whichever marker was hit.
			callback.onOverlayclick();
			return super.onTap(arg0);
		}

	}

	/**
	 * Without a MapOverlayItem only the center and zoom change; with one, the overlay at index 0
	 * is removed and a new single-marker overlay is appended at the end of the list. Example:
	 * latitude 30.5 becomes 30500000 microdegrees.
	 */
	public static void loadBaiduMap(MapView mMapView, Activity activity,
			Double longitude, Double latitude, MapOverlayItem item) {
		MapController mMapController = mMapView.getController();
		GeoPoint point = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		mMapController.setCenter(point);
		mMapController.setZoom(18.0F);
		if (item != null) {
			// 替换第一个图层
			mMapView.getOverlays().remove(0);

			// The overlay gets no default drawable; the marker's icon comes only from the item's
			// resource id set below.
			Overlay locationOverlay = new Overlay(null, mMapView, item.getCallback());
			OverlayItem locationMarker = new OverlayItem(point, item.getName(),
					item.getAddress());
			locationMarker.setMarker(activity.getResources().getDrawable(
					item.getResourceId()));
			// 将marker添加到图层
			locationOverlay.addItem(locationMarker);
			mMapView.getOverlays().add(locationOverlay);
		}
		mMapView.refresh();

	}
	
	/**
	 * Like the single-point version, but the new overlay holds two markers: the target and a
	 * second one at the self coordinates drawn with drSelfRes. Both carry the item's name and
	 * address, and the view stays centered on the target, not on the self position.
	 */
	public static void loadBaiduMap(MapView mMapView, Activity activity,
			Double longitude, Double latitude, MapOverlayItem item,Double selflongitude, Double selflatitude,int drSelfRes) {
		MapController mMapController = mMapView.getController();
		GeoPoint point = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		
		// The self coordinates are unboxed even when item is null, so they must not be null.
		GeoPoint selfpoint = new GeoPoint((int) (selflatitude * 1E6),
				(int) (selflongitude * 1E6));
		
		mMapController.setCenter(point);
		mMapController.setZoom(18.0F);
		if (item != null) {
			// 替换第一个图层
			mMapView.getOverlays().remove(0);

			Overlay locationOverlay = new Overlay(null, mMapView, item.getCallback());
			OverlayItem locationMarker = new OverlayItem(point, item.getName(),
					item.getAddress());
			locationMarker.setMarker(activity.getResources().getDrawable(
					item.getResourceId()));
			
			OverlayItem locationMarkerSelf = new OverlayItem(selfpoint, item.getName(),
					item.getAddress());
			locationMarkerSelf.setMarker(activity.getResources().getDrawable(
					drSelfRes));
			// 将marker添加到图层
			locationOverlay.addItem(locationMarker);
			locationOverlay.addItem(locationMarkerSelf);
			mMapView.getOverlays().add(locationOverlay);
		}
		mMapView.refresh();

	}

	/**
	 * 封装百度定位信息
	 */
	public static BaiduLocationInfor pkgLocationInfo(BDLocation baiduLocation) {
		// A null fix yields null instead of an empty bean.
		if (baiduLocation == null) {
			return null;
		}
		BaiduLocationInfor locationInfor = new BaiduLocationInfor();
		locationInfor.setAddrStr(baiduLocation.getAddrStr());
		locationInfor.setCity(baiduLocation.getCity());
		locationInfor.setCityCode(baiduLocation.getCityCode());
		locationInfor.setDistrict(baiduLocation.getDistrict());
		locationInfor.setFloor(baiduLocation.getFloor());
		// An exception while setting the coordinates is printed and swallowed, so the fields after
		// this block are still copied.
		try {
			locationInfor.setLatitude(String.valueOf(baiduLocation
					.getLatitude()));
			locationInfor.setLongitude(String.valueOf(baiduLocation
					.getLongitude()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		locationInfor.setLocType(baiduLocation.getLocType());
		locationInfor.setNetworkLocationType(baiduLocation
				.getNetworkLocationType());
		locationInfor.setOperators(baiduLocation.getOperators());
		locationInfor.setProvince(baiduLocation.getProvince());
		locationInfor.setStreet(baiduLocation.getStreet());
		locationInfor.setStreetNumber(baiduLocation.getStreetNumber());
		locationInfor.setTime(baiduLocation.getTime());
		locationInfor.setHasAddr(baiduLocation.hasAddr());
		return locationInfor;
	}

	/**
	 * 封装搜索到的地址信息
	 */
	public static BaiduLocationInfor pkgMKAddrInfo(MKAddrInfo mkInfo) {
		// A null result yields null.
		if (mkInfo == null) {
			return null;
		}
		MKGeocoderAddressComponent addComp = mkInfo.addressComponents;
		BaiduLocationInfor locationInfor = new BaiduLocationInfor();
		locationInfor = new BaiduLocationInfor();
		locationInfor.setAddrStr(mkInfo.strAddr);
		locationInfor.setProvince(addComp.province);
		locationInfor.setCity(addComp.city);
		locationInfor.setDistrict(addComp.district);
		// Street, street number and the hasAddr flag are set only when the geocoder returned a
		// non-empty street; otherwise they keep whatever the new bean holds.
		if (!TextUtils.isEmpty(addComp.street)) {
			locationInfor.setHasAddr(true);
			locationInfor.setStreet(addComp.street);
			locationInfor.setStreetNumber(addComp.streetNumber);
		}
		// Microdegrees are turned back into degrees: 30500000 / 1e6 gives the string "30.5".
		locationInfor.setLongitude(String.valueOf((double) mkInfo.geoPt
				.getLongitudeE6() / 1e6));
		locationInfor.setLatitude(String.valueOf((double) mkInfo.geoPt
				.getLatitudeE6() / 1e6));

		return locationInfor;
	}

	/**
	 * Fired by Overlay when any of its markers is tapped.
	 */
	public static interface MapOverlayCallBack {
		void onOverlayclick();
	}
}
