/*
 * Feeds a left-hand category menu in which each row shows a Classification's CC_NAME. The row
 * whose position matches the "checkedIndex" entry of the shared map is marked selected and
 * coloured. The map is held by reference, so a new "checkedIndex" value takes effect on the next
 * redraw.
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

public class CategoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * "checkedIndex" must be stored as a String, because getView compares it with
	 * String.valueOf(position); an Integer value never matches.
	 */
	private HashMap<String, Object> map;
	private List<Classification> list;

	public CategoryAdapter(Context context,HashMap<String, Object> map,List<Classification> list) {
		this.context=context;
		this.map=map;
		this.list=list;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return list != null ? list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return  list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null)
		{
			convertView=inflater.inflate(R.layout.supermarketdetails_left_item, null);
			viewHolder=new ViewHolder();
			viewHolder.left_menu_ll=(RelativeLayout)convertView.findViewById(R.id.left_menu_ll);
			viewHolder.item_type_l=(CheckedTextView)convertView.findViewById(R.id.item_type_l);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		Classification data_l= list.get(position);
		viewHolder.item_type_l.setText(data_l.getCC_NAME());
		// For example, a checkedIndex of "2" selects only position 2; both branches set the
		// selection and the colour so a recycled row drops its old highlight.
		if(String.valueOf(position).equals(map.get("checkedIndex")))
		{
			viewHolder.item_type_l.setSelected(true);
			viewHolder.item_type_l.setTextColor(context.getResources().getColor(R.color.supermarket_left_list_tv_select));
		}
		else
		{
			viewHolder.item_type_l.setSelected(false);
			viewHolder.item_type_l.setTextColor(context.getResources().getColor(R.color.supermarket_left_list_tv_normal));
		}
		return convertView;
	}


	private class ViewHolder{
		public  RelativeLayout left_menu_ll;
		public  CheckedTextView item_type_l;
	}
}
