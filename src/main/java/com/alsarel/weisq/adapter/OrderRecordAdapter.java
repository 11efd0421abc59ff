/*
 * Lists a user's orders. Each row shows the order number, total, creation time, item count and a
 * horizontal strip with one picture per ordered good. A status button either opens a
 * confirm-receipt dialog or shows the order state as text. Rows are reused through a Holder kept
 * in the view's tag. The strip is rebuilt in a task posted to the UI thread, which checks the
 * strip's position tag so that a row rebound meanwhile is not filled with another order's
 * pictures. The confirmation result goes to the CallBackConfirmQrsh passed in by the hosting
 * Activity.
 */
package com.alsarel.weisq.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.activity.OrderDetailActivity;
import com.alsarel.weisq.bean.OrderList;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.RoundCornerImageView;

import java.util.ArrayList;

public class OrderRecordAdapter extends BaseAdapter {
	private ArrayList<OrderList.Order> orderRecords;
	private LayoutInflater layoutInflater;
	private Activity context;
	private BitmapLoader asyncImageLoader;
	private DialogUtil.CallBackConfirmQrsh callBackConfirmQrsh;
	/**
	 * An Activity, not a plain Context, is needed because the adapter posts work with
	 * runOnUiThread and launches the detail screen with startActivityForResult.
	 */
	public OrderRecordAdapter(Activity context, ArrayList<OrderList.Order> currList,
			DialogUtil.CallBackConfirmQrsh callBackConfirmQrsh) {
		this.orderRecords = currList;
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		asyncImageLoader = new BitmapLoader(context);
		this.callBackConfirmQrsh = callBackConfirmQrsh;
	}

