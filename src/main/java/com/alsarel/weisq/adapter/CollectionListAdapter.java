/*
 * Shows collected goods: image, validity marker, name, sales with unit, collection date, and the
 * current price with a struck-out old price. Rows recycle through a ViewHolder kept in the view
 * tag. Images load through BitmapLoader with the default logo set first, and each finished load
 * calls notifyDataSetChanged so the list redraws.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.CollectionGoods;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.RoundCornerImageView;
import com.alsarel.weisq.view.TextViewStrike;

import java.util.List;

public class CollectionListAdapter extends BaseAdapter {
	List<CollectionGoods.CTGoods> list;
	private Context context;
	BitmapLoader asyncImageLoader;

	public CollectionListAdapter(List<CollectionGoods.CTGoods> list, Context context) {
		this.list = list;
		this.context = context;
		this.asyncImageLoader = new BitmapLoader(context);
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
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mycollectionlist_item, null);
			viewHolder.img_goods_icon = (RoundCornerImageView) convertView.findViewById(R.id.img_goods_icon);
			viewHolder.isvalid_tv = (TextView)convertView.findViewById(R.id.isvalid_tv);
			viewHolder.tv_collection_name = (TextView) convertView.findViewById(R.id.tv_collection_name);
			viewHolder.tv_collcetion_time = (TextView) convertView.findViewById(R.id.tv_collcetion_time);
			viewHolder.tv_collection_sellcount = (TextView) convertView.findViewById(R.id.tv_collection_sellcount);
			viewHolder.tv_price_now = (TextView) convertView.findViewById(R.id.tv_price_now);
			viewHolder.tv_price_old = (TextViewStrike) convertView.findViewById(R.id.tv_price_old);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final CollectionGoods.CTGoods data = list.get(position);
		// Resetting to the default logo keeps a recycled row from showing another item's picture
		// when ProductImage is empty or still loading.
		viewHolder.img_goods_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_125));
		if (!TextUtils.isEmpty(data.getProductImage())) {
			Bitmap cachedImage = asyncImageLoader.loadBitmap(position,viewHolder.img_goods_icon,data.getProductImage(),new BitmapLoader.ImageCallBack() {
				@Override
				public void imageLoad(ImageView imgview, Bitmap bitmap) {
					if (imgview != null && bitmap != null) {
						imgview.setImageBitmap(bitmap);
					}
					// This runs after every load, even when the bitmap is null; the redraw calls
					// getView again, where loadBitmap may then return the image directly.
					CollectionListAdapter.this.notifyDataSetChanged();
				}
			});
			if (cachedImage != null) {
				viewHolder.img_goods_icon.setImageBitmap(cachedImage);
			}
		}
		// Only the exact string "true" counts as valid; null or any other value shows "已失效".
		viewHolder.isvalid_tv.setText("true".equals(data.getIsvalid())?"":"已失效");
		viewHolder.tv_collection_name.setText(data.getGoodsName());
		String sellcount = ""; 
		if (!TextUtils.isEmpty(data.getSELL_COUNT())) {
			sellcount = data.getSELL_COUNT();
		} else {
			sellcount = "0";
		}
		// For example, a SELL_COUNT of "12" with unit "件" gives "销量：12件"; an empty count shows 0.
		viewHolder.tv_collection_sellcount.setText("销量："+sellcount+data.getGOODS_UNIT());
		viewHolder.tv_collcetion_time.setText(data.getItemDate());
		String price_now = data.getSellPrice();
		String price_old = data.getCurrentPrice();
		// The old price shows only when it is present and differs from the sell price; for
		// example, a current price of "20" and a sell price of "15" shows "￥" plus the formatted
		// 20, while equal prices leave the struck-out view blank.
		if (!TextUtils.isEmpty(price_old) && !price_old.equals(price_now)) {
			viewHolder.tv_price_old.setText("￥" + Tools.formatPrice(price_old));
		} else {
			viewHolder.tv_price_old.setText("");
		}
		String price = "";
		// The price text comes from Tools.getAmtScore, using the sell price and PayScored, when
		// either one is present; when both are empty, "暂无价格" shows.
		if(!TextUtils.isEmpty(price_now) || !TextUtils.isEmpty(data.getPayScored()))
			price = Tools.getAmtScore(price_now, data.getPayScored(), "", "", false);
		else
			price = "暂无价格";
		viewHolder.tv_price_now.setText(price);
		return convertView;
	}

	class ViewHolder {
		public RoundCornerImageView img_goods_icon;
		public TextView isvalid_tv;
		public TextView tv_collection_name;
		public TextView tv_collection_sellcount;
		public TextView tv_collcetion_time;
		public TextViewStrike tv_price_old;
		public TextView tv_price_now;
	}
}
