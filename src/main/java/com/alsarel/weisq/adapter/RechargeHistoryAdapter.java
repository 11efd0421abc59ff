/*
 * Binds each recharge record to a three-column row showing VIPDNUM, the amount and the date, with
 * column backgrounds alternating between two drawable sets on even and odd rows. Views are
 * recycled through convertView, and a ViewHolder is kept in each view's tag.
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
import com.alsarel.weisq.bean.GetVipAddList;

import java.util.ArrayList;

/**
 * 会员卡充值记录adapter
 * 
 * @ClassName RechargeHistoryAdapter
 *
 */
public class RechargeHistoryAdapter extends BaseAdapter {
	/**
	 * Hold only the most recently loaded drawables; getView reloads all four on every call, so
	 * nothing carries over between rows.
	 */
	private Drawable  left1;
	private Drawable left2;
	private Drawable  right1;
	private Drawable  right2;

	private Context context;
	private ArrayList<GetVipAddList.VipRechargeDetails> list = new ArrayList<>();
	

	public  RechargeHistoryAdapter(Context context,ArrayList<GetVipAddList.VipRechargeDetails> list){
		this.context = context;
		this.list = list;
		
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
		ViewHolder viewHolder;
		// A new row is inflated only when no recycled view is offered, and its looked-up children
		// are stored in the tag for later reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.recharge_history_item, null);
			viewHolder = new ViewHolder();
			viewHolder.rechargeItem = (LinearLayout) convertView
					.findViewById(R.id.recharge_history_item_ll);
			viewHolder.rechargeVipDate = (TextView) convertView
					.findViewById(R.id.recharge_vipdata_tv);
			viewHolder.rechargeAmount = (TextView) convertView
					.findViewById(R.id.recharge_amount_tv);
			viewHolder.rechargeTime = (TextView) convertView
					.findViewById(R.id.recharge_time_tv);
			
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GetVipAddList.VipRechargeDetails vrd =  list.get(position);
		left1 = context.getResources().getDrawable(R.drawable.echange_item_left1);
		left2 = context.getResources().getDrawable(R.drawable.echange_item_left2);
		right1 =  context.getResources().getDrawable(R.drawable.echange_item_right1);
		right2 = context.getResources().getDrawable(R.drawable.echange_item_right2);
		// Even positions take left1 and right1 while odd ones take left2 and right2, e.g. position
		// 3 gets left2 and right2, giving striped rows.
		viewHolder.rechargeVipDate.setBackgroundDrawable((position%2==0)?left1:left2);
		viewHolder.rechargeAmount.setBackgroundDrawable((position%2==0)?left1:left2);
		viewHolder.rechargeTime.setBackgroundDrawable((position%2==0)?right1:right2);
		viewHolder.rechargeVipDate.setText(vrd.getVIPDNUM());
		// An empty amount shows nothing; otherwise it gets the ￥ sign, e.g. 50 becomes ￥50.
		viewHolder.rechargeAmount.setText(TextUtils.isEmpty(vrd.getACCTAMT())?"":"￥"+vrd.getACCTAMT());
		viewHolder.rechargeTime.setText(vrd.getACCTDATE());
		
		return convertView;
	}

	/**
	 * Child views found once per inflated row and reused whenever that row is recycled.
	 */
	public class ViewHolder {
		private LinearLayout rechargeItem;
		private TextView rechargeVipDate;
		private TextView rechargeAmount;
		private TextView rechargeTime;
	}
}
