/*
 * Shows a paged list of yesterday's gold-coin earnings for the logged-in member. onCreate builds
 * the views and requests page 1. Pull-to-refresh asks for page 1 and load-more asks for the next
 * page, but each fires only while status is 0, so requests never overlap. The success callback
 * advances currPage according to status, passes the new rows to the list control to merge into
 * currList, which the adapter displays, and then resets status to 0. The fail callback also resets
 * status, and on error id "0001" it asks the application to reload its token.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.AgentGoldcoinListAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetGoldcoinList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;

/**
 * 昨日金币收益
 *
 */
public class AgentCoinBenefitActivity extends BaseActivity implements
		View.OnClickListener, PListView.PListViewListener, OnRequestListener {
	private WeisqApplication application;
	private TextView coinIncome;// 金币收益
	private PListView goldList;// 金币列表控件
	private AgentGoldcoinListAdapter adapter;// 金币列表Adapter
	/**
	 * Only setCurrPage changes this after a successful response, so a failed load-more leaves it
	 * unchanged and the next attempt asks for the same page again.
	 */
	private Integer currPage = 1;// 第几页数据

	private GetGoldcoinList gcl;// 金币列表bean
	private int status = 0;// 状态。0，正常(初始状态)；1，刷新；2，加载更多
	private String memberId = "";// 用户ID
	private String statisType = "";// 统计类型，昨日收益：yesterday
	/**
	 * The adapter is built on this same list, so rows merged into it by autoSetLoading appear
	 * after notifyDataSetChanged.
	 */
	private ArrayList<GetGoldcoinList.GetColdcoin> currList = new ArrayList<GetGoldcoinList.GetColdcoin>();
	private double remainGold[] = new double[1];// 剩余金币

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.addViews(R.layout.agent_coin_benefit_activity,
				R.drawable.btn_back_selector, "昨日金币收益",null);
		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);
		application = (WeisqApplication) getApplication();
		// If no member is logged in, memberId stays empty and the request is still sent with it.
		if (WeisqApplication.getMember(this) != null) {
			memberId = WeisqApplication.getMember(this).getMEMBER_ID();
		}
		statisType = "yesterday";
		initView();
		initListener();
		loadingData();
		getListData("1");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	public void initView() {
		coinIncome = (TextView) findViewById(R.id.tv_coinincome);
		goldList = (PListView) findViewById(R.id.gold_exchange_plv);
		adapter = new AgentGoldcoinListAdapter(this, currList);
		goldList.setAdapter(adapter);
	}

	public void initListener() {
		super.setButtonLeftOnClickListener(this);
		goldList.setPListViewListener(this);
	}

	@Override
	public void onRefresh() {
		if (status == 0) {// 当前为正常状态
			status = 1;// 切换至刷新状态
			goldList.setPullLoadEnable(false);
			getListData(String.valueOf(1));
		}

	}

	@Override
	public void onLoadMore() {
		if (status == 0) {// 当前为正常状态
			status = 2;// 切换至加载更多状态
			// With currPage at 2, this asks for page 3, and currPage becomes 3 only when the
			// response succeeds.
			getListData(String.valueOf((currPage + 1)));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left:// 返回
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取列表数据
	 * 
	 * @param page
	 */
	public void getListData(String page) {
		// The page size "30" must match the value success passes to autoSetLoading.
		RequestService.getAgentGoldcoinList(this, WeisqApplication.token, memberId,
				page, "30", statisType);
	}

	/**
	 * 根据当前的状态来设置当前页的数据
	 */
	public void setCurrPage() {
		// Status 0, the initial load, leaves currPage at 1.
		switch (status) {
		case 1:
			currPage = 1;
			break;
		case 2:
			currPage = currPage + 1;
			break;
		default:
			break;
		}
	}

	/**
	 * 请求数据-成功
	 * 
	 * @param event
	 *            请求函数
	 * @param o
	 *            返回结果
	 */
	@Override
	public void success(Events<Enum<?>> event, final Object o) {
		switch ((RequestMethod) event.type) {
		case getAgentGoldcoinList:// 获取金币列表
			gcl = (GetGoldcoinList) o;
			if (gcl != null) {
				// A total of zero or null hides the list instead of adding rows.
				if (!Tools.is0orNull(gcl.getTotal())) {
					ArrayList<GetGoldcoinList.GetColdcoin> pdlist = (ArrayList<GetGoldcoinList.GetColdcoin>) gcl.getList();
					setCurrPage();
					goldList.autoSetLoading(Integer.parseInt("30"), Integer.parseInt(gcl.getTotal()), currPage,
							pdlist, currList);
					try {
						// An empty string stores 0, while unparsable text is caught and keeps the
						// previous value.
						remainGold[0] = TextUtils.isEmpty(gcl.getRemainGold())?0:Double.parseDouble(gcl.getRemainGold()) ;
					} catch (Exception e) {
						e.printStackTrace();
					}
					adapter.notifyDataSetChanged();
				} else {
					goldList.setVisibility(View.GONE);
				}
			}
			// Reset even when the bean is null, so refresh and load-more are accepted again.
			status = 0;
			stopProgressBar();
			loadingDataSuccess();
			break;

		default:
			break;
		}
	}

	/**
	 * 请求数据-失败
	 * 
	 * @param event
	 *            请求函数
	 * @param err
	 *            返回结果
	 */
	@Override
	public void fail(Events<Enum<?>> event, Object err) {
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) err;
		String errId = error.getId();
		DialogUtil.showErrorToast(this, error);
		switch ((RequestMethod) event.type) {
		case getAgentGoldcoinList:// 获取金币列表
			// 如果token值过期，则要求重新获取token
			if ("0001".equals(errId)) {
				// The callback is empty, so the list is not requested again after the new token
				// arrives.
				application.loadToken(this, new WeisqApplication.GettokenCallback() {
					@Override
					public void gettokenFinish(boolean success) {
					}
				});
			}
			status = 0;
			loadingDataSuccess();
			stopProgressBar();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
