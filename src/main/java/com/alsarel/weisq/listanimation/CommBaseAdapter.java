package com.alsarel.weisq.listanimation;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the animated list adapters: getView hands each row to getAnimatedView, which animates it
 * with the state kept here (screen size, scroll speed, rows already animated).
 */
public abstract class CommBaseAdapter extends BaseAdapter {

	protected View v;
	protected SparseBooleanArray positionsMapper = new SparseBooleanArray();
	protected int previousPostition = -1;
	protected double speed;
	protected SpeedScrollListener scrollListener;
	protected long animDuration;
	protected int width;
	protected int height;
	protected Interpolator interpolator;

	public CommBaseAdapter(Context context, SpeedScrollListener scrollListener, List<?> objects) {
		this.scrollListener = scrollListener;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		defineInterpolator();
	}

	protected abstract void defineInterpolator();

	public abstract View getAnimatedView(int position, View convertView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getAnimatedView(position, convertView, parent);
	}
}
