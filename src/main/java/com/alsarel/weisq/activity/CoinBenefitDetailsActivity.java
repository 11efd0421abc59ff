/*
 * Shows a member's gold-coin ledger, with a running balance beside each entry. onCreate reads the
 * title and query type from the launching Intent and requests the income total. When that request
 * ends, in success or in fail, page 1 of the list is requested. List results arrive in success or
 * fail, and the status field blocks refresh, load-more and month clicks while a list request is
 * running. In month mode the user steps backwards and forwards between months, and each month's
 * opening balance is carried in monthTotalGold.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.GetGoldcoinListAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetGoldcoinList;
import com.alsarel.weisq.bean.GoldcoinIncome;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 金币收益明细
 */
public class CoinBenefitDetailsActivity extends BaseActivity implements View.OnClickListener,
		PListView.PListViewListener, OnRequestListener {
	private PListView goldList;
	private Integer currPage = 1;// 当前页签
	private int status = 0;// 0正常状态，1下拉刷新，2上拉加载
	private RelativeLayout beforeMonthRl, nextMonthRl;
	private LinearLayout monthUtilsLl;// 月的view哦
	private GetGoldcoinListAdapter adapter;
	private GetGoldcoinList gcl;
	private String memberId = "";// 用户id
	private String statisType = "";// 查询的标识
	private TextView coinIncome;
	private String title = "";//可以传入
	private String statisMonth = "";// 当前查询的月份
	private WeisqApplication application;
	
	/**
	 * Backing list shared with the adapter; autoSetLoading fills it and the month buttons clear
	 * it, so it must stay the same instance the adapter was given.
	 */
	private ArrayList<GetGoldcoinList.GetColdcoin> currList = new ArrayList<GetGoldcoinList.GetColdcoin>();

	/**
	 * Opening balance per month key; the first month loaded takes the server's remaining gold, and
	 * later months take the last balance of the month shown before them.
	 */
	Map<String, Double> monthTotalGold = new HashMap<String, Double>();
	/**
	 * Running balances handed to the adapter; after a successful page it holds one more entry than
	 * currList, the first being the opening balance.
	 */
	public List<Double> totalGold = new ArrayList<Double>();
	/**
	 * Set by the month buttons and read when an empty month needs a neighbour's opening balance:
	 * after stepping forward the previous month is used, after stepping back the following one.
	 */
	public boolean isNextMonth = false;// 判断是前还是后

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before addViews, because the title passed there comes from the Intent.
		initData();// 更新标题
		addViews(R.layout.coin_benefit_details_activity,
				R.drawable.btn_back_selector, title, null);

		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);
		application = (WeisqApplication) getApplication();

		if (WeisqApplication.getMember(this) != null) {
			memberId = WeisqApplication.getMember(this).getMEMBER_ID();
		}

		initView();
		initListener();
		loadingData();

		// The list is requested only once this income call returns, from success or fail.
		RequestService.getGoldcoinIncome(this, WeisqApplication.token,
				memberId, statisType);
	}

	/**
	 * 初始化传值
	 */
	public void initData() {
		Intent intent = getIntent();
		title = intent.getStringExtra(CoinBenefitActivity.KEY_RQ);
		statisType = intent.getStringExtra(CoinBenefitActivity.KEY_TYPE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	public void initView() {
		monthUtilsLl = (LinearLayout) findViewById(R.id.month_utils_ll);
		if ("month".equals(statisType)) {
			monthUtilsLl.setVisibility(View.VISIBLE);
		} else {
			monthUtilsLl.setVisibility(View.GONE);
		}

		beforeMonthRl = (RelativeLayout) findViewById(R.id.rlt_before_month);
		nextMonthRl = (RelativeLayout) findViewById(R.id.rlt_next_month);
		coinIncome = (TextView) findViewById(R.id.tv_coinincome);
		goldList = (PListView) findViewById(R.id.gold_exchange_plv);

		adapter = new GetGoldcoinListAdapter(CoinBenefitDetailsActivity.this,
				currList, totalGold);
		goldList.setAdapter(adapter);
	}

	public void initListener() {
		super.setButtonLeftOnClickListener(this);
		goldList.setPListViewListener(this);
		nextMonthRl.setOnClickListener(this);
		beforeMonthRl.setOnClickListener(this);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Only one list request at a time; success and fail reset status to 0.
		if (status == 0) {
			status = 1;// 下拉刷新
			goldList.setPullLoadEnable(false);
			getListData(String.valueOf(1));// 切换下拉刷新
		}
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		if (status == 0) {
			status = 2;// 上拉加载
			// Asks for the page after the last one kept; currPage itself advances only on success,
			// in setCurrPage.
			getListData(String.valueOf(currPage + 1));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlt_before_month:
			isNextMonth = false;
			// Ignored until the server has returned a month and no list request is running;
			// currList is cleared first so the old month's rows disappear while the new month
			// loads.
			if (!TextUtils.isEmpty(statisMonth) && status == 0) {
				statisMonth = Tools.getBeforeMonth(statisMonth);
				setTitle(statisMonth);
				currList.clear();
				adapter.notifyDataSetChanged();
				goldList.startRefresh();
			}
			break;
		case R.id.rlt_next_month:
			isNextMonth = true;
			if (!TextUtils.isEmpty(statisMonth) && status == 0) {
				statisMonth = Tools.getNextMonth(statisMonth);
				setTitle(statisMonth);
				currList.clear();
				adapter.notifyDataSetChanged();
				goldList.startRefresh();
			}
			break;
		case R.id.llt_title_left:
			finish();
			break;
		}
	}

	/**
	 * 请求金币明细列表
	 */
	public void getListData(String page) {
		RequestService.getGoldcoinList(this, WeisqApplication.token, memberId,
				page, "99999", statisType, statisMonth);
	}

	/**
	 * 根据状态更新当前页
	 */
	public void setCurrPage() {
		// Status 0 leaves currPage unchanged; this runs on success before autoSetLoading, which
		// receives the updated page number.
		switch (status) {
		case 1:
			currPage = 1;// 下拉刷新
			break;
		case 2:
			currPage += 1;// 上拉加载
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		goldList.onLoadFinish();
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		String errId = error.getId();// 错误码
		DialogUtil.showErrorToast(this, error);
		switch ((RequestMethod) events.type) {
		case getGoldcoinList:
			// 判断token是否过期
			if ("0001".equals(errId)) {
				application
						.loadToken(
								this,
								new com.alsarel.weisq.common.WeisqApplication.GettokenCallback() {
									@Override
									public void gettokenFinish(boolean isSuccess) {
									}
								});
			}
			// Resetting status here unblocks refresh, load-more and month clicks after a failure.
			status = 0;
			loadingDataSuccess();
			stopProgressBar();
			break;
			
			
		case getGoldcoinIncome:
			// A failed income request still loads page 1 of the list.
			getListData("1");
			break;
		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		switch ((RequestMethod) events.type) {

		case getGoldcoinList:
			gcl = (GetGoldcoinList) data;
			if (gcl != null) {
				// A total of zero or null takes the empty branch below, which hides the list.
				if (!Tools.is0orNull(gcl.getTotal())) {
					if ("month".equals(statisType)) {// 月固定时间下，获取当前的时间。
						statisMonth = gcl.getThisMonth();
					} else {// 非月的话这个值清空
						statisMonth = "";
					}
					goldList.setVisibility(View.VISIBLE);
					ArrayList<GetGoldcoinList.GetColdcoin> list = (ArrayList<GetGoldcoinList.GetColdcoin>) gcl.getList();//当前请求的集合
					setCurrPage();
					//让listView自动加载进去
					goldList.autoSetLoading(Integer.parseInt("99999"),
								Integer.parseInt(gcl.getTotal()), currPage, list,currList);
					
					double remainGold = 0.0d;
					if (TextUtils.isEmpty(gcl.getRemainGold())) {
						remainGold = 0;
					} else {
						remainGold = Double.parseDouble(gcl.getRemainGold());
					}
					// The first month loaded seeds the map with remainGold; a later month not yet
					// stored inherits the last running balance computed for the month shown before
					// it.
					if (monthTotalGold.size() == 0) {
						monthTotalGold.put(statisMonth, remainGold);
					} else {
						if (monthTotalGold.get(statisMonth) == null) {
							monthTotalGold.put(statisMonth,
									totalGold.get(totalGold.size() - 1));// 把前一个月的最后数值给过去后一个月的
						}
					}

					// Rebuilt from scratch on every successful page.
					totalGold.clear();
					
					
					// The inclusive bound yields currList.size() + 1 entries. For example, an
					// opening balance of 100 and rows giving "30" and "20" produce 100, 70, 50.
					// Row amounts are read from this response's list, and an empty amount counts
					// as 0.
					for (int j = 0; j <= currList.size(); j++) {

						double spendGold = 0.0d;
						// When the stored opening balance equals remainGold, remainGold is added;
						// otherwise the stored value is used.
						if (j == 0 && monthTotalGold.get(statisMonth) == remainGold) {
							totalGold.add(remainGold);
						} else if (j == 0) {
							totalGold.add(monthTotalGold.get(statisMonth));
						} else {
							if (TextUtils.isEmpty(list.get(j - 1)
									.getGIVERGOLDCOIN())) {
								spendGold = 0;
							} else {
								spendGold = Double.parseDouble(list.get(j - 1)
										.getGIVERGOLDCOIN());
							}
							totalGold.add(totalGold.get(j - 1) - spendGold);
						}

					}

					adapter.notifyDataSetChanged();
				} else {
					// 返回的数据是0不能显示那些view
					goldList.setVisibility(View.GONE);
					if ("month".equals(statisType)) {// 月固定时间下，获取当前的时间。
						statisMonth = gcl.getThisMonth();
						// 本月没有数据时，按翻月方向把相邻月份的数值放入本月
						if (monthTotalGold.get(statisMonth) == null && monthTotalGold.size() > 1) {
							monthTotalGold.put(statisMonth, isNextMonth ? monthTotalGold.get(Tools.getBeforeMonth(statisMonth))
									: monthTotalGold.get(Tools.getNextMonth(statisMonth)));
						}
					} else {
						statisMonth = "";
					}
				}
			}
			// Runs even when gcl is null, so status is always reset and the loading state is
			// always ended.
			status = 0;
			stopProgressBar();
			loadingDataSuccess();
			break;
		case getGoldcoinIncome:
			GoldcoinIncome goldcoinIncome = (GoldcoinIncome) data;
			if (goldcoinIncome != null) {
				coinIncome.setText(goldcoinIncome.getGoldIncome());
			}
			getListData("1");
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
