/*
 * Lists each SearchHis address name in a plain TextView made in code. The list is held by
 * reference, so the caller must call notifyDataSetChanged after adding a search for the new entry
 * to show.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsarel.weisq.bean.SearchHis;

import java.util.ArrayList;

/**
 * Addresses searched before, one a row.
 */
public class SearchHisAdapter extends BaseAdapter {
	private ArrayList<SearchHis> list;
	private Context context;

	public SearchHisAdapter(ArrayList<SearchHis> list, Context context) {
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
		// The cast holds because every row this adapter gives out is a TextView.
		TextView tv = (TextView) convertView;
		// Styling happens only on creation; a recycled TextView keeps it, and the text is replaced
		// below.
		if (tv == null) {
			tv = new TextView(context);
			tv.setPadding(30, 24, 30, 24);
			tv.setTextSize(16);
		}
		tv.setText(list.get(position).getAddressName());
		return tv;
	}
}
