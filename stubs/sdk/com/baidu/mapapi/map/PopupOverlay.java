package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's bubble layer: showing puts it on the map's layers with its view
 * and point, hiding takes it off. A click on the bubble's view reports bubble 0 to the listener.
 */
public class PopupOverlay extends Overlay {
	private final MapView mapView;
	private final PopupClickListener listener;
	protected View popView;
	protected GeoPoint popPoint;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void showPopup(View view, GeoPoint point, int yOffset) {
		popView = view;
		popPoint = point;
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClickedPopup(0);
			}
		});
		if (!mapView.getOverlays().contains(this)) {
			mapView.getOverlays().add(this);
		}
	}

	public void hidePop() {
		mapView.getOverlays().remove(this);
		popView = null;
		popPoint = null;
	}
}
