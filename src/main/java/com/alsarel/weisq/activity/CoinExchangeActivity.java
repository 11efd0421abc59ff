/*
 * Shows exchangeable goods in a two-column grid and pages them in from the server ten at a time.
 * onCreate builds the title bar and grid, then requests page 1. success appends each returned page
 * to listAwards, builds the adapter on the first response and clears isRequesting.
 * onScrollStateChanged asks for the next page when a touch scroll leaves a page boundary as the
 * last visible item. fail restores the list or empty view and shows an error, and tapping an item
 * opens the details screen for that goods.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.CoinExchangeGoodsAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.AwardList;
import com.alsarel.weisq.bean.AwardList.Award;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class CoinExchangeActivity extends BaseActivity implements
		OnScrollListener, OnRequestListener, OnItemClickListener {
	/**
	 * 该页面用于显示兑换物品的列表
	 */
	private GridView gv;
	// gridView列同列间隔
	private int gridViewColumenSpace = 20;
	// gridView边缘的padding
	private int gridViewPading = 10;
	// 需要加载数据的页数；默认为1
	private int currentPage = 1;
	// 适配器
	private CoinExchangeGoodsAdapter adapter;
	// 装载兑换物品信息的集合
	private List<Award> listAwards = new ArrayList<Award>();
	// 一共有多少页数据
	private int total;
	// 防止滚动刷新多次请求数据
	private boolean isRequesting = false;

	// 传递给兑换详情页的key值
	public static final String KEY_GOODS_NAME = "key_goods_name";
	public static final String KEY_GOODS_URL = "key_goods_url";
	public static final String KEY_GOODS_COST = "key_goods_cost";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.coin_exchange_goods_list,
				R.drawable.btn_back_selector, "福利兑换", null);
		setButtonLeftOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		super.onCreate(savedInstanceState);
		// 将当前Activity添加到集合中
		WeisqApplication.listActivities.add(this);
		// 初始化view
		initView();

		// Starting and at once stopping the progress bar, then marking success, shows the grid
		// while the first request is still pending.
		startProgressBar();
		stopProgressBar();
		loadingDataSuccess();

		// 初次进入获取福利兑换页面列表
		RequestService.getExchangeGoodsList(this, WeisqApplication.token,
				String.valueOf(currentPage), "10");
	}

	// 初始化页面控件
	private void initView() {
		// 获得要显示福利兑换的gridView
		gv = (GridView) findViewById(R.id.gv_coin_exchange_goods_list);
		// 设置gridView的列宽
		gv.setColumnWidth((int) (WeisqApplication.getScreenWidth(this) / 2 - 0.5F
				* gridViewColumenSpace - gridViewPading));
		// 设置列与列之间的间隔
		gv.setHorizontalSpacing(gridViewColumenSpace);
		// 设置行与行之间的间距
		gv.setVerticalSpacing(gridViewColumenSpace);
		// 自动排列item
		gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// 设置总共显示的列数，此处为2列
		gv.setNumColumns(2);
		// Column width is half the screen minus half a gap and one padding; a 1080 px screen gives
		// 1080/2 - 10 - 10 = 520.
		gv.setDrawSelectorOnTop(true);
		// gridView外边沿的padding
		gv.setPadding(gridViewPading, gridViewPading, gridViewPading,
				gridViewPading);
		// 滚动改变监听器
		gv.setOnScrollListener(this);
		// 设置点击item时灰色的选中项不显示
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 去除滚屏时的阴影
		gv.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// This replaces the back listener set in onCreate with one of the same behaviour.
		setButtonLeftOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		setButtonRightOneOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CoinExchangeActivity.this,CoinExchangeHistoryActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Statistics are paused in onPause to match this call.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	// 当滚动状态改变时调用
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Only a finger-driven scroll can fetch more; flings and idle states never do.
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

			// 还有未加载的页，且最后可见项恰好是一页的末尾
			if (total > currentPage
					&& (view.getLastVisiblePosition() + 1)
							% Integer.valueOf("10") == 0) {
				// With total 3, currentPage 1 and last visible position 9, (9 + 1) % 10 is 0, so
				// page 2 is requested once until a reply clears the flag.
				if (isRequesting == false) {

					// 通知服务端传给你下一页数据
					RequestService.getExchangeGoodsList(this,
							WeisqApplication.token,
							String.valueOf(currentPage + 1), "10");
					// 请求已发出，request flag置为true
					isRequesting = true;
				}
			}

		}

	}

	// 滚动时调用
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	// 请求失败回调
	@Override
	public void fail(Events<Enum<?>> arg0, Object arg1) {
		// Only the goods list request changes screen state; any other type falls through to the
		// error handling below.
		switch ((RequestMethod) arg0.type) {
		case goodslist:
			stopProgressBar();
			if (listAwards != null && listAwards.size() > 0) {
				loadingDataSuccess();
			} else {
				loadingNodata();
			}
			// The first request never sets isRequesting, so this clears the list only when page 1
			// itself fails.
			if (currentPage == 1 && !isRequesting) {
				listAwards.clear();
			}
			// 更新界面
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// Clearing the flag lets the next touch scroll retry the failed page.
			isRequesting = false;

			break;
		default:
			break;
		}
		Error error = (Error) arg1;
		DialogUtil.showErrorToast(this, error);

		// For this error id a new token is requested, but the callback ignores the result and the
		// list is not requested again here.
		if ("0001".equals(error.getId())) {
			WeisqApplication appData = (WeisqApplication) getApplication();
			appData.loadToken(this, new GettokenCallback() {

				@Override
				public void gettokenFinish(boolean retult) {

				}
			});

		}

	}

	/**
	 * 返回数据回调
	 */
	@Override
	public void success(Events<Enum<?>> arg0, Object arg1) {
		switch ((RequestMethod) arg0.type) {
		// 福利兑换列表数据返回
		case goodslist:
			stopProgressBar();
			loadingDataSuccess();

			AwardList listAward = (AwardList) arg1;
			// 第几页数据
			currentPage = Integer.valueOf(listAward.getPage());
			// 一共有多少页数据
			total = Integer.valueOf(listAward.getTotal());
			// 如果是第一页的数据，将listAwards集合清空
			if (currentPage == 1) {
				// Page 1 replaces the current contents instead of appending to them.
				listAwards.clear();
			}
			// 将得到的一页数据添加进集合
			listAwards.addAll(listAward.getList());
			// 如果adapter已经被实例化，说明不是第一次请求API，直接通知刷新数据
			if (adapter == null) {
				// The adapter is built over listAwards, and later pages are appended to that same
				// list before notifyDataSetChanged.
				adapter = new CoinExchangeGoodsAdapter(this, listAwards);
				// 设置适配器
				gv.setAdapter(adapter);
				// 设置点击监听器
				gv.setOnItemClickListener(this);
			} else {
				adapter.notifyDataSetChanged();
			}

			// Clearing the flag only after the page is stored keeps a second scroll from asking
			// for the same page twice.
			isRequesting = false;
			break;

		default:
			break;
		}
	}

	/**
	 * item监听器
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, CoinExchangeDetailsActivity.class);

		// position indexes listAwards directly, the list the adapter was given.
		intent.putExtra("goodsId", listAwards.get(position).getGoodsId());
		intent.putExtra("itemCode", listAwards.get(position).getItemCode());
		startActivity(intent);
	}
}
