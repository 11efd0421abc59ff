/*
 * Shows a list of trades grouped by date. A date header appears on the first row of each run of
 * equal TDDATE values, with a today marker when that date matches the current day. A divider line
 * is shown on rows that have no header, and a bottom line is shown only on the last row.
 * Cancellable trades show a cancel icon whose click passes the trade to DealCancelCallBack.
 */
package com.alsarel.weisq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.TradingList.Trading;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 交易记录列表，按日期分组显示
 */
@SuppressLint("SimpleDateFormat")
public class DealRecordAdapter extends BaseAdapter {
	
    /**
     * The pattern gives month and day without leading zeros, for example "3月5日", and is compared
     * with TDDATE as plain text.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
	private List<Trading> list;
	private LayoutInflater inf;
	/** 回调接口 */
	private DealCancelCallBack callback;

	public DealRecordAdapter(Context context, List<Trading> list,
			DealCancelCallBack callback) {
		this.list = list;
		inf = LayoutInflater.from(context);
		this.callback = callback;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return list == null ? 0 : list.size();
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
		DealRecordHolder holder = null;
		Trading temp = list.get(position);
		if (convertView == null) {
			convertView = inf.inflate(R.layout.gmkt_deal_record_item, null);
			holder = new DealRecordHolder();
			holder.rltTitle = (RelativeLayout) convertView.findViewById(R.id.rlt_gmkt_deal_record_item_title);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_gmkt_deal_record_date);
			holder.tvToday = (TextView) convertView.findViewById(R.id.tv_gmkt_deal_record_today);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_gmkt_deal_record_time);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_gmkt_deal_record_price);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_gmkt_deal_record_count);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_gmkt_deal_record_status);
			holder.ivCancel = (ImageView) convertView.findViewById(R.id.iv_gmkt_deal_record_cancel);
			holder.vLineFront = convertView.findViewById(R.id.v_gmkt_deal_record_item_linefront);
			holder.vLineBottom = convertView.findViewById(R.id.v_gmkt_deal_record_item_linebottom);
			convertView.setTag(holder);
		} else {
			holder = (DealRecordHolder) convertView.getTag();
		}

		// A header row hides the upper divider line, because the header already separates it from
		// the row before.
		if (dateShow(position)) {
			holder.rltTitle.setVisibility(View.VISIBLE);
			holder.vLineFront.setVisibility(View.GONE);
			holder.tvDate.setText(temp.getTDDATE());
			// Today is recomputed on each bind, so the marker moves on if the list is redrawn
			// after midnight.
			Calendar calendar = Calendar.getInstance();
			String date = sdf.format(calendar.getTime());
			if(date.equals(temp.getTDDATE())){
			    holder.tvToday.setVisibility(View.VISIBLE);
			}else{
			    holder.tvToday.setVisibility(View.GONE);
			}
		}else{
		    holder.rltTitle.setVisibility(View.GONE);
		    holder.vLineFront.setVisibility(View.VISIBLE);
		}
		
		// Only the last row draws the closing bottom line.
		if(position == getCount() -1){
		    holder.vLineBottom.setVisibility(View.VISIBLE);
		}else{
		    holder.vLineBottom.setVisibility(View.GONE);
		}
		
		if(temp.getENABLECANCEL()){
		    holder.ivCancel.setVisibility(View.VISIBLE);
		    holder.ivCancel.setOnClickListener(new CancelListener(temp));
		}else{
		    // INVISIBLE keeps the icon's space so the columns stay aligned, and clearing the
		    // listener stops a recycled row from cancelling an earlier trade.
		    holder.ivCancel.setVisibility(View.INVISIBLE);
		    holder.ivCancel.setOnClickListener(null);
		}
		
		holder.tvTime.setText(temp.getTDTIME());
		holder.tvPrice.setText(temp.getTDPRICE());
		holder.tvCount.setText(temp.getTDPRICE());
		holder.tvCount.setText(temp.getTDNUMBER());
		holder.tvStatus.setText(temp.getTDSTATUS());
		
		return convertView;
	}

	/**
     * 是否显示日期
     * @param index
     * @return
     */
    private boolean dateShow(int index){
        // A header appears wherever the date differs from the previous row. With rows dated A, A,
        // B the headers fall at 0 and 2, so equal dates split apart in the list each get their own
        // header.
        return index == 0 ? true : !list.get(index).getTDDATE().equals(list.get(index - 1).getTDDATE());
    }

    /**
     * Holds the trade bound to the row so that a click cancels that trade.
     */
    private class CancelListener implements View.OnClickListener{

        private Trading trading;
        
        public CancelListener(Trading trading) {
            this.trading = trading;
        }
        
        @Override
        public void onClick(View v) {
            // With no callback given, a click on the cancel icon does nothing.
            if(callback != null){
                callback.cancel(trading);
            }
        }
        
    }
    
    /** Deal Record ViewHolder */
	private class DealRecordHolder {
	    public RelativeLayout rltTitle;
	    public TextView tvDate;
	    public TextView tvToday;
	    
	    public View vLineFront;
	    public TextView tvTime;
		public TextView tvPrice;
		public TextView tvCount;
		public TextView tvStatus;
		public ImageView ivCancel;
		public View vLineBottom;
	}
	
    public interface DealCancelCallBack{
       
        public void cancel(Trading trading);
        
    }
	
}
