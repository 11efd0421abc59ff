/*
 * Binds a list of product review records to list view rows, one row per record. getView inflates
 * the row layout once for each view that cannot be recycled and caches its child views in a
 * ViewHolder stored as the view's tag. Each row shows the reviewer's avatar, name, score, date,
 * text and product name, with fallbacks for an empty score or text. Avatars go through
 * BitmapLoader, which may return a bitmap at once or deliver it later through a callback.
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
import com.alsarel.weisq.bean.GoodReviews;
import com.alsarel.weisq.util.BitmapLoader;

import java.util.List;

public class ShowCommentListAdapter extends BaseAdapter {
	/**
	 * The caller's list object itself is kept, so later changes to it appear after
	 * notifyDataSetChanged.
	 */
	List<GoodReviews.GReviews> list;
	private Context context;
	BitmapLoader asyncImageLoader;

	public ShowCommentListAdapter(List<GoodReviews.GReviews> list, Context context) {
		this.list = list;
		this.context = context;
		// One loader serves every row for the adapter's lifetime.
		asyncImageLoader = new BitmapLoader(context);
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
		ViewHolder viewHolder = null;
		// A null convertView means there is no view to recycle, so the children are looked up once
		// here and reused from the tag afterwards.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.show_comment_item_layout, null);
			viewHolder.head_bg_iv = (ImageView) convertView
					.findViewById(R.id.head_bg_iv);
			viewHolder.user_name_tv = (TextView) convertView
					.findViewById(R.id.user_name_tv);
			viewHolder.score_tv = (TextView) convertView
					.findViewById(R.id.score_tv);
			viewHolder.comment_time_tv = (TextView) convertView
					.findViewById(R.id.comment_time_tv);
			viewHolder.comment_content_tv = (TextView) convertView
					.findViewById(R.id.comment_content_tv);
			viewHolder.goods_name_tv = (TextView) convertView
					.findViewById(R.id.goods_name_tv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GoodReviews.GReviews data = list.get(position);

		// Resets to the default logo first, so a recycled row does not keep the previous record's
		// avatar while the new one loads or when this record has none.
		viewHolder.head_bg_iv.setImageDrawable(context.getResources()
				.getDrawable(R.drawable.logo_125));
		if (!TextUtils.isEmpty(data.getHEADIMG())) {
			Bitmap loadBitmap = asyncImageLoader.loadBitmap(position,
					viewHolder.head_bg_iv, data.getHEADIMG(),
					new BitmapLoader.ImageCallBack() {

						@Override
						public void imageLoad(ImageView imgview, Bitmap bitmap) {
							if (imgview != null && bitmap != null) {
								imgview.setImageBitmap(bitmap);
							}
							// Redraws the whole list when the delayed load finishes, even if the
							// bitmap is null.
							ShowCommentListAdapter.this.notifyDataSetChanged();
						}
					});
			if (loadBitmap != null) {
				viewHolder.head_bg_iv.setImageBitmap(loadBitmap);
			}
		}
		viewHolder.user_name_tv.setText(data.getMEMBERNAME());
		// An empty or null score shows as "0".
		viewHolder.score_tv.setText(!TextUtils.isEmpty(data.getPR_SCORE()) ? data.getPR_SCORE() : "0");
		viewHolder.comment_time_tv.setText(data.getPR_DATE());
		// An empty review shows a fixed placeholder message.
		viewHolder.comment_content_tv.setText(!TextUtils.isEmpty(data.getREVIEWS())?data.getREVIEWS():"该用户很懒,什么都没留下!");
		viewHolder.goods_name_tv.setText(data.getGOODS_NAME());

		return convertView;
	}

	class ViewHolder {
		public ImageView head_bg_iv;
		public TextView user_name_tv;
		public TextView score_tv;
		public TextView comment_time_tv;
		public TextView comment_content_tv;
		public TextView goods_name_tv;
	}
}
