/*
 * Supplies grid cells for a list of RecommendShop items, showing each shop's name and logo. Cells
 * are inflated once from mainpage_recommandshop_item_layout and reused through a ViewHolder kept
 * in the view's tag. Logos come from one BitmapLoader, sized by R.dimen.activity_item_goods_img,
 * that all cells share.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.RecommendShop;
import com.alsarel.weisq.util.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

public class MainPageShopsGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor overwrites this default with its argument; if that argument is null,
	 * getCount returns 0, so no cell is ever bound.
	 */
	private List<RecommendShop> list = new ArrayList<RecommendShop>();
	private LayoutInflater inflater;
	private BitmapLoader loader;

	public MainPageShopsGridAdapter(Context context, List<RecommendShop> list) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.loader = new BitmapLoader(context, 0, context.getResources()
				.getDimensionPixelSize(R.dimen.activity_item_goods_img));
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// When the list is null this yields Integer 0, not a RecommendShop, so a caller that casts
		// the result must handle that case.
		return list != null ? list.get(position) : Integer.valueOf(0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a fresh view pays for inflation and the two view lookups; a recycled one just hands
		// back its stored holder.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.mainpage_recommandshop_item_layout,
					null);
			viewHolder = new ViewHolder();
			viewHolder.shopName = ((TextView) convertView
					.findViewById(R.id.shop_name_tv));
			viewHolder.shopLog = ((ImageView) convertView.findViewById(R.id.shop_log_iv));
			convertView.setTag(viewHolder);
		} else { 
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.shopName.setText(list.get(position).getShopbname());
		
		// The row position and target ImageView go to the loader with the logo URL, and the
		// callback sets the bitmap only when both are present.
		Bitmap bmpImg = loader.loadBitmap(position, viewHolder.shopLog,
				list.get(position).getLog(),
				new BitmapLoader.ImageCallBack() {

					public void imageLoad(ImageView imgview, Bitmap bitmap) {

						if (imgview != null && bitmap != null) {
							imgview.setImageBitmap(bitmap);

						}
					}
				});

		// A bitmap returned directly from loadBitmap is applied here without waiting for the
		// callback.
		if (bmpImg != null) {
			viewHolder.shopLog.setImageBitmap(bmpImg);
		}
		
		return convertView;
	}

	class ViewHolder {
		public TextView shopName;
		public ImageView shopLog;
	}
}
