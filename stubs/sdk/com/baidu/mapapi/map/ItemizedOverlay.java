package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.graphics.drawable.Drawable;

/** Stand-in for the Baidu map SDK's marker layer: keeps its markers; onTap is where a tap on marker i lands. */
public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
	protected final List<T> items = new ArrayList<T>();
	protected final Drawable defaultMarker;
	protected final MapView mapView;

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(T item) {
		items.add(item);
	}

	protected boolean onTap(int index) {
		return false;
	}
}
