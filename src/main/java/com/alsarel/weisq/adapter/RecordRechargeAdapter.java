/*
 * Binds recharge-history records to rows that show a 1-based index, the date and the amount with a
 * "￥" prefix. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.ChargeList;

import java.util.List;

/**
 * 充值历史的适配器
 *
 */
public class RecordRechargeAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  /**
   * The caller's list is held by reference, so changes to it show in the rows after
   * notifyDataSetChanged. It must be non-null, because getCount reads its size.
   */
  private List<ChargeList.RecordRecharge> listRecordRecharge;

  public RecordRechargeAdapter(Context context, List<ChargeList.RecordRecharge> listRecordRecharge) {
    this.inflater = LayoutInflater.from(context);
    this.listRecordRecharge = listRecordRecharge;
  }

  @Override
  public int getCount() {
    return listRecordRecharge.size();
  }

  @Override
  public Object getItem(int position) {
    return listRecordRecharge.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder vh;
    // The row is inflated and its views are looked up only when no row is recycled; otherwise the
    // holder is taken from the tag.
    if (convertView == null) {
      vh = new ViewHolder();
      convertView = inflater.inflate(R.layout.item_record_recharge, null);
      vh.tvIndex = (TextView) convertView.findViewById(R.id.tv_record_recharge_index);
      vh.tvGold = (TextView) convertView.findViewById(R.id.tv_record_recharge_gold);
      vh.tvDate = (TextView) convertView.findViewById(R.id.tv_record_recharge_date);
      convertView.setTag(vh);
    } else {
      vh = (ViewHolder) convertView.getTag();
    }
    vh.tvDate.setText(listRecordRecharge.get(position).getACCTDATE());
    // Index is the position plus one, so position 2 shows "3".
    vh.tvIndex.setText(String.valueOf(position + 1));
    // The amount string is shown as given after "￥", with no formatting.
    vh.tvGold.setText("￥" + listRecordRecharge.get(position).getACCTAMT());
    return convertView;
  }

  class ViewHolder {
    TextView tvIndex;
    TextView tvDate;
    TextView tvGold;
  }
}
