/*
 * Binds invitation records to rows that show name, phone, time and status, with the status text
 * colored by its value. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.Recommend;

import java.util.List;

/**
 * 邀请记录列表
 *
 */
public class RecommendHistoryListAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  private List<Recommend> listRecommend;
  private Context context;

  public RecommendHistoryListAdapter(Context context, List<Recommend> listRecommend) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.listRecommend = listRecommend;
  }

  @Override
  public int getCount() {
    return listRecommend.size();
  }

  @Override
  public Object getItem(int position) {
    return listRecommend.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder vh;
    Recommend item = listRecommend.get(position);
    // A row is inflated and its views are looked up only when none is recycled; a recycled
    // convertView brings its holder back from the tag.
    if (convertView == null) {
      vh = new ViewHolder();
      convertView = inflater.inflate(R.layout.item_recommend_history_list, null);
      vh.tvName =
          (TextView) convertView.findViewById(R.id.tv_item_recommend_history_list_name);
      vh.tvPhone =
          (TextView) convertView.findViewById(R.id.tv_item_recommend_history_list_phone);
      vh.tvDate =
          (TextView) convertView.findViewById(R.id.tv_item_recommend_history_list_date);
      vh.tvStatus =
          (TextView) convertView.findViewById(R.id.tv_item_recommend_history_list_status);
      // The layout's own status colors are saved on first inflation, so a recycled row can return
      // to them when the status is unknown.
      vh.defaultStatusColors = vh.tvStatus.getTextColors();
      convertView.setTag(vh);
    } else {
      vh = (ViewHolder) convertView.getTag();
    }
    vh.tvName.setText(item.getRECNAME());
    vh.tvPhone.setText(item.getRECMOBILENO());
    vh.tvDate.setText(item.getRECTIME());
    // Registered is shown green, invited orange and expired grey. Any other value, null included,
    // restores the saved default; without that, a recycled row would keep the previous row's
    // color.
    if ("已注册".equals(item.getRecStatus())) {
      vh.tvStatus.setTextColor(context.getResources().getColor(R.color.green));
    } else if ("已邀请".equals(item.getRecStatus())) {
      vh.tvStatus.setTextColor(context.getResources().getColor(R.color.orange));
    } else if ("已过期".equals(item.getRecStatus())) {
      vh.tvStatus.setTextColor(context.getResources().getColor(R.color.grey));
    } else {
      vh.tvStatus.setTextColor(vh.defaultStatusColors);
    }
    vh.tvStatus.setText(listRecommend.get(position).getRecStatus());
    return convertView;
  }

  class ViewHolder {
    TextView tvName;
    TextView tvPhone;
    TextView tvDate;
    TextView tvStatus;
    ColorStateList defaultStatusColors;
  }
}
