/*
 * Supplies grid cells for a list of RecommendGood items. Each cell is inflated once from
 * mainpage_recommandgood_item_layout, and its views are kept in a ViewHolder stored as the view's
 * tag. On every bind the cell is refilled with the good's name and a picture fetched through one
 * BitmapLoader shared by all cells.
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
import com.alsarel.weisq.bean.RecommendGood;
import com.alsarel.weisq.util.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

public class MainPageGoodsGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor replaces this empty list with its argument, so passing null leaves the field
	 * null; getCount then reports 0 and the grid asks for no cells.
	 */
	private List<RecommendGood> list = new ArrayList<RecommendGood>();
	private LayoutInflater inflater;
	private BitmapLoader loader;

	public MainPageGoodsGridAdapter(Context context, List<RecommendGood> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The loader is built once per adapter, with a pixel size read from
		// R.dimen.activity_item_goods_img, so every cell's image request goes through this one
		// instance.
		loader = new BitmapLoader(context, 0, context.getResources()
				.getDimensionPixelSize(R.dimen.activity_item_goods_img));
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns Integer 0 rather than a RecommendGood, so callers must
		// check the type before casting.
		return list != null ? list.get(position): Integer.valueOf(0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled cell already carries its holder in the tag, so the findViewById lookups run
		// only when a new cell is inflated.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.mainpage_recommandgood_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.goodName = ((TextView) convertView
					.findViewById(R.id.shop_name_tv));
			viewHolder.goodLog = ((ImageView) convertView
					.findViewById(R.id.shop_log_iv));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		RecommendGood rg = list.get(position);

		viewHolder.goodName.setText(rg.getGoods_name());
		if (viewHolder.currPrice != null)
			viewHolder.currPrice.setText(rg.getGoods_name());
		if (viewHolder.oldPrice != null)
			viewHolder.oldPrice.setText(rg.getGoods_name());
		Bitmap bmpImg = loader.loadBitmap(position, viewHolder.goodLog, list
				.get(position).getGoods_pic(),
				new BitmapLoader.ImageCallBack() {

					public void imageLoad(ImageView imgview, Bitmap bitmap) {
						if (imgview != null && bitmap != null) {
							imgview.setImageBitmap(bitmap);
						}
					}
				});

		// A non-null return from loadBitmap is shown at once; a bitmap delivered later through the
		// callback is applied there instead.
		if (bmpImg != null)
			viewHolder.goodLog.setImageBitmap(bmpImg);
		return convertView;
	}
	
	class ViewHolder {
		public TextView goodName;
		public ImageView goodLog;
		public TextView currPrice;
		public TextView oldPrice;
	}
}
