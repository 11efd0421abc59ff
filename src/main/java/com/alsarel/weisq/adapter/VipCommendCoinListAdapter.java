/*
 * Binds a caller-owned list of GetVipList.VipCommendCoin entries to agent_coin_benefit_item, the
 * same row layout IntgCoinAdapter uses, filling the name, date and coin TextViews. Rows are
 * recycled through a ViewHolder kept in each row's tag. The list is held by reference, not copied.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.GetVipList;

import java.util.ArrayList;

/**
 * Gold coins earned from recommended VIPs: who, when and how many, in the gold-coin income row.
 */
public class VipCommendCoinListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<GetVipList.VipCommendCoin> list;

	public VipCommendCoinListAdapter(Context context, ArrayList<GetVipList.VipCommendCoin> list) {
		this.context = context;
		this.list = list;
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
		// Only new rows look up their TextViews; recycled rows reuse the holder stored in their
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.agent_coin_benefit_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.benefit_from_tv);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time_tv);
			viewHolder.coins = (TextView) convertView.findViewById(R.id.coin_counts_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every text is set on each call, so a recycled row loses the previous entry's values.
		GetVipList.VipCommendCoin coin = list.get(position);
		viewHolder.name.setText(coin.getCNAME());
		viewHolder.time.setText(coin.getACCTDATE());
		// The "+" is always prefixed to the value as it arrives, for example "5" shows as "+5"; a
		// value that already has a sign gets a second one.
		viewHolder.coins.setText("+" + coin.getGIVERGOLDCOIN());
		return convertView;
	}

	/**
	 * The field names differ from IntgCoinAdapter's holder, but they point at the same three ids.
	 */
	class ViewHolder {
		TextView name;
		TextView time;
		TextView coins;
	}
}
