/*
 * Lists gold-coin records, one row each, showing the source, the date and a signed coin amount,
 * with row backgrounds alternating by position. Row views are recycled through a ViewHolder kept
 * in each view's tag.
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
import java.util.HashMap;
import java.util.Map;

public class AgentGoldcoinListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GetGoldcoinList.GetColdcoin> list = new ArrayList<GetGoldcoinList.GetColdcoin>();
    private int line1, line2;

    /**
     * Static, so every instance shares one map, and each new adapter replaces it with an empty
     * one.
     */
    public static Map<String, Double> totalGold;

    public AgentGoldcoinListAdapter(Context context, ArrayList<GetGoldcoinList.GetColdcoin> list) {
        this.context = context;
        this.list = list;
        totalGold = new HashMap<String, Double>();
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
        // A new row is inflated only when there is no recycled view; otherwise the views cached in
        // its tag are reused without searching the layout again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.agent_coin_benefit_item, null);
            viewHolder = new ViewHolder();

            viewHolder.coinBenefit = (LinearLayout) convertView.findViewById(R.id.coin_benefit_item_ll);
            viewHolder.benefitFrom = (TextView) convertView.findViewById(R.id.benefit_from_tv);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.coinCountsLL = (LinearLayout) convertView.findViewById(R.id.coin_counts_ll);
            viewHolder.coinCounts = (TextView) convertView.findViewById(R.id.coin_counts_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GetGoldcoinList.GetColdcoin gcc = list.get(position);

        /**
         * line1 和 line2 作为相邻行交替使用的背景色
         */
        line1 = this.context.getResources().getColor(R.color.white);
        line2 = this.context.getResources().getColor(R.color.list_item_bg);
        // Colors are set on every bind because a recycled row keeps the color of the position it
        // last showed.
        viewHolder.benefitFrom.setBackgroundColor((position) % 2 == 0 ? line1 : line2);
        viewHolder.coinCountsLL.setBackgroundColor((position) % 2 == 0 ? line1 : line2);
        viewHolder.time.setBackgroundColor((position) % 2 == 0 ? line1 : line2);
        viewHolder.benefitFrom.setText(gcc.getSOURCEFROM());

        viewHolder.time.setText(gcc.getACCTDATE());
        try {
            double goldCoins = 0;
            // An empty or null amount is shown as zero instead of being parsed.
            if (TextUtils.isEmpty(gcc.getGIVERGOLDCOIN()))
            {
                goldCoins = 0;
            } else {
                goldCoins = Double.parseDouble(gcc.getGIVERGOLDCOIN());
            }

            // Positive values get an explicit plus sign and every value gets four decimals: "12.5"
            // shows "+12.5000", "-3" shows "-3.0000", and an empty amount shows "0.0000".
            viewHolder.coinCounts.setText(goldCoins > 0 ? "+" + String.format("%.4f", goldCoins) : "" + String.format("%.4f", goldCoins));
        } catch (Exception e) {
            e.printStackTrace();
            // If the amount cannot be parsed as a number, its raw text is shown unchanged.
            viewHolder.coinCounts.setText(gcc.getGIVERGOLDCOIN());
        }

        return convertView;
    }

    /**
     * Holds the row's looked-up views so that rebinding a recycled row needs no findViewById
     * calls.
     */
    public class ViewHolder {

        private LinearLayout coinBenefit;
        private LinearLayout coinCountsLL;
        private TextView time, coinCounts, benefitFrom;
    }
}
