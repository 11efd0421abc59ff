/*
 * Shows a store activity as a scrolling list whose first row is a header (activity dates, promo
 * image and a strip of goods-type tabs) and whose other rows each show two goods side by side. The
 * header view is built once by getHead in the constructor and rebuilt only when a caller sets the
 * refresh flag before the list redraws. Goods rows are inflated once per position and kept in a
 * SparseArray; later binds reuse the cached row and refresh only its prices, stock masks and
 * right-cell visibility. Touches on a type tab or a goods cell go to the
 * ActivityGoodsListClickListener, using the GoodsType or list index stored in the view's tag.
 */
package com.alsarel.weisq.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.GetActivityGoodsList.ActivityGoods;
import com.alsarel.weisq.bean.GetStoreActivity;
import com.alsarel.weisq.bean.GetStoreActivity.GoodsType;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.BitmapLoader.ImageCallBack;
import com.alsarel.weisq.util.DateUtil;
import com.alsarel.weisq.util.Tools;

import java.util.List;

public class ActivityGoodsListAdapter extends BaseAdapter {

	/**
	 * Callbacks for user touches: clickItem receives an index into the goods list (not a list row
	 * position), and clickType receives the tapped tab's GoodsType.
	 */
	public interface ActivityGoodsListClickListener {
		public void clickItem(int position);

		public void clickType(GoodsType type);
	}

	private Activity context;
	private LayoutInflater inflater;
	/**
	 * Stored as given, so it is the caller's list object; clearContent empties that same list.
	 */
	private List<ActivityGoods> listGoods;
	private GetStoreActivity getStoreActivity;
	private ActivityGoodsListClickListener listener;
	/**
	 * Pixel height passed to each goods-image BitmapLoader, read from the activity_item_goods_img
	 * dimension.
	 */
	private int height = 0;
	/**
	 * Inflated goods rows keyed by list position. The header is not stored here; it lives in
	 * vHead.
	 */
	private SparseArray<View> contentView;
	/**
	 * loader is replaced with a new instance for every newly inflated row, while loader2 is
	 * created once and used only for the header's promo image.
	 */
	private BitmapLoader loader, loader2;
	private LinearLayout vHead;
	/**
	 * Set by setRefreshActivity; getView consumes it at position 0 to rebuild the header, and
	 * getHead reads it to skip the loading placeholder.
	 */
	private boolean isRefreshActivity = false;

