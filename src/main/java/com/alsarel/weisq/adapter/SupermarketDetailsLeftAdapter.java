/*
 * Lists goods categories for a side menu and highlights the chosen one. getView reuses row
 * holders, writes each category name, and marks a row selected, with the selected text color, when
 * its position as a string equals the "checkedIndex" value in the shared map; every other row is
 * reset to the normal look.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.Classification;

import java.util.HashMap;
import java.util.List;

public class SupermarketDetailsLeftAdapter extends BaseAdapter {
	private HashMap<String, Object> map;
	private List<Classification> list;
	private Context context;
	private LayoutInflater inflater;

	public SupermarketDetailsLeftAdapter(HashMap<String, Object> map,
			List<Classification> list, Context context) {
		this.map = map;
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
		LeftViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.supermarketdetails_left_item, null);
			viewHolder = new LeftViewHolder();
			viewHolder.left_menu_ll = (RelativeLayout) convertView.findViewById(R.id.left_menu_ll);
			viewHolder.item_type_l = (CheckedTextView) convertView.findViewById(R.id.item_type_l);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LeftViewHolder) convertView.getTag();
		}
		Classification data_l = list.get(position);
		viewHolder.item_type_l.setText(data_l.getCC_NAME());
		// Compares a String with the map value, so the value must be stored as a String: "3"
		// selects row 3, but Integer 3 matches no row. The else branch resets rows because views
		// are recycled.
		if (String.valueOf(position).equals(map.get("checkedIndex"))) {
			viewHolder.item_type_l.setSelected(true);
			viewHolder.item_type_l.setTextColor(context.getResources().getColor(R.color.supermarket_left_list_tv_select));
		} else {
			viewHolder.item_type_l.setSelected(false);
			viewHolder.item_type_l.setTextColor(context.getResources().getColor(R.color.supermarket_left_list_tv_normal));
		}
		return convertView;
	}

	class LeftViewHolder {
		public RelativeLayout left_menu_ll;
		public CheckedTextView item_type_l;
	}
}
