/*
 * Shows gold-coin records as rows with alternating colors, each with source, date, a signed amount
 * and a running total. The total is not computed here: getView reads it from the totalGold list
 * passed in, at the same position as the record, so the caller has to keep both lists aligned.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.GetGoldcoinList;

import java.util.ArrayList;
import java.util.List;

public class GetGoldcoinListAdapter extends BaseAdapter {
	private ArrayList<GetGoldcoinList.GetColdcoin> list = new ArrayList<GetGoldcoinList.GetColdcoin>();
	private int line1;
	private int line2;
	private Context context;
					 
	
	/**
	 * Read by position in getView; if it is shorter than the record list, the get throws and the
	 * catch below leaves that row's amount set but its total text unchanged.
	 */
	public List<Double> totalGold = new ArrayList<Double>();
	
 	public GetGoldcoinListAdapter(Context context,ArrayList<GetGoldcoinList.GetColdcoin>list,List<Double> totalGold){
		this.context = context;
		this.list = list;
		this.totalGold = totalGold;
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
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.coin_benefit_item, null);
			viewHolder = new ViewHolder();
			viewHolder.coinBenefit = (LinearLayout)convertView.findViewById(R.id.coin_benefit_item_ll);
			viewHolder.benefitFrom = (TextView)convertView.findViewById(R.id.benefit_from_tv);
			viewHolder.time = (TextView)convertView.findViewById(R.id.time_tv);
			viewHolder.coinCountsLL = (LinearLayout)convertView.findViewById(R.id.coin_counts_ll);
			viewHolder.coinCounts = (TextView)convertView.findViewById(R.id.coin_counts_tv);
			viewHolder.totalTv = (TextView)convertView.findViewById(R.id.total_tv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		final GetGoldcoinList.GetColdcoin gcc = list.get(position);
		// Colors are looked up on every bind; even positions get white and odd ones list_item_bg,
		// so position 3 gets list_item_bg.
		line1 = context.getResources().getColor(R.color.white);
		line2 = context.getResources().getColor(R.color.list_item_bg);
		viewHolder.totalTv.setBackgroundColor(position%2 == 0 ? line1 : line2);
		viewHolder.benefitFrom.setBackgroundColor(position%2 == 0 ? line1 : line2);
		viewHolder.coinCountsLL.setBackgroundColor(position%2 == 0 ? line1 : line2);
		viewHolder.time.setBackgroundColor(position%2 == 0 ? line1 : line2);
		viewHolder.benefitFrom.setText(gcc.getSOURCEFROM());
		viewHolder.time.setText(gcc.getACCTDATE());
		try {
			// An empty or null amount counts as 0.0; non-numeric text throws
			// NumberFormatException, which is caught below, so neither the amount nor the total is
			// updated on that bind.
			double goldCoins = TextUtils.isEmpty(gcc.getGIVERGOLDCOIN())?0.0:Double.parseDouble(gcc.getGIVERGOLDCOIN());
			// Only positive amounts get a plus sign, and all use four decimals: "12.5" shows
			// +12.5000, "-3" shows -3.0000 and an empty value shows 0.0000.
			viewHolder.coinCounts.setText(goldCoins > 0.0? "+" +String.format("%.4f", goldCoins) : ""+String.format("%.4f", goldCoins));
			viewHolder.totalTv.setText(String.format("%.4f", totalGold.get(position)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	public class ViewHolder{
		private LinearLayout coinBenefit ;
		private TextView benefitFrom;
		private TextView time;
		private LinearLayout coinCountsLL;
		private TextView coinCounts;
		private TextView totalTv;
	}
}
