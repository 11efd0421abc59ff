/*
 * Searches goods by the keyword, store id and item code passed in the intent, together with the
 * device's longitude and latitude, and shows them in a paged pull list. Requests go through
 * RequestService.getCommodity and come back to success or fail. status marks a refresh (1), a
 * load-more (2) or idle (0), and setCurrPage moves currPage from it before the page is handed to
 * the list. Tapping a row opens SupermarketGoodsDetailsActivity with that item's fields.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.SearchListAdapter;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.CommodityBean;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.listanimation.SpeedScrollListener;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements OnRequestListener,
		View.OnClickListener, PListView.PListViewListener {

	private WeisqApplication application;
	/** plv列表 */
	private PListView search_plv;
	/** 数据集合 */
	private ArrayList<CommodityBean.CommodityBeanList> currList = new ArrayList<CommodityBean.CommodityBeanList>();
	/** 适配器 */
	private SearchListAdapter myAdapter;
	/** 当前页 */
	private int currPage = 1;
	/** 滚动监听器 */
	private SpeedScrollListener listener;
	/** 接收关键字 */
	private String constoreId = "";
	private String itemCode = "";
	/**
	 * Also used as the screen title.
	 */
	private String searchKey = "";
	/** 上拉,下拉标记位 */
	private int status = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData runs first because searchKey is the title passed to addViews.
		initData();
		addViews(R.layout.search_list_layout, R.drawable.btn_back_selector,searchKey, null);
		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);
		application = (WeisqApplication) getApplication();
		listener = new SpeedScrollListener();
		initViews();
		initListener();
		loadingData();
		// The first load uses currPage, still 1, through the no-argument overload.
		getSearchData();
	}

	/**
	 * 网络请求
	 */
	public void getSearchData() {
		// Location is read from the application's Baidu location info at request time, and each
		// page asks for 10 rows.
		RequestService.getCommodity(this, WeisqApplication.token, constoreId,
				itemCode, ((WeisqApplication) getApplication())
						.getBaiduLocationInfor().getLongitude(),
				((WeisqApplication) getApplication()).getBaiduLocationInfor()
						.getLatitude(), searchKey, String.valueOf(currPage),
				"10");
	}

	public void initData() {
		Intent data = getIntent();
		constoreId = data.getStringExtra("constoreid");
		itemCode = data.getStringExtra("itemCode");
		searchKey = data.getStringExtra("searchKey");
	}

	/**
	 * 初始控件
	 */
	public void initViews() {
		search_plv = (PListView) findViewById(R.id.lst_search_plv);
		myAdapter = new SearchListAdapter(currList, this, listener);
		// 设置适配器
		search_plv.setAdapter(myAdapter);
		// plv设置监听
		search_plv.setPListViewListener(this);
		search_plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are offset by one: position 0 is ignored and position p maps to
				// currList index p - 1 (for example, 1 maps to 0). Positions past the last item
				// are ignored as well.
				if (position > 0 && currList != null
						&& position < currList.size() + 1) {
					CommodityBean.CommodityBeanList cb = currList.get(position - 1);
					Intent intent = new Intent(SearchActivity.this,
							SupermarketGoodsDetailsActivity.class);
					intent.putExtra("itemCode",cb.getITEMCODE());
					intent.putExtra("goodsId", cb.getGOODS_ID());
					intent.putExtra("goodsName",cb.getGOODS_NAME());
					intent.putExtra("constoreid",cb.getCONSTORE_ID());
					intent.putExtra("constoreName",cb.getSHOW_NAME());
					intent.putExtra("shippingFee",cb.getShippingFee());
					intent.putExtra("amount",cb.getAmount());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 设置监听
	 */
	public void initListener() {
		// The left title button is routed to onClick, which matches it by the id llt_title_left.
		super.setButtonLeftOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left:
			SearchActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Ignored while a request is under way; success or fail set status back to 0.
		if (status == 0) {
			status = 1;
			getSearchData(1);
		}
	}

	@Override
	public void onLoadMore() {
		if (status == 0) {
			status = 2;
			// currPage only moves in setCurrPage after the requested page has arrived.
			getSearchData(currPage + 1);
		}
	}

	public void getSearchData(int page) {
		RequestService.getCommodity(this, WeisqApplication.token, constoreId,
				itemCode, ((WeisqApplication) getApplication())
						.getBaiduLocationInfor().getLongitude(),
				((WeisqApplication) getApplication()).getBaiduLocationInfor()
						.getLatitude(), searchKey, String.valueOf(page),
				"10");
	}

	/**
	 * 更新当前页(使用逻辑：刷新成功后，调用此方法)
	 */
	public void setCurrPage() {
		switch (status) {
		case 1:
			currPage = 1;
			break;
		case 2:
			currPage++;
			break;
		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object data) {
		// The no-data view is shown on every failure, before the branches below run.
		search_plv.onLoadFinish();
		loadingNodata();
		com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(this, err);

		String errId = err.getId();
		// Error id "0001" reloads the token. The callback does nothing afterwards, so the list is
		// not requested again.
		if ("0001".equals(errId)) {
			application.loadToken(this,new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean success) {
				}
			});
		} else {
			if (status != 0) {
				stopProgressBar();
			} else {
				loadingNodata();
			}
		}
		status = 0;
	}

	@Override
	public void success(Events<Enum<?>> event, Object data) {
		CommodityBean cb = (CommodityBean) data;
		if (cb != null) {
			// A total of 0 or null shows the no-data view but leaves currList unchanged.
			if (Tools.is0orNull(cb.getTotal())) {
				loadingNodata();
			} else {
				// Holds only this page's rows. currList, which the adapter shows, is passed to
				// autoSetLoading as the target after setCurrPage has set currPage to this page
				// (for example, 3 after a load-more from 2).
				ArrayList<CommodityBean.CommodityBeanList> list = (ArrayList) cb.getGoods();
				// 更新当前页
				setCurrPage();
				// 自动设置和显示loading
				search_plv.autoSetLoading(Integer.parseInt("10"), Integer
								.parseInt(cb.getTotal()), currPage, list, currList);
				myAdapter.notifyDataSetChanged();
				loadingDataSuccess();
			}
		}
		// status is reset even for a null result, so the next pull is accepted.
		status = 0;
		stopProgressBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
