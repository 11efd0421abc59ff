/*
 * Shows each Region's REGION_NAME in a plain TextView made in code, with no layout resource. The
 * caller's Context and list are kept as given.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsarel.weisq.bean.Region;

import java.util.List;

/**
 * Province, city or area names to pick from, one a row.
 */
public class RegionListAdapter extends BaseAdapter {
	private Context context;
	private List<Region> data;

	public RegionListAdapter(Context context, List<Region> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because every row this adapter returns is a TextView, and the list hands
		// back only those rows for reuse.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			// Padding and size are set only when the view is made, because recycled rows keep
			// them; only the text changes on each call.
			tv.setPadding(30, 24, 30, 24);
			tv.setTextSize(16);
		}
		tv.setText(data.get(position).getREGION_NAME());
		return tv;
	}
}