	@Override
	public int getCount() {
		return orderRecords != null ? orderRecords.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return orderRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The order is read first and captured as final, so the strip task and click listeners use
		// the order of this bind even after the row is recycled.
		final OrderList.Order order = orderRecords.get(position);
		Holder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.order_record_item_layout, null);
			holder = new Holder();
			holder.orderId = ((TextView) convertView
					.findViewById(R.id.txt_order_record_ordernum));
			holder.orderSumprice = ((TextView) convertView
					.findViewById(R.id.txt_order_record_sumprice));
			holder.orderTime = ((TextView) convertView
					.findViewById(R.id.txt_order_record_ordertime));
			holder.linearlayout = ((LinearLayout) convertView
					.findViewById(R.id.hsc_order_record_imgs));
			holder.btnCheckOrderDetail = ((TextView) convertView
					.findViewById(R.id.btn_orderrecord_checkorderdetail));
			holder.btnQrsh = ((Button) convertView
					.findViewById(R.id.btn_order_record_qrsh));
			holder.sumNum = ((TextView) convertView
					.findViewById(R.id.txt_order_record_sumprice_title));
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Tagging the strip with the current position lets the posted task later confirm that the
		// row still belongs to this position.
		holder.linearlayout.setTag(position);
		final Holder holderRef = holder;
		// The background thread does nothing itself but post the strip build back to the UI
		// thread, so all view changes below happen there, after getView has returned.
		new Thread() {
			public void run() {
				context.runOnUiThread(new Runnable() {
					public void run() {
						// The row was bound again to another position, and that bind rebuilds the strip.
						if (holderRef.linearlayout != null
								&& !Integer.valueOf(position).equals(holderRef.linearlayout.getTag())) {
							return;
						}
						if (holderRef.linearlayout != null) {
							// A recycled strip still holds the previous order's images, so it is
							// emptied before one image per good is added.
							holderRef.linearlayout.removeAllViews();
						}
						int size = order.getcGoodsList().size();
						for (int i = 0; i < size; i++) {
							RoundCornerImageView imgs = new RoundCornerImageView(
									context, null);
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							// Width and height come from dimension resources in pixels and
							// override the WRAP_CONTENT given to the constructor.
							layoutParams.width = context.getResources()
									.getDimensionPixelSize(
											R.dimen.order_record_imgs_width);
							layoutParams.height = context.getResources()
									.getDimensionPixelSize(
											R.dimen.order_record_imgs_height);
							// setMargins takes pixels, so these margins do not scale with screen
							// density.
							layoutParams.setMargins(10, 0, 10, 10);
							imgs.setLayoutParams(layoutParams);
							String url = ((OrderList.Order.CgGoods) order.getcGoodsList().get(i))
									.getProductImage();
							imgs.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img));
							if (!TextUtils.isEmpty(((OrderList.Order.CgGoods) order
									.getcGoodsList().get(i)).getProductImage())) {
								// The id given to the loader is the row position plus the image
								// index; for row 2, the third picture passes 4.
								Bitmap cachedImage = asyncImageLoader.loadBitmap(
										position + i, imgs, url, new BitmapLoader.ImageCallBack() {
											public void imageLoad(ImageView imgview,
													Bitmap bitmap) {
												if (bitmap != null) {
													imgview.setImageBitmap(bitmap);
													imgview.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_slow));
												}
													// Called even when no bitmap was delivered, which
													// makes the list rebind its visible rows and so post
													// new strip tasks for them.
													notifyDataSetChanged();
											}
										});

								if (cachedImage != null) {
									imgs.setImageBitmap(cachedImage);
								}
							}
							holderRef.linearlayout.addView(imgs);
						}
					}
				});
			}
		}.start();
		// The order id goes to OrderDetailActivity as the "orderId" extra; request code 0 sends
		// any result back to the hosting Activity's onActivityResult.
		holder.btnCheckOrderDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderDetailActivity.class);
				intent.putExtra("orderId", order.getORDER_ID());
				context.startActivityForResult(intent, 0);
			}
		});
		// 是否确认收货

		holder.btnQrsh.setVisibility(View.GONE);
		// The button is hidden just before this check so that a recycled row does not keep an
		// earlier state; only "true" or "false" make it visible, and any other value, null
		// included, leaves it hidden.
		if ("true".equals(orderRecords.get(position).getIsConfirm())) {
			holder.btnQrsh.setVisibility(View.VISIBLE);
			holder.btnQrsh.setBackgroundResource(R.drawable.dialog_btn_confirm);
			holder.btnQrsh.setClickable(true);
			holder.btnQrsh.setText("确认收货");
			// The dialog receives the stored callback and this row's order id, so the confirmation
			// result is reported for that order.
			holder.btnQrsh.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//确认收货
					DialogUtil.qrshAlertDialog(context, "是否确认收货？", "是", true, "否", callBackConfirmQrsh, orderRecords.get(position).getORDER_ID());
					
				}
			});
		} else if ("false".equals(orderRecords.get(position).getIsConfirm())) {
			// For "false" the button only displays the text mapped from the order state by
			// Tools.orderState and is made non-clickable.
			holder.btnQrsh.setVisibility(View.VISIBLE);
			holder.btnQrsh.setBackgroundResource(R.drawable.btn_order_list_state);
			holder.btnQrsh.setClickable(false);
			holder.btnQrsh
					.setText(Tools.orderState(orderRecords.get(position).getOrderState()));
			
			// Order state "ORD045" alone replaces the state background with btn_order_list_unpay.
			if("ORD045".equals(orderRecords.get(position).getOrderState())){
				holder.btnQrsh.setBackgroundResource(R.drawable.btn_order_list_unpay);
			}
			
			
		}

		holder.orderId.setText(order.getOrderNumber());
		// The final true argument differs from the order detail rows, which pass false for the
		// same amount formatting.
		holder.orderSumprice
				.setText(Tools.getAmtScore(order.getPayAmount(), order.getPayScorem(), order.getPaygoldcoin(), order.getTicketNum(), true));

		holder.orderTime.setText(order.getCREATETIME());
		// The count comes from getGoodsTotal, not from the number of pictures in the strip, and is
		// shown between "共" and "件商品".
		holder.sumNum.setText("共"+orderRecords.get(position).getGoodsTotal()+"件商品");

		return convertView;
	}

	class Holder {
		public TextView orderState, orderId, orderSumprice, orderTime, sumNum;
		public LinearLayout linearlayout;
		public Button btnComment, btnQrsh;
		public TextView btnCheckOrderDetail;
	}

}
