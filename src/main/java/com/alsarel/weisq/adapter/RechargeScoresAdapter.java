/*
 * Binds score change records to rows showing the source, the signed change, the running total and
 * the date, with even and odd rows taking different background drawables. The running totals come
 * from a separate caller-supplied list read at the same position as the record, so the two lists
 * must line up index by index. Rows are recycled through convertView, with a ViewHolder stored in
 * the tag.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.GetScoreList;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分充值详情adapter
 * 
 * @ClassName RechargeScoresAdapter
 *
 */
public class RechargeScoresAdapter extends BaseAdapter{
	private Drawable  left1;
	private Drawable left2;
	private Drawable  right1;
	private Drawable  right2;
	private List<GetScoreList.GetScore> list = new ArrayList<>();
	/**
	 * Running totals parallel to list: entry i is shown on row i.
	 */
	public List<Integer> totalScores = new ArrayList<>();
	private Context context;
	

	public  RechargeScoresAdapter(List<GetScoreList.GetScore> list ,Context context,List<Integer> totalScores){
		this.list = list;
		this.context = context;
		this.totalScores=totalScores;
	}

	@Override
	public int getCount() {
		// A null record list counts as empty.
		return list!=null?list.size():0;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.rechargescores_viewpager3_item, null);
			viewHolder = new ViewHolder();
			viewHolder.coinsFrom = (TextView) convertView
					.findViewById(R.id.coins_from_tv);
			viewHolder.countsLL = (LinearLayout) convertView
					.findViewById(R.id.counts_ll);
			viewHolder.coinsCounts = (TextView) convertView
					.findViewById(R.id.counts_tv);
			viewHolder.totalScores = (TextView) convertView
					.findViewById(R.id.total_scores_tv);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.time_tv);
			
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GetScoreList.GetScore gs =  list.get(position);
		left1 = context.getResources().getDrawable(R.drawable.echange_item_left1);
		left2 = context.getResources().getDrawable(R.drawable.echange_item_left2);
		right1 =  context.getResources().getDrawable(R.drawable.echange_item_right1);
		right2 = context.getResources().getDrawable(R.drawable.echange_item_right2);
		// Parity picks the drawables: even rows use left1 and right1, odd rows left2 and right2,
		// and only the total column gets the right-hand drawable.
		viewHolder.coinsFrom.setBackgroundDrawable((position%2==0)?left1:left2);
		viewHolder.countsLL.setBackgroundDrawable((position%2==0)?left1:left2);
		viewHolder.time.setBackgroundDrawable((position%2==0)?left1:left2);
		viewHolder.totalScores.setBackgroundDrawable((position%2==0)?right1:right2);
		viewHolder.coinsFrom.setText(gs.getSOURCEFROM());
		try {
		    // An empty score counts as zero; positive values get a plus sign, e.g. 20 shows +20,
		    // -5 shows -5 and 0 shows 0.
		    int scores = TextUtils.isEmpty(gs.getSCORES())?0:Integer.parseInt(gs.getSCORES());
		    viewHolder.coinsCounts.setText((scores>0?"+"+scores:""+scores));
		    viewHolder.totalScores.setText(String.valueOf(totalScores.get(position)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewHolder.time.setText(gs.getACCTDATE());
		
		
		return convertView;
	}

	public class ViewHolder {
		private TextView coinsFrom;//积分来源
		private LinearLayout countsLL;
		private TextView coinsCounts;//积分变动
		private TextView totalScores;//累计积分
		private TextView time;//积分时间
		
	}
}
