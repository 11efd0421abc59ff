/*
 * Shows coin history entries (member name, count, price and date) in rows recycled through a
 * ViewHolder kept in the view tag. The row backgrounds alternate, white on even positions and
 * list_item_bg on odd ones.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.GoldHistory;

import java.util.ArrayList;

public class CoinHistoryListAdapter extends BaseAdapter{
	private ArrayList<GoldHistory.GoldHistoryDetails> list=new ArrayList<GoldHistory.GoldHistoryDetails>();
	private Context context;
	/**
	 * These hold resolved colour ints and are fetched again from resources on every getView call.
	 */
	private int line1,line2;
	public CoinHistoryListAdapter(Context context,ArrayList<GoldHistory.GoldHistoryDetails> list)
	{
		super();
		this.context=context;
		this.list=list;
	}
	
	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder viewHolder;
		if(convertView==null)
		{
			convertView=LayoutInflater.from(context).inflate(R.layout.coin_history_item, null);
			viewHolder=new ViewHolder();
			viewHolder.user=(TextView) convertView.findViewById(R.id.history_user_tv);
			viewHolder.countsLl=(LinearLayout) convertView.findViewById(R.id.history_counts_ll);
			viewHolder.counts=(TextView) convertView.findViewById(R.id.history_counts_tv);
			viewHolder.priceLl=(LinearLayout) convertView.findViewById(R.id.history_price_ll);
			viewHolder.price=(TextView) convertView.findViewById(R.id.history_price_tv);
			viewHolder.time=(TextView) convertView.findViewById(R.id.history_time_tv);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder=(ViewHolder) convertView.getTag();
		}

		GoldHistory.GoldHistoryDetails ghd=list.get(position);

		line1=context.getResources().getColor(R.color.white);
		line2=context.getResources().getColor(R.color.list_item_bg);

		// For example, position 4 gets white and position 5 gets list_item_bg; the colour is set
		// on the two LinearLayouts instead of on the count and price text views.
		viewHolder.user.setBackgroundColor(position%2 ==0? line1 :line2);
		viewHolder.countsLl.setBackgroundColor(position%2 ==0? line1 :line2);
		viewHolder.priceLl.setBackgroundColor(position%2 ==0? line1 :line2);
		viewHolder.time.setBackgroundColor(position%2 ==0? line1 :line2);

		viewHolder.user.setText(ghd.getMEMBERNAME());
		viewHolder.counts.setText(ghd.getGCNUMBER());
		viewHolder.price.setText(ghd.getGCPRICE());
		viewHolder.time.setText(ghd.getGCDATE());
		
		return convertView;
	}

	public class ViewHolder
	{
		private TextView user;
		private LinearLayout countsLl;
		private TextView counts;
		private LinearLayout priceLl;
		private TextView price;
		private TextView time;
	}
}
