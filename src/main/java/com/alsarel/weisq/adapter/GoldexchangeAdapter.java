/*
 * Shows award exchange records as rows of status, award name, cost and date, switching between two
 * sets of background drawables by row position. getView reuses recycled rows through the
 * ViewHolder tag and sets every text field again on each bind, so no text from a previous record
 * is left behind.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.AwardRecords;

import java.util.ArrayList;

public class GoldexchangeAdapter extends BaseAdapter {
	private ArrayList<AwardRecords.AwradRecordsAwrad> list = new ArrayList<AwardRecords.AwradRecordsAwrad>();
	private Context context;
	private Drawable left1;
	private Drawable left2;
	private Drawable right1;
	private Drawable right2;
	 

	public GoldexchangeAdapter(Context context,
			ArrayList<AwardRecords.AwradRecordsAwrad> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.exchange_history_item, null);
			viewHolder = new ViewHolder();
			viewHolder.exchangeItem = (LinearLayout) convertView
					.findViewById(R.id.echange_history_item_ll);
			viewHolder.exchangeStatus = (TextView) convertView
					.findViewById(R.id.exchange_status_tv);
			viewHolder.goodName = (TextView) convertView
					.findViewById(R.id.exchange_goodname_tv);
			viewHolder.exchangeCost = (TextView) convertView
					.findViewById(R.id.exchange_cost_tv);
			viewHolder.exchangeTime = (TextView) convertView
					.findViewById(R.id.exchange_time_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final AwardRecords.AwradRecordsAwrad ara = list.get(position);
		// The four drawables are fetched again on every bind and kept in the fields only until the
		// next one. Even positions take right1 and left1, odd positions right2 and left2, so
		// position 0 gets right1 for the status and left1 for the other three cells.
		left1 = context.getResources().getDrawable(R.drawable.echange_item_left1);
		left2 = context.getResources().getDrawable(R.drawable.echange_item_left2);
		right1 = context.getResources().getDrawable(R.drawable.echange_item_right1);
		right2 = context.getResources().getDrawable(R.drawable.echange_item_right2);
		viewHolder.exchangeStatus.setBackgroundDrawable(position%2 == 0 ? right1 : right2);
		viewHolder.goodName.setBackgroundDrawable(position%2 == 0 ? left1 : left2);
		viewHolder.exchangeCost.setBackgroundDrawable(position%2 == 0 ? left1 : left2);
		viewHolder.exchangeTime.setBackgroundDrawable(position%2 == 0 ? left1 : left2);
		// AWSTATUS is compared as text: "true" gives the received label, "false" gives the
		// not-received label, and any other value, null included, leaves the status empty.
		String exchangeStatus = "";
		if ("true".equals(ara.getAWSTATUS())) {
			exchangeStatus = "已领取";
		} else if ("false".equals(ara.getAWSTATUS())) {
			exchangeStatus = "未领取";
		}
		viewHolder.exchangeStatus.setText(exchangeStatus);
		viewHolder.goodName.setText(ara.getAWARDNAME());
		// The cost text joins the coin amount and the item count; AWUSE "100" and AWQUTITY "2"
		// give 100金币(2个), and a null getter result shows as null in the text.
		String exchangeDetails = (ara.getAWUSE() + "金币(" + ara.getAWQUTITY() + "个)");
		viewHolder.exchangeCost.setText(exchangeDetails);
		viewHolder.exchangeTime.setText(ara.getAWDATE());
		return convertView;
	}

	public class ViewHolder {
		private LinearLayout exchangeItem;
		private TextView exchangeStatus;
		private TextView goodName;
		private TextView exchangeCost;
		private TextView exchangeTime;
	}
}
