/*
 * Renders each GetCommunity as one TextView of two lines. The TextView is made in code and reused
 * when the list recycles it, so only its text is set again.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsarel.weisq.bean.GetCommunity;

import java.util.ArrayList;

/**
 * Communities near the position: name, with the address below it.
 */
public class SearchCommunityAdapter extends BaseAdapter {
	private ArrayList<GetCommunity> list;
	private Context context;

	public SearchCommunityAdapter(ArrayList<GetCommunity> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GetCommunity community = list.get(position);
		TextView tv = (TextView) convertView;
		// New TextViews get padding and size once; a recycled one already has them.
		if (tv == null) {
			tv = new TextView(context);
			tv.setPadding(30, 24, 30, 24);
			tv.setTextSize(16);
		}
		// The newline puts the address on a second line; a null name or address shows as the word
		// "null", because string concatenation turns null into that text.
		tv.setText(community.getCOMMUNITY_NAME() + "\n" + community.getCOMMUNITYADD());
		return tv;
	}
}
