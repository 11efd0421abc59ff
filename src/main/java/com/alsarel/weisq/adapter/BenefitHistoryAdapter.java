/*
 * Shows benefit history entries (member name, rate, amount and date) in list rows that are
 * recycled through a ViewHolder kept in the view tag. Even and odd positions get different
 * background drawables, so the rows alternate.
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
import com.alsarel.weisq.bean.GetVipComList;

import java.util.ArrayList;

public class BenefitHistoryAdapter extends BaseAdapter{
	/**
	 * The constructor replaces this empty list with the caller's list and keeps a reference to it,
	 * so the row count follows that list.
	 */
	private ArrayList<GetVipComList.ComList> list=new ArrayList<GetVipComList.ComList>();
	private Context context;
	/**
	 * These are used only inside getView and are reloaded from resources on every call.
	 */
	private Drawable left1,left2,right1,right2;
	public BenefitHistoryAdapter(Context context, ArrayList<GetVipComList.ComList> list) 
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
			convertView=LayoutInflater.from(context).inflate(R.layout.benefit_history_item, null);
			viewHolder=new ViewHolder();
			viewHolder.benefitItem=(LinearLayout) convertView.findViewById(R.id.benefit_history_item_ll);
			viewHolder.benefitName=(TextView) convertView.findViewById(R.id.name_tv);
			viewHolder.benefitRatio=(TextView) convertView.findViewById(R.id.benefit_ratio_tv);
			viewHolder.benefitTotal=(TextView) convertView.findViewById(R.id.benefit_total_tv);
			viewHolder.benefitTime=(TextView) convertView.findViewById(R.id.benefit_time_tv);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder=(ViewHolder) convertView.getTag();
		}

		GetVipComList.ComList cl=list.get(position);

		// For the backgrounds, variant 1 goes to even positions and variant 2 to odd ones; for
		// example, position 3 gets left2 on the name, rate and total cells and right2 on the time
		// cell.
		left1 = context.getResources().getDrawable(R.drawable.echange_item_left1);
		left2 = context.getResources().getDrawable(R.drawable.echange_item_left2);
		right1 = context.getResources().getDrawable(R.drawable.echange_item_right1);
		right2 = context.getResources().getDrawable(R.drawable.echange_item_right2);

		viewHolder.benefitName.setBackgroundDrawable(position%2==0?left1:left2);
		viewHolder.benefitRatio.setBackgroundDrawable(position%2==0?left1:left2);
		viewHolder.benefitTotal.setBackgroundDrawable(position%2==0?left1:left2);
		viewHolder.benefitTime.setBackgroundDrawable(position%2==0?right1:right2);

		viewHolder.benefitName.setText(TextUtils.isEmpty(cl.getOrgmemname())?"":cl.getOrgmemname());
		// An empty rate shows nothing rather than a lone "%"; "12" shows "12%".
		viewHolder.benefitRatio.setText(TextUtils.isEmpty(cl.getComrate())?"":cl.getComrate()+"%");
		viewHolder.benefitTotal.setText(cl.getComamt());
		viewHolder.benefitTime.setText(cl.getComdate());
		
		return convertView;
	}

	public class ViewHolder
	{
		private LinearLayout benefitItem;
		private TextView benefitName;
		private TextView benefitRatio;
		private TextView benefitTotal;
		private TextView benefitTime;
	}
}
