/*
 * Backs a goods list in which row 0 can hold a promotional banner pager and a horizontal category
 * tab strip, and every other row shows one goods item. getView fills recycled row holders and
 * hands row 0's banner to setTopView, which finds and caches the ListViewPager, and then to
 * setViewPager, which builds the pages and dots and starts one scheduled executor. Every 6 seconds
 * ScrollTask picks the next page on the executor thread and posts to a Handler, which moves the
 * pager on the thread that built the adapter. Tab touches and tab-strip scrolls are passed to the
 * owning activity, whose activityIndex decides which tab is checked.
 */
package com.alsarel.weisq.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.activity.ActivityDetailSecondActivity;
import com.alsarel.weisq.activity.SlidingDrawerListviewPagerActivity;
import com.alsarel.weisq.bean.BusinessActivities;
import com.alsarel.weisq.bean.Classification;
import com.alsarel.weisq.bean.GoodsList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.listanimation.SpeedScrollListener;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.HorizontalScrollViewWithListener;
import com.alsarel.weisq.view.ListViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlidingDrawerListviewPagerAdapter extends BaseAdapter  implements HorizontalScrollViewWithListener.HorizontalScrollListener {

	private List<GoodsList.ShopGoods> list;
	private LayoutInflater inflater;
	private ImageView viewpager_img;
	private TextView viewpagerTitle;
	private List<View> viewList;
	private List<String> titleList;
	private ListViewPager viewPager;
	private LinearLayout pageIndexView;
	private int currIndex = 0;
	/**
	 * Next banner page to show; ScrollTask writes it on the executor thread and the handler reads
	 * it when it moves the pager.
	 */
	private int resycleIndex = 0;
	private ScheduledExecutorService scheduledExecutorService;
	private BitmapLoader mBitmapLoader;
	/**
	 * Positions where a new first-level category begins; getView shows the category title and
	 * divider above only those rows.
	 */
	private List<Integer> indexList = new ArrayList<Integer>();
	private BitmapLoader asyncImageLoader;
	private Handler handler;
	/**
	 * True when ba had at least one activity at construction, which makes row 0 the banner instead
	 * of a goods row.
	 */
	private Boolean hasActivities = false;
	private ScrollTask scrollTask;
	/**
	 * setViewPager sets this to whether viewList was empty on entry, and builds banner pages only
	 * in that case; setTopView creates new lists and a pager adapter only while it is false.
	 */
	private Boolean hasViewpagers = false;
	private BusinessActivities ba;
	private SlidingDrawerListviewPagerActivity context;
	private MyPagerAdapter pageAdaper;
	private ArrayList<Classification> cfList = null;
	private LinearLayout lltHeaderContent;
	/**
	 * Tab views by index; initTypes clears and refills it on every call.
	 */
	private SparseArray<View> typeContent;
	/**
	 * Flags shared with the activity; when KEY_IS_SHOW is true and there is no banner, row 0 shows
	 * no goods item.
	 */
	private Map<String, Boolean> isShow = new HashMap<String, Boolean>();
	private HorizontalScrollViewWithListener hsv;

	public SlidingDrawerListviewPagerAdapter(List<GoodsList.ShopGoods> list,
                                             BusinessActivities ba,
                                             SlidingDrawerListviewPagerActivity context,
			List<Integer> indexList, WeisqApplication application, SpeedScrollListener listener,
			ArrayList<Classification> cfList, Map<String, Boolean> isShow) {
		this.context = context;
		this.list = list;
		this.indexList = indexList;
		asyncImageLoader = new BitmapLoader(context);
		this.ba = ba;
		inflater = LayoutInflater.from(context);
		// A Handler built this way runs its messages on the looper of the constructing thread;
		// every message moves the pager to resycleIndex, whatever its what value.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
				viewPager.setCurrentItem(resycleIndex);
			}
		};
		// Decided once here, so activities added to ba later do not turn row 0 into a banner;
		// ba.getActivities() must not return null when ba is given.
		hasActivities = ba != null && ba.getActivities().size() > 0;
		this.cfList = cfList;
		this.isShow = isShow;
	}

	/**
	 * 清除图片加载器的索引缓存
	 */
	public void refreshIndexCache() {
		if (asyncImageLoader != null) {
			asyncImageLoader.clearIndexCache();
		}
	}

	public boolean hasActivities() {
		return hasActivities;
	}

	/** Stops the 6 s banner turn for good; the screen calls it when it is destroyed. */
	public void stopScroll() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}

	/**
	 * Replaces the item image loader, so its earlier state is dropped; the banner's separate
	 * mBitmapLoader is kept.
	 */
	public void resetLoader() {
		asyncImageLoader = new BitmapLoader(context);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	private String goodType = "";

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RightViewHolder rightViewHolder = null;
		if (convertView == null) {
			rightViewHolder = new RightViewHolder();
			convertView = inflater.inflate(R.layout.supermarketdetails_right_item, null);
			rightViewHolder.topViewPager = (RelativeLayout) convertView.findViewById(R.id.shop_activity_img_rl);
			rightViewHolder.list_item = (LinearLayout) convertView.findViewById(R.id.list_item);
			rightViewHolder.goods_type_tv = (TextView) convertView.findViewById(R.id.goods_type_tv);
			rightViewHolder.item_img_l = (ImageView) convertView.findViewById(R.id.item_img_l);
			rightViewHolder.item_name_l = (TextView) convertView.findViewById(R.id.item_name_l);
			rightViewHolder.lltPrice = (LinearLayout) convertView.findViewById(R.id.llt_item_price);
			rightViewHolder.item_price_l = (TextView) convertView.findViewById(R.id.item_price_l);

			rightViewHolder.item_price_old_l = (TextView) convertView.findViewById(R.id.item_price_old_l);
			rightViewHolder.item_evaluation_l = (TextView) convertView.findViewById(R.id.item_evaluation_l);
			rightViewHolder.item_selledcounts_l = (TextView) convertView.findViewById(R.id.item_selledcounts_l);
			rightViewHolder.goods_type_line = (ImageView) convertView.findViewById(R.id.goods_type_line);
			// Both icons come from the activity's resBean and do not depend on the item, so they
			// are set once per inflated row.
			rightViewHolder.item_selledcounts_l.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(context.resBean.getIconSellNum()),null,null,null);
			rightViewHolder.item_evaluation_l.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(context.resBean.getIconComNum()),null,null,null);

			rightViewHolder.tv_bianlidian_miaosha = (TextView) convertView.findViewById(R.id.tv_bianlidian_miaosha);
			rightViewHolder.tv_bianlidian_tuangou = (TextView) convertView.findViewById(R.id.tv_bianlidian_tuangou);
			rightViewHolder.tv_bianlidian_cuxiao = (TextView) convertView.findViewById(R.id.tv_bianlidian_cuxiao);
			rightViewHolder.tv_bianlidian_qianggou = (TextView) convertView.findViewById(R.id.tv_bianlidian_qianggou);

			rightViewHolder.lltType = (LinearLayout) convertView.findViewById(R.id.llt_goods_list_item_type);

			convertView.setTag(rightViewHolder);
		} else {
			rightViewHolder = (RightViewHolder) convertView.getTag();
		}


		// Rows are recycled, so both parts are hidden first and only the part this position needs
		// is shown again.
		rightViewHolder.topViewPager.setVisibility(View.GONE);
		rightViewHolder.list_item.setVisibility(View.GONE);

		if (position == 0 && hasActivities) {
			setTopView(rightViewHolder.topViewPager);
			setViewPager(ba, rightViewHolder.topViewPager);
		} else {
			// With no banner and KEY_IS_SHOW true, row 0 keeps both parts hidden; only the tab
			// strip handled below can appear in it.
			if (position == 0
					&& isShow.get(SlidingDrawerListviewPagerActivity.KEY_IS_SHOW)
					) {
			} else {
				rightViewHolder.list_item.setVisibility(View.VISIBLE);
				final GoodsList.ShopGoods data = list.get(position);
				//设置一级分类标题
				rightViewHolder.goods_type_tv.setVisibility(View.GONE);
				rightViewHolder.goods_type_tv
						.setTextColor(context.getResources().getColor(
								context.resBean.getTextColor()));
				rightViewHolder.goods_type_line.setVisibility(View.GONE);
				// The title and divider hidden above come back only for positions listed in
				// indexList; for example, indexList [0, 5] shows the category name on rows 0 and
				// 5.
				for (int i : indexList) {
					if (position == i) {
						goodType = data.getCC_NAME();
						rightViewHolder.goods_type_tv.setVisibility(View.VISIBLE);
						rightViewHolder.goods_type_tv.setText(data.getCC_NAME());
						rightViewHolder.goods_type_line.setVisibility(View.VISIBLE);
					}
				}
				// 异步加载图片
				rightViewHolder.item_img_l.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_125));
				if (TextUtils.isEmpty(data.getGOODS_PIC()) == false) {
					// When loadBitmap already has the bitmap it returns it at once; otherwise the
					// callback sets it later and asks the list to redraw.
					Bitmap cachedImage = asyncImageLoader.loadBitmap(position, rightViewHolder.item_img_l,
							data.getGOODS_PIC(), new BitmapLoader.ImageCallBack() {

								@Override
								public void imageLoad(ImageView imgview, Bitmap bitmap) {
									if (imgview != null) {
										imgview.setImageBitmap(bitmap);
									}
									notifyDataSetChanged();
								}
							});
					if (cachedImage != null) {
						rightViewHolder.item_img_l.setImageBitmap(cachedImage);
					}
				}

				// 商品名称
				rightViewHolder.item_name_l.setText(data.getGOODS_NAME());
				//价格
				String price_old = data.getCURRENT_PRICE();
				String price_now = data.getSELL_PRICE();
				// Reset on every bind because a recycled row may have been switched to vertical
				// for an earlier large price.
				rightViewHolder.lltPrice.setOrientation(LinearLayout.HORIZONTAL);

				// The old price is shown only when both prices exist and differ; for example,
				// "150000" and "120000" show "￥" plus the formatted old price, and 150000 > 100000
				// stacks the price row vertically.
				if(!TextUtils.isEmpty(price_old)
						&& !TextUtils.isEmpty(price_now)
						&& (!price_old.equals(price_now))){
					rightViewHolder.item_price_old_l.setText("￥"+Tools.formatPrice(price_old));
					try {
						Double pOld = Double.parseDouble(price_old);
						// Very large prices stack vertically. An unparsable price keeps the
						// horizontal orientation.
						if(pOld>100000){
							rightViewHolder.lltPrice.setOrientation(LinearLayout.VERTICAL);
						}
					}catch (Exception e){

					}
				}else{
					rightViewHolder.item_price_old_l.setText("");
				}
				// "暂无" appears only when both price and pay score are empty; otherwise
				// Tools.getAmtScore builds the label from the two.
				rightViewHolder.item_price_l.setText((TextUtils.isEmpty(price_now)
						&&TextUtils.isEmpty(data.getPayScored())) ? "暂无" : Tools.getAmtScore(
						price_now, data.getPayScored(), "", "", false));

				// 评论次数
				rightViewHolder.item_evaluation_l
						.setText(!TextUtils.isEmpty(data.getReviewCount()) ? data.getReviewCount() + "条"
								: "暂无评论");
				// 销售量
				rightViewHolder.item_selledcounts_l
						.setText(!TextUtils.isEmpty(data.getSELL_COUNT()) ? data.getSELL_COUNT() + data.getGOODS_UNIT()
								: "0" + data.getGOODS_UNIT());

			}
		}
		// 处理分类头
		if (position == 0 && cfList != null && cfList.size() > 0) {
			// The strip lives in row 0's layout, so its listener and contents are bound again each
			// time row 0 is drawn, and hsv keeps the latest instance for scroll().
			hsv = (HorizontalScrollViewWithListener) rightViewHolder.lltType
					.findViewById(R.id.hsv_type_header);
			hsv.setOnScrollListener(this);
			lltHeaderContent = (LinearLayout) rightViewHolder.lltType
					.findViewById(R.id.llt_type_header);
			lltHeaderContent.removeAllViews();
			rightViewHolder.lltType.setVisibility(View.VISIBLE);
			initTypes(context.activityIndex);
		} else {
			rightViewHolder.lltType.setVisibility(View.GONE);
		}
		return convertView;
	}

	class RightViewHolder {
		// 分类布局
		public LinearLayout lltType;
		public RelativeLayout topViewPager;
		public LinearLayout list_item;
		public TextView goods_type_tv;
		public ImageView item_img_l;
		public TextView item_name_l;
		public TextView item_price_l;
		public LinearLayout lltPrice;
		public TextView item_price_old_l;
		public TextView item_evaluation_l;
		public TextView item_selledcounts_l;
		public ImageView goods_type_line;
		public TextView tv_bianlidian_miaosha, tv_bianlidian_tuangou,
				tv_bianlidian_cuxiao, tv_bianlidian_qianggou;
	}

	/**
	 * Sizes the banner to 5/12 of the screen width; for example, a 1080 px wide screen gives a
	 * height of 450 px. The ListViewPager is cached as the view's tag, so lookup, adapter wiring
	 * and the page listener happen once per row view.
	 */
	public void setTopView(View view) {
		// 设置宽高
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = WeisqApplication.getScreenWidth(context) * 5 / 12;
		view.setLayoutParams(lp);
		view.setVisibility(View.VISIBLE);
		if (view.getTag() != null) {
			viewPager = (ListViewPager) view.getTag();
		} else {
			viewPager = (ListViewPager) view.findViewById(R.id.listviewpager);
			if (!hasViewpagers) {
				viewList = new ArrayList<View>();
				titleList = new ArrayList<String>();
				pageAdaper = new MyPagerAdapter(viewList, titleList);
			}
			view.setTag(viewPager);
			viewPager.setAdapter(pageAdaper);
			viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		}
	}

	public void setViewPager(BusinessActivities ba, View view) {
		// Reads viewList, so setTopView must have run first to create it.
		hasViewpagers = (viewList.size() == 0);
		// Dots are rebuilt on every call, one per activity and only when there are two or more,
		// with the dot at currIndex selected.
		pageIndexView = (LinearLayout) view.findViewById(R.id.page_index_ll);
		pageIndexView.removeAllViews();

		if (mBitmapLoader == null) {
			mBitmapLoader = new BitmapLoader(context);
		}
		List<BusinessActivities.BusinessActivity> activities = ba.getActivities();
		if (activities != null && activities.size() > 0) {
			for (int i = 0; i < activities.size(); i++) {
				if (activities.size() > 1) {
					// 设置指示器
					ImageView image = (ImageView) inflater
							.inflate(R.layout.viewpager_index_layout, null)
							.findViewById(R.id.page);
					pageIndexView.addView(image);
					image.setSelected(i == currIndex);
				}
				if (hasViewpagers) {
					BusinessActivities.BusinessActivity activity = activities.get(i);
					RelativeLayout viewDetails = (RelativeLayout) inflater
							.inflate(R.layout.view, null);
					viewpager_img = (ImageView) viewDetails
							.findViewById(R.id.viewpager_img);
					viewpagerTitle = (TextView) viewDetails
							.findViewById(R.id.viewpager_title);
					if (!TextUtils.isEmpty(activity.getACTIVITY_SHOW())) {
						viewpager_img
								.setImageResource(R.drawable.img_loading_data);
						// Banner images use their own loader. A cached bitmap is painted now;
						// otherwise the callback paints it, or the default ad image when it gets
						// null, and then refreshes the pager.
						Bitmap bitmapCache = mBitmapLoader.loadBitmap(viewpager_img,
								activity.getACTIVITY_SHOW(),
								new BitmapLoader.ImageCallBack() {

									@Override
									public void imageLoad(ImageView imgview,
											Bitmap bitmap) {
										if (bitmap != null) {
											Tools.setBitmap12t5(context, imgview, bitmap);
										} else {
											imgview.setImageResource(R.drawable.img_ad_default);
										}
										pageAdaper.notifyDataSetChanged();
									}
								});
						if (bitmapCache != null) {
							Tools.setBitmap12t5(context, viewpager_img, bitmapCache);
						}
					} else {
						viewpager_img.setImageResource(R.drawable.img_ad_default);
					}
					viewDetails.setOnClickListener(new ActivityOnclickListener(
							activity));
					viewList.add(viewDetails);
				}
			}
			// Only the first call starts the timer, with the first switch after 6 s and then one
			// every 6 s; later calls just return the pager to the remembered page.
			if (scheduledExecutorService == null) {
				scheduledExecutorService = Executors
						.newSingleThreadScheduledExecutor();
				scrollTask = new ScrollTask();
				// 每6秒切换一次图片显示
				scheduledExecutorService.scheduleAtFixedRate(scrollTask, 6, 6,
						TimeUnit.SECONDS);
			} else {
				viewPager.setCurrentItem(currIndex);
			}

		}
		pageAdaper.notifyDataSetChanged();
	}

	class MyPagerAdapter extends PagerAdapter {
		/**
		 * These are the same list objects as the outer viewList and titleList, so pages that
		 * setViewPager appends show up after notifyDataSetChanged.
		 */
		private List<View> vList = new ArrayList<View>();
		private List<String> tList = new ArrayList<String>();

		public MyPagerAdapter(List<View> viewList, List<String> titleList) {
			vList = viewList;
			tList = titleList;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return vList.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(vList.get(position));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Returns an empty string when no titles were supplied.
			return (tList != null && tList.size() > 0) ? tList.get(position)
					: "";
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// ViewGroup.addView throws when the view still has a parent. In that case the view is
			// detached from its old parent and then added.
			try {
				((ViewPager) container).addView(vList.get(position));
			} catch (Exception e) {
				ViewGroup oldParent = (ViewGroup) vList.get(position).getParent();
				if (oldParent != null) {
					oldParent.removeView(vList.get(position));
				}
				((ViewPager) container).addView(vList.get(position));
			}
			return vList.get(position);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Saves no state, which is why restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

	}

	public class ActivityOnclickListener implements View.OnClickListener {
		private BusinessActivities.BusinessActivity activity;

		ActivityOnclickListener(BusinessActivities.BusinessActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Store id and item code come from the adapter's ba; the activity id comes from the
			// page this listener was created for.
			Intent intent = new Intent(context, ActivityDetailSecondActivity.class);
			intent.putExtra("constoreid", ba.getCONSTORE_ID());
			intent.putExtra("itemCode", ba.getITEMCODE());
			intent.putExtra("key_activity", activity.getACTIVITY_ID());
			context.startActivity(intent);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * 当选定一个新的页面时执行这个方法
		 */
		@Override
		public void onPageSelected(int index) {
			// Clears every dot and selects the one at index; storing currIndex makes the timer
			// continue from a page the user swiped to.
			for (int i = 0; i < pageIndexView.getChildCount(); i++) {
				pageIndexView.getChildAt(i).setSelected(false);
			}
			pageIndexView.getChildAt(index).setSelected(true);
			currIndex = index;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	public class ScrollTask implements java.lang.Runnable {
		@Override
		public void run() {
			synchronized (viewPager) {
				// Wraps back to the first page; for example, currIndex 2 of 3 pages gives 0. Only
				// the index is computed here, because this runs on the executor thread and the
				// handler moves the pager.
				resycleIndex = (currIndex + 1) % viewList.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}

	// ////////////// 悬停

	/**
	 * 初始化商品分类头
	 * 
	 * @param position 选中的分类位置
	 */
	private void initTypes(int position) {
		if (typeContent == null) {
			typeContent = new SparseArray<View>();
		}
		// Because this is cleared on every call, every tab is inflated again into the emptied
		// header.
		typeContent.clear();
		if (lltHeaderContent != null) {

			lltHeaderContent.removeAllViews();
			for (Classification s : cfList) {
				s.setChecked(false);
			}
			// Exactly one tab ends up checked, the one at position, which must be a valid index
			// into cfList.
			cfList.get(position).setChecked(true);
			for (int i = 0; i < cfList.size(); i++) {
				FrameLayout v;
				if (typeContent.get(i) == null) {
					v = (FrameLayout) inflater.inflate(
							R.layout.yi_type_header_item, null);
					// Each tab takes a quarter of the screen width, for example 270 px on a 1080
					// px screen, so four tabs are visible and the rest scroll.
					int w = WeisqApplication.getScreenWidth(context) / 4;
					v.setLayoutParams(new FrameLayout.LayoutParams(w,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					// The touch handler reads this index from the tag to know which category was
					// tapped.
					v.setTag(i);
					v.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// Acts only on finger-up and only after setClickable(true); oldIndex
							// is saved before activityIndex changes, and returning false lets the
							// touch go on to other handlers.
							if (event.getAction() == MotionEvent.ACTION_UP) {
								if (isClickable) {
									context.oldIndex=context.activityIndex;
									context.activityIndex = (Integer) v.getTag();
									context.changeCCid(cfList.get(context.activityIndex).getCC_ID());
								}
							}
							return false;
						}
					});
					ImageView ivDivider = (ImageView) v
							.findViewById(R.id.tv_yi_type_header_hori_divider);
					// The last tab has no divider after it.
					if (i == cfList.size() - 1) {
						ivDivider.setVisibility(View.INVISIBLE);
					}
					lltHeaderContent.addView(v);
					// 添加到缓存
					typeContent.append(i, v);
				} else {
					v = (FrameLayout) typeContent.get(i);
				}
				TextView tvTypeName = (TextView) v
						.findViewById(R.id.tv_yi_type_header_type);
				ImageView ivIndicator = (ImageView) v
						.findViewById(R.id.tv_yi_type_header_indicator);
				ivIndicator.setBackgroundResource(context.resBean.getBgIndicator());
				tvTypeName.setText(cfList.get(i).getCC_NAME());
				if (cfList.get(i).isChecked()) {
					tvTypeName.setTextColor(context.getResources().getColor(
							context.resBean.getTextColor()));
					ivIndicator.setVisibility(View.VISIBLE);
				} else {
					tvTypeName.setTextColor(context.getResources().getColor(
							R.color.yi_type_header_text_grey));
					ivIndicator.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private boolean isClickable;

	/**
	 * Tabs ignore taps until this is called with true.
	 */
	public void setClickable(boolean isClickable) {
		this.isClickable = isClickable;
	}

	/**
	 * Redraws the tabs for the activity's current activityIndex.
	 */
	public void changeIndex() {
		initTypes(context.activityIndex);
	}

	/**
	 * 滚动到指定的位置
	 * 
	 * @param scrollX
	 */
	public void scroll(final int scrollX) {
		if (hsv != null) {
			hsv.scrollTo(scrollX, 0);
		}
	}

	@Override
	public void onScroll(int scrollX) {
		if(context!=null){
			context.scroll(scrollX);
		}
	}
}
