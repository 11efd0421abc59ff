/*
 * Binds a caller-owned list of NUMList entries to rows of agent_coin_benefit_item, filling the
 * source, date and amount TextViews. Rows are recycled, with a ViewHolder in each row's tag. The
 * list is held by reference, so changes to it show only after notifyDataSetChanged.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.NUMList;

import java.util.ArrayList;

/**
 * An agent's score or gold-coin income: source, date and amount, in the gold-coin income row.
 */
public class IntgCoinAdapter extends BaseAdapter {
	private ArrayList<NUMList> list;
	private Context context;

	public IntgCoinAdapter(ArrayList<NUMList> list, Context context) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Lookups happen once per inflated row; later binds of the same row reuse the holder from
		// its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.agent_coin_benefit_item, null);
			viewHolder = new ViewHolder();
			viewHolder.source = (TextView) convertView.findViewById(R.id.benefit_from_tv);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time_tv);
			viewHolder.num = (TextView) convertView.findViewById(R.id.coin_counts_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// All three texts are set on every call, since a recycled row keeps the previous entry's
		// values.
		NUMList item = list.get(position);
		viewHolder.source.setText(item.getSOURCEFROM());
		viewHolder.time.setText(item.getACCTDATE());
		// The amount is shown as the text it arrives in, with no sign added, unlike the "+" that
		// VipCommendCoinListAdapter puts in the same TextView of this layout.
		viewHolder.num.setText(item.getNUM());
		return convertView;
	}

	class ViewHolder {
		TextView source;
		TextView time;
		TextView num;
	}
}
