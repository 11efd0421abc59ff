/*
 * Binds points-history records to rows that show a 1-based index, the points with a "分" suffix,
 * the date and the award note. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.HistoryList;

import java.util.List;

/**
 * 积分历史适配器
 *
 */
public class RecordAwardAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  @SuppressWarnings("unused")
  private Context context;
  /**
   * Records are bound by position, and getCount reads this list's size, so the list must be
   * non-null.
   */
  private List<HistoryList.Record> listRecord;

  public RecordAwardAdapter(Context c, List<HistoryList.Record> listRecord) {
    this.inflater = LayoutInflater.from(c);
    this.context = c;
    this.listRecord = listRecord;
  }

  @Override
  public int getCount() {
    return listRecord.size();
  }

  @Override
  public Object getItem(int position) {
    return listRecord.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder vh;
    // The row is inflated and its four TextViews are looked up only when no row is recycled;
    // otherwise the holder is taken from the tag.
    if (convertView == null) {
      vh = new ViewHolder();
      convertView = inflater.inflate(R.layout.item_record_award, null);
      vh.tvGold = (TextView) convertView.findViewById(R.id.tv_record_award_gold);
      vh.tvDate = (TextView) convertView.findViewById(R.id.tv_record_award_date);
      vh.tvIndex = (TextView) convertView.findViewById(R.id.tv_record_award_index);
      vh.tvMessage = (TextView) convertView.findViewById(R.id.tv_record_award_message);
      convertView.setTag(vh);
    } else {
      vh = (ViewHolder) convertView.getTag();
    }
    // Every field is set on each call, so a recycled row keeps no text from its previous position.
    vh.tvGold.setText(listRecord.get(position).getAWUSE() + "分");
    // The index is the list position plus one, so position 0 shows "1".
    vh.tvIndex.setText(String.valueOf(position + 1));
    vh.tvDate.setText(listRecord.get(position).getAWDATE());
    vh.tvMessage.setText(listRecord.get(position).getAWARDTIP());

    return convertView;
  }

  class ViewHolder {
    TextView tvGold;
    TextView tvIndex;
    TextView tvDate;
    TextView tvMessage;
  }
}
