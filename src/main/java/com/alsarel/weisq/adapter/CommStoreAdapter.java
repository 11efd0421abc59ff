/*
 * Binds a caller-owned list of VipMember objects to rows inflated from
 * agent_detail_comm_store_item. Recycled rows are reused through a ViewHolder kept in each row's
 * tag. The list is held by reference, not copied, so the caller must call notifyDataSetChanged
 * after changing it for the rows to follow.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.VipMember;

import java.util.ArrayList;

/**
 * An agent's registered members or merchants: name and registration date.
 */
public class CommStoreAdapter extends BaseAdapter {
	private ArrayList<VipMember> list;
	private Context context;

	public CommStoreAdapter(ArrayList<VipMember> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list throws here; an empty one shows no rows.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id does not stay with a member when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a freshly inflated row looks up its TextViews; a recycled row takes them from its
		// tag and skips the findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.agent_detail_comm_store_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_agent_detail_comm_store_item_name);
			viewHolder.date = (TextView) convertView.findViewById(R.id.tv_agent_detail_comm_store_item_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every call, because a recycled row still shows the member it held
		// before.
		VipMember member = list.get(position);
		viewHolder.name.setText(member.getMEMBER_NAME());
		viewHolder.date.setText(member.getAPPLY_DATE());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView date;
	}
}
