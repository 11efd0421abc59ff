package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's map view. Drawing the map is a renderer's work, so this is a plain
 * View that keeps its centre (the SDK's default, Beijing, until set), zoom and layers as the code
 * sets them. It starts with one base layer, so the code's "replace the first layer" finds one.
 */
public class MapView extends View {
	GeoPoint center = new GeoPoint(39915000, 116404000);
	float zoom = 12f;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		overlays.add(new Overlay());
	}

	public MapController getController() {
		return controller;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
	}
}
