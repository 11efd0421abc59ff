/*
 * Shows a history of commission records, one row each with amount, date and status. Rows alternate
 * between two background sets by position, and any empty or null field shows a placeholder text.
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
import com.alsarel.weisq.bean.ComissiongetList.Comissionget;

import java.util.ArrayList;

/**
 * 优惠记录列表
 */
public class DiscountHistoryAdapter extends BaseAdapter {
	/**
	 * All four drawables are loaded again from resources on every getView call; only the pair that
	 * matches the row's parity is used.
	 */
	private Drawable left1;
	private Drawable left2;
	private Drawable right1;
	private Drawable right2;
	private ArrayList<Comissionget> list = new ArrayList<Comissionget>();
	private Context context;

	public DiscountHistoryAdapter(Context context,
			ArrayList<Comissionget> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {

		// The list passed in must not be null, since its size is read directly.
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.discount_history_item, null);
			viewHolder =  new ViewHolder();
			viewHolder.discountItem = (LinearLayout) convertView.findViewById(R.id.discount_history_item_ll);
			viewHolder.discountAmount =(TextView) convertView.findViewById(R.id.discount_amount_tv);
			viewHolder.discountTime = (TextView) convertView.findViewById(R.id.discount_time_tv);
			viewHolder.discountStatus = (TextView) convertView.findViewById(R.id.discount_status_tv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView
					.getTag();
		}
		Comissionget cg = list.get(position);
		left1 = context.getResources().getDrawable(
				R.drawable.echange_item_left1);
		left2 = context.getResources().getDrawable(
				R.drawable.echange_item_left2);
		right1 = context.getResources().getDrawable(
				R.drawable.echange_item_right1);
		right2 = context.getResources().getDrawable(
				R.drawable.echange_item_right2);
		
		// Even positions use left1 and right1, odd positions use left2 and right2; for example,
		// position 3 takes left2 and right2.
		viewHolder.discountAmount
				.setBackgroundDrawable((position % 2 == 0) ? left1 : left2);
		viewHolder.discountTime
				.setBackgroundDrawable((position % 2 == 0) ? left1 : left2);
		viewHolder.discountStatus
				.setBackgroundDrawable((position % 2 == 0) ? right1 : right2);
		// TextUtils.isEmpty covers both null and "", so either one shows the placeholder.
		viewHolder.discountAmount.setText((!TextUtils.isEmpty(cg.getCmgamt())) ? cg.getCmgamt(): "数据异常");
		viewHolder.discountTime.setText(!TextUtils.isEmpty(cg.getCmgdate()) ? cg.getCmgdate(): "数据异常");
		viewHolder.discountStatus.setText(!TextUtils.isEmpty(cg.getComstatus()) ? cg.getComstatus(): "数据异常");

		return convertView;
	}
	public class ViewHolder{
		private LinearLayout discountItem;
		private TextView discountAmount;
		private TextView discountTime;
		private TextView discountStatus;
	}

}
