/*
 * Shows the member's VIP recharge records in a pull-to-refresh list, ten per page. onRefresh
 * requests page 1 and onLoadMore requests the next page. Results return through success or fail,
 * which merge rows, show the no-data view or report the error. The status field marks which
 * request is in flight, blocks new pull actions until a reply arrives, and tells setCurrPage how
 * to move currPage.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.RechargeHistoryAdapter;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetVipAddList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;

public class VipRechargeHistoryActivity extends BaseActivity implements View.OnClickListener,
		PListView.PListViewListener, OnRequestListener {

	private WeisqApplication application;
	private PListView rechargeListView;
	private RechargeHistoryAdapter adapter;
	private Integer currPage = 1;
	/**
	 * 0 means idle, 1 means a refresh is in flight, and 2 means a load-more is in flight.
	 */
	private int status = 0;
	/**
	 * Stays empty when no member is logged in, and that empty id is still sent with each request.
	 */
	private String memberId = "";
	private GetVipAddList va;
	/**
	 * The adapter holds this same list, so merging rows into it and notifying the adapter updates
	 * the screen.
	 */
	private ArrayList<GetVipAddList.VipRechargeDetails> currList = new ArrayList<GetVipAddList.VipRechargeDetails>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.recharge_history_activity, R.drawable.btn_back_selector, "VIP充值记录",
				null);
		super.onCreate(savedInstanceState);
		application = (WeisqApplication) getApplication();
		if (WeisqApplication.getMember(this) != null) {
			memberId = WeisqApplication.getMember(this).getMEMBER_ID();
		}
		initView();
		initListener();
		loadingData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);

		startProgressBar();
		// Each time the screen returns it starts over at page 1, leaving status as it is.
		currPage = 1;
		getListData("1");
	}

	public void initView() {
		rechargeListView = (PListView) findViewById(R.id.recharge_plv);
		adapter = new RechargeHistoryAdapter(VipRechargeHistoryActivity.this, currList);
		rechargeListView.setAdapter(adapter);
	}

	public void initListener() {
		super.setButtonLeftOnClickListener(this);
		super.setButtonRightTwoOnClickListener(this);
		rechargeListView.setPListViewListener(this);
	}

	@Override
	public void onRefresh() { // 刷新
		if (status == 0) {
			status = 1;
			rechargeListView.setPullLoadEnable(false);
			getListData(String.valueOf(1));
		}
	}

	@Override
	public void onLoadMore() { // 加载更多
		if (status == 0) {
			status = 2;
			// For example, when currPage is 2 this requests "3", and setCurrPage raises currPage
			// to 3 only after success.
			getListData(String.valueOf(currPage + 1));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left:
			finish();
			break;
		}
	}

	/**
	 * 获取VIP充值记录
	 * 
	 * @param currPage 要加载的页数
	 */
	public void getListData(String currPage) {
		RequestService.getvipaddlist(VipRechargeHistoryActivity.this, WeisqApplication.token,
				memberId, currPage, "10");
	}

	/**
	 * 需要改变当前加载数据的页数 <br>
	 * status == 1为刷新那么当前页为1<br>
	 * status == 2为加载更多那么当前页为currentpage + 1
	 */
	public void setCurrPage() {
		switch (status) {
		case 1:
			currPage = 1;
			break;

		case 2:
			currPage += 1;
			break;

		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		rechargeListView.onLoadFinish();
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		String errorId = error.getId();
		DialogUtil.showErrorToast(this, error);
		// Only the error id "0001" reloads the token, and the no-data view appears once that
		// reload finishes.
		if ("0001".equals(errorId)) {
			application.loadToken(this, new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean isSuccess) {
					loadingNodata();
				}
			});
		} else if (status != 0) {
			stopProgressBar();
		} else {
			loadingNodata();
		}
		// Reset last, so a failed request leaves currPage untouched and the next pull can start.
		status = 0;
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		va = (GetVipAddList) data;
		if (va != null) {
			if (Tools.is0orNull(va.getTotal())) {
				// This path leaves currList as it was and only switches to the no-data view.
				loadingNodata();
			} else {
				@SuppressWarnings("unchecked")
				ArrayList<GetVipAddList.VipRechargeDetails> list = (ArrayList<GetVipAddList.VipRechargeDetails>) va.getList();
				// Reads status before it is reset below, so a refresh sets currPage to 1 and a
				// load-more adds one.
				setCurrPage();
				// Passes the page size 10, the parsed total, the updated page number, the new rows
				// and the list the adapter shows.
				rechargeListView.autoSetLoading(Integer.parseInt("10"),
						Integer.parseInt(va.getTotal()), currPage, list, currList);
				adapter.notifyDataSetChanged();
				loadingDataSuccess();
			}
		}
		status = 0;
		stopProgressBar();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