	public ActivityGoodsListAdapter(Activity context,
			GetStoreActivity getStoreActivity, List<ActivityGoods> goodsList,
			ActivityGoodsListClickListener listener) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listGoods = goodsList;
		this.getStoreActivity = getStoreActivity;
		this.height = context
				.getResources()
				.getDimensionPixelSize(R.dimen.activity_item_goods_img);
		this.loader2 = new BitmapLoader(context);
		this.contentView = new SparseArray<View>();
		this.listener = listener;
		// Builds the header at once so vHead is never null when getView reaches position 0.
		this.getHead();
	}

	@Override
	public int getCount() {

		// One header row plus one row per pair of goods, with an odd last good taking its own row.
		// For example, 5 goods give 5/2 + 5%2 + 1 = 2 + 1 + 1 = 4 rows. An empty list gives 1, the
		// header only.
		return listGoods.size() / 2 + listGoods.size() % 2 + 1;
	}

	/**
	 * Dropping the cached rows makes the next getView inflate fresh rows instead of rebinding
	 * views that belonged to removed goods.
	 */
	public void clearContent() {
		if (this.listGoods != null)
			this.listGoods.clear();
		if (this.contentView != null)
			this.contentView.clear();
	}

	@Override
	public Object getItem(int position) {

		// Row 0 returns the activity; any other row returns the left good of its pair, so row 2
		// gives list index (2 - 1) * 2 = 2.
		return position == 0 ? getStoreActivity : listGoods.get((position - 1) * 2);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Inflates the header only on the first call and rebinds the same view on later calls. When
	 * getStoreActivity is null, the dates, image and tabs are left as they were.
	 */
	private View getHead() {
		if (vHead == null)
			vHead = (LinearLayout) inflater.inflate(
					R.layout.activity_detail_second_head, null);
		HorizontalScrollView hsv = (HorizontalScrollView) vHead
				.findViewById(R.id.hsv_activity_goods_type);
		hsv.setFocusable(true);
		hsv.setFocusableInTouchMode(true);
		hsv.requestFocus();
		hsv.setOverScrollMode(View.OVER_SCROLL_NEVER);

		LinearLayout lltGoodsType = (LinearLayout) vHead
				.findViewById(R.id.llt_activity_detail_goods_type);
		TextView tvDate = (TextView) vHead
				.findViewById(R.id.tv_activity_detail_pic);

		ImageView ivActivityImg = (ImageView) vHead
				.findViewById(R.id.iv_activity_detail_pic);

		if (getStoreActivity != null) {
			tvDate.setText("活动时间:"
					+ DateUtil.formateDateActivity(getStoreActivity
							.getACTIVITY_BEGIN())
					+ "至"
					+ DateUtil.formateDateActivity(getStoreActivity
							.getACTIVITY_END()));
			// During a refresh the image already shown stays in place until the new one is set, so
			// the list does not flash the loading placeholder.
			if (!isRefreshActivity)
				ivActivityImg
						.setImageResource(R.drawable.img_loading_data);

			Bitmap bmp = this.loader2.loadBitmap(ivActivityImg, getStoreActivity
					.getACTIVITY_PROMOT(), new ImageCallBack() {
				@Override
				public void imageLoad(ImageView imgview, Bitmap bitmap) {

					if (bitmap != null) {

						Tools.setBitmapScaleXY(context, imgview, bitmap);
					} else {
						imgview.setImageResource(R.drawable.img_ad_default);
					}
				}
			});
			// A bitmap returned directly by loadBitmap is scaled and shown here. The callback
			// covers the image it is handed and shows the default ad image when that image is
			// null.
			if (bmp != null) {
				Tools.setBitmapScaleXY(context, ivActivityImg, bmp);
			}

			List<GoodsType> listTypes = getStoreActivity.getTypes();
			// Clears the old tabs first so that rebuilding on refresh does not append a second
			// set.
			lltGoodsType.removeAllViews();
			for (int i = 0; i < listTypes.size(); i++) {
				final GoodsType goodsType = listTypes.get(i);
				View vType = inflater.inflate(R.layout.item_activity_goods_type,
						null);
				TextView tvTypeName = (TextView) vType
						.findViewById(R.id.tv_item_activity_goods_type_name);
				tvTypeName.setText(goodsType.getTYPE_NAME());
				lltGoodsType.addView(vType);
				// Hides the divider after the last tab so the strip does not end with a separator.
				if (i == listTypes.size() - 1)
					vType.findViewById(R.id.iv_item_activity_goods_type_divider)
							.setVisibility(View.INVISIBLE);

				// The selected tab is shown in orange2 and every other tab in white, so the
				// selection shown always matches the isSelected flags of the current data.
				if (goodsType.isSelected())
					tvTypeName.setTextColor(context.getResources().getColor(
							R.color.orange2));
				else
					tvTypeName.setTextColor(context.getResources().getColor(
							R.color.weisq_white));

				tvTypeName.setTag(goodsType);
				tvTypeName.requestFocus();
				tvTypeName.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							GoodsType gt = (GoodsType) v.getTag();
							listener.clickType(gt);
						}
						// Returning false leaves the touch unconsumed, so other handling of the
						// event still runs after the tab listener.
						return false;
					}
				});
			}
		}

		vHead.setTag("0");
		return vHead;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (position == 0) {

			// getHead must run while the flag is still true so it skips the placeholder. The flag
			// is cleared afterwards so later redraws of row 0 do not rebuild the header again.
			if (isRefreshActivity) {
				getHead();
				isRefreshActivity = false;
			}
			v = vHead;
		} else if (contentView.get(position) != null
				&& contentView.get(position).findViewById(
						R.id.flt_item_activity_goods_second_r).getVisibility() != View.INVISIBLE) {
			// 已加载过的layout，直接使用
			v = contentView.get(position);

			// Row p holds goods (p - 1) * 2 and (p - 1) * 2 + 1; row 3 holds indices 4 and 5.
			int leftPostion = (position - 1) * 2;
			int rightPosition = (position - 1) * 2 + 1;
			String leftPrice = listGoods.get(leftPostion).getGOOD_PRICE();
			String leftScore = (listGoods.get(leftPostion).getPayScored());
			TextView tvCurrentPriceL = (TextView) v
					.findViewById(R.id.tv_item_activity_goods_current_price_l);
			TextView tvOriginalPriceL = (TextView) v
					.findViewById(R.id.tv_item_activity_goods_original_price_l);
			LinearLayout lltMaskL = (LinearLayout) v
					.findViewById(R.id.llt_item_activity_goods_mask_l);
			TextView tvMaskL = (TextView) v
					.findViewById(R.id.tv_item_activity_goods_mask_l);

			FrameLayout lltR = (FrameLayout) v
					.findViewById(R.id.flt_item_activity_goods_second_r);
			TextView tvCurrentPriceR = (TextView) v
					.findViewById(R.id.tv_item_activity_goods_current_price_r);
			TextView tvOriginalPriceR = (TextView) v
					.findViewById(R.id.tv_item_activity_goods_original_price_r);
			LinearLayout lltMaskR = (LinearLayout) v
					.findViewById(R.id.llt_item_activity_goods_mask_r);
			TextView tvMaskR = (TextView) v
					.findViewById(R.id.tv_item_activity_goods_mask_r);
			tvCurrentPriceL.setText(Tools.getAmtScore(leftPrice, leftScore,
					null, null, false));

			// The original-price label is hidden when the current price equals SELL_PRICE, so it
			// appears only for discounted goods. Its text is still set either way.
			if (leftPrice.equals(listGoods.get(leftPostion).getSELL_PRICE())) {
				tvOriginalPriceL.setVisibility(View.INVISIBLE);
			} else
				tvOriginalPriceL.setVisibility(View.VISIBLE);
			tvOriginalPriceL.setText("原价：￥"
					+ listGoods.get(leftPostion).getSELL_PRICE());

			// Zero or null stock shows the mask with one message, and a stock of -2 shows it with
			// another. Any other value hides the mask, so a reused row does not keep a stale
			// overlay.
			if (Tools.is0orNull(listGoods.get(leftPostion).getGOODNUM())) {
				lltMaskL.setVisibility(View.VISIBLE);
				tvMaskL.setText("已抢完");
			} else if (Integer.valueOf(listGoods.get(leftPostion).getGOODNUM())
					.intValue() == -2) {
				lltMaskL.setVisibility(View.VISIBLE);
				tvMaskL.setText("即将开抢");
			} else
				lltMaskL.setVisibility(View.GONE);

			// 如果是单数商品个数且是最后一个position，则需要将右面的区域隐藏
			if (listGoods.size() % 2 == 0 || position != this.getCount() - 1) {
				String rightPrice = listGoods.get(rightPosition).getGOOD_PRICE();
				String rightScore = listGoods.get(rightPosition).getPayScored();

				if (Tools.is0orNull(listGoods.get(rightPosition).getGOODNUM())) {
					lltMaskR.setVisibility(View.VISIBLE);
					tvMaskR.setText("已抢完");
				} else if (Integer.valueOf(listGoods.get(rightPosition)
						.getGOODNUM()).intValue() == -2) {
					lltMaskR.setVisibility(View.VISIBLE);
					tvMaskR.setText("即将开抢");
				} else
					lltMaskR.setVisibility(View.GONE);

				tvCurrentPriceR.setText(Tools.getAmtScore(rightPrice,
						rightScore, null, null, false));

				if (rightPrice
						.equals(listGoods.get(rightPosition).getSELL_PRICE())) {
					tvOriginalPriceR
							.setVisibility(android.view.View.INVISIBLE);
				} else
					tvOriginalPriceR.setVisibility(android.view.View.VISIBLE);
				tvOriginalPriceR.setText("原价：￥"
						+ listGoods.get(rightPosition).getSELL_PRICE());

				lltR.setVisibility(View.VISIBLE);

			} else {
				// INVISIBLE rather than GONE keeps the left cell at half width. It also makes the
				// cache check above fail for this row, so this row is inflated anew on each bind.
				lltR.setVisibility(View.INVISIBLE);
			}
		} else {// 否则就加载新的layout
			final int leftPostion, rightPosition;
			// A new row is inflated only here; names, images and touch listeners are bound only in
			// this branch and are kept by cached rows.
			v = inflater.inflate(R.layout.item_activity_goods_second, null);

			FrameLayout lltL = (FrameLayout) v
					.findViewById(R.id.flt_item_activity_goods_second_l);
			TextView tvNameL = (TextView) v
					.findViewById(R.id.tv_item_activity_goods_name_l);
			ImageView ivImgL = (ImageView) v
					.findViewById(R.id.iv_item_activity_goods_img_l);
			TextView tvCurrentPriceL = (TextView) v
					.findViewById(R.id.tv_item_activity_goods_current_price_l);
			TextView tvOriginalPriceL = (TextView) v
					.findViewById(R.id.tv_item_activity_goods_original_price_l);
			LinearLayout lltMaskL = (LinearLayout) v
					.findViewById(R.id.llt_item_activity_goods_mask_l);
			TextView tvMaskL = (TextView) v
					.findViewById(R.id.tv_item_activity_goods_mask_l);

			FrameLayout lltR = (FrameLayout) v
					.findViewById(R.id.flt_item_activity_goods_second_r);
			TextView tvNameR = (TextView) v
					.findViewById(R.id.tv_item_activity_goods_name_r);
			ImageView ivImgR = (ImageView) v
					.findViewById(R.id.iv_item_activity_goods_img_r);
			TextView tvCurrentPriceR = (TextView) v
					.findViewById(R.id.tv_item_activity_goods_current_price_r);
			TextView tvOriginalPriceR = (TextView) v
					.findViewById(R.id.tv_item_activity_goods_original_price_r);
			LinearLayout lltMaskR = (LinearLayout) v
					.findViewById(R.id.llt_item_activity_goods_mask_r);
			TextView tvMaskR = (TextView) v
					.findViewById(R.id.tv_item_activity_goods_mask_r);

			leftPostion = (position - 1) * 2;
			rightPosition = (position - 1) * 2 + 1;
			String leftPrice = listGoods.get(leftPostion).getGOOD_PRICE();
			String leftScore = listGoods.get(leftPostion).getPayScored();
			tvNameL.setText(listGoods.get(leftPostion).getGOODS_NAME());

			tvCurrentPriceL.setText(Tools.getAmtScore(leftPrice, leftScore,
					null, null, false));

			if (leftPrice.equals(listGoods.get(leftPostion).getSELL_PRICE())) {
				tvOriginalPriceL.setVisibility(View.INVISIBLE);
			} else
				tvOriginalPriceL.setVisibility(View.VISIBLE);
			tvOriginalPriceL.setText("原价：￥"
					+ listGoods.get(leftPostion).getSELL_PRICE());

			if (Tools.is0orNull(listGoods.get(leftPostion).getGOODNUM())) {
				lltMaskL.setVisibility(View.VISIBLE);
				tvMaskL.setText("已抢完");
			} else if (Integer.valueOf(listGoods.get(leftPostion).getGOODNUM())
					.intValue() == -2) {
				lltMaskL.setVisibility(View.VISIBLE);
				tvMaskL.setText("即将开抢");
			} else
				lltMaskL.setVisibility(View.GONE);

			// A new loader per row uses width 0 and the item image height for decoding.
			loader = new BitmapLoader(context, 0, height);

			Bitmap bmpImgL = loader.loadBitmap(leftPostion, ivImgL,
					listGoods.get(leftPostion).getGOODS_PIC(),
					new ImageCallBack() {
						@Override
						public void imageLoad(ImageView imgview, Bitmap bitmap) {
							if (imgview != null && bitmap != null)
								imgview.setImageBitmap(bitmap);
						}

					});
			if (bmpImgL != null) {
				ivImgL.setImageBitmap(bmpImgL);
			}

			// The tag carries the list index into the touch listener, which forwards it to
			// clickItem on ACTION_UP.
			lltL.setTag(leftPostion);
			lltL.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						int p = (Integer) v.getTag();
						listener.clickItem(p);
					}
					return false;
				}
			});

			if (listGoods.size() % 2 == 0 || position != this.getCount() - 1) {
				String rightPrice = listGoods.get(rightPosition).getGOOD_PRICE();
				String rightScore = listGoods.get(rightPosition).getPayScored();

				if (Tools.is0orNull(listGoods.get(rightPosition).getGOODNUM())) {
					lltMaskR.setVisibility(View.VISIBLE);
					tvMaskR.setText("已抢完");
				} else if (Integer.valueOf(listGoods.get(rightPosition)
						.getGOODNUM()).intValue() == -2) {
					lltMaskR.setVisibility(View.VISIBLE);
					tvMaskR.setText("即将开抢");
				} else
					lltMaskR.setVisibility(View.GONE);

				tvNameR.setText(listGoods.get(rightPosition).getGOODS_NAME());
				tvCurrentPriceR.setText(Tools.getAmtScore(rightPrice,
						rightScore, null, null, false));

				if (rightPrice
						.equals(listGoods.get(rightPosition).getSELL_PRICE())) {
					tvOriginalPriceR
							.setVisibility(android.view.View.INVISIBLE);
				} else
					tvOriginalPriceR.setVisibility(android.view.View.VISIBLE);
				tvOriginalPriceR.setText("原价：￥"
						+ listGoods.get(rightPosition).getSELL_PRICE());

				Bitmap bmpImgR = loader.loadBitmap(rightPosition, ivImgR,
						listGoods.get(rightPosition).getGOODS_PIC(),
						new ImageCallBack() {
							@Override
							public void imageLoad(ImageView imgview,
									Bitmap bitmap) {
								if (imgview != null && bitmap != null) {
									imgview.setImageBitmap(bitmap);
								}
							}
						});
				if (bmpImgR != null) {
					ivImgR.setImageBitmap(bmpImgR);
				}

				lltR.setTag(rightPosition);
				lltR.setOnTouchListener(new OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_UP) {
									int p = (Integer) v.getTag();
									listener.clickItem(p);

								}
								return false;
							}
						});
				lltR.setVisibility(View.VISIBLE);
			} else {
				lltR.setVisibility(View.INVISIBLE);
			}

			// Caching under the row position lets later binds take the lighter refresh branch,
			// unless the right cell was hidden.
			contentView.put(position, v);
		}
		return v;
	}

	/**
	 * Takes effect on the next getView for row 0. Callers also need to set the new activity with
	 * setGetStoreActivity and have the list redraw.
	 */
	public void setRefreshActivity(boolean isRefreshActivity) {
		this.isRefreshActivity = isRefreshActivity;
	}

	public void setGetStoreActivity(GetStoreActivity getStoreActivity) {
		this.getStoreActivity = getStoreActivity;
	}
}
