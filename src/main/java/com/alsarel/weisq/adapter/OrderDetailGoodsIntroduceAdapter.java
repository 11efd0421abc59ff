/*
 * Lists the goods of one order, one row per OrderDetail.CgGoods, showing picture, product name,
 * unit price and quantity. Rows are inflated once from order_detail_goodslst_item and reused
 * through a Holder kept in the view's tag. Pictures are fetched through a single BitmapLoader, and
 * its callback asks the whole list to rebind once a load finishes.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.OrderDetail;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.Tools;

import java.util.List;

public class OrderDetailGoodsIntroduceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<OrderDetail.CgGoods> lists;
	private Context context;
	private BitmapLoader asyncImageLoader;

	public OrderDetailGoodsIntroduceAdapter(Context context,
			List<OrderDetail.CgGoods> lists) {
		inflater = LayoutInflater.from(context);
		this.lists = lists;
		this.context = context;
		asyncImageLoader = new BitmapLoader(context);
	}

	@Override
	public int getCount() {

		return lists != null ? lists.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		// Unlike getCount, this does not guard against a null list.
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_detail_goodslst_item,
					null);
			holder = new Holder();

			holder.img = (ImageView) convertView
					.findViewById(R.id.rdimg_orderdetail_goodicon);
			holder.txtConstoreName = (TextView) convertView
					.findViewById(R.id.txt_order_detail_name);
			holder.txtPrice = (TextView) convertView
					.findViewById(R.id.txt_orderdetail_price);
			holder.txtSum = (TextView) convertView
					.findViewById(R.id.txt_orderdetail_sum);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The default image is set before any load so a recycled row never keeps showing the
		// previous item's picture, and a row with no image URL keeps the default.
		holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img));
		// An empty or null product image URL skips the loader entirely.
		if (!TextUtils.isEmpty(lists.get(position).getProductImage())) {
			Bitmap cachedImage = asyncImageLoader.loadBitmap(position, holder.img,

					lists.get(position).getProductImage(),
					new BitmapLoader.ImageCallBack() {

						public void imageLoad(ImageView imgview, Bitmap bitmap) {

							// The bitmap is applied only when one was loaded, and
							// faded in.
							if (imgview != null && bitmap != null) {
								imgview.setImageBitmap(bitmap);
								imgview.startAnimation(AnimationUtils
										.loadAnimation(context, R.anim.fade_in_slow));
							}
								// This runs whether or not a bitmap arrived, and makes the list
								// call getView again for the rows it shows.
								notifyDataSetChanged();
						}
					});

			// A bitmap returned straight from loadBitmap replaces the default at once, with no
			// fade.
			if (cachedImage != null) {
				holder.img.setImageBitmap(cachedImage);
			}

		}
		// The "单价：" label is followed by whatever Tools.getAmtScore builds from the pay amount,
		// score, gold coin and ticket count; the final false argument is passed through as is.
		holder.txtPrice.setText("单价："+ Tools.getAmtScore(lists.get(position).getPAYAMOUNT(), lists.get(position).getPayScored(), lists.get(position).getPaygoldcoind(), lists.get(position).getTicketNum(), false));

		holder.txtConstoreName.setText(lists.get(position).getPRODUCTNAME());
		// The quantity is joined after the "数量:" label with no formatting.
		holder.txtSum.setText("数量:" + lists.get(position).getQUANTITY());

		return convertView;
	}

	class Holder {

		private ImageView img;
		private TextView txtConstoreName, txtPrice, txtSum;
	}

}
