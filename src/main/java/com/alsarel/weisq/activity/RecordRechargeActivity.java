/*
 * Shows the member's recharge records in a pull-to-refresh list, fetched 20 rows per page.
 * Pull-down asks for page 1 and pull-up asks for the page after the last one received. A status
 * flag blocks a new request while one is pending. The success callback fills the list the adapter
 * displays, records the page and turns load-more on or off. Failure clears the flag, shows a toast
 * and reloads the token when the error id is "0001".
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.RecordRechargeAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.ChargeList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordRechargeActivity extends BaseActivity implements
		OnRequestListener, PListView.PListViewListener {
	private PListView plv;
	private RecordRechargeAdapter adapter;
	private List<ChargeList.RecordRecharge> listRecordRecharge;
	/**
	 * Static, so the last page received is shared by all instances and kept after the activity
	 * closes; a page-1 response resets it.
	 */
	private static int page = 1;
	private static final int ROWS = 20;
	/**
	 * 0 means idle, 1 refreshing, 2 loading more; only success or fail sets it back to 0.
	 */
	private int status = 0;// 用于请求前判断是否正在访问后台

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.record_recharge, R.drawable.btn_back_selector, "充值记录", null);
		super.onCreate(savedInstanceState);
		initView();
		listRecordRecharge = new ArrayList<ChargeList.RecordRecharge>();
		// The adapter is given this same list, so later clear/addAll plus notifyDataSetChanged
		// update the view.
		adapter = new RecordRechargeAdapter(this, listRecordRecharge);
		plv.setAdapter(adapter);
		plv.startRefresh();
	}

	private void initView() {
		plv = (PListView) findViewById(R.id.plv_record_recharge);
		plv.setPListViewListener(this);
		plv.startRefresh();
		plv.setPullLoadEnable(false);

		this.setButtonLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Ignored while a request is pending, so one request is in flight at a time.
		if (status == 0) {
			status = 1;
			RequestService.chargeList(this, WeisqApplication.token, WeisqApplication.getMember(
                    RecordRechargeActivity.this).getMEMBER_ID(), 1, ROWS);
		}
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		if (status == 0) {
			status = 2;
			RequestService.chargeList(this, WeisqApplication.token, WeisqApplication.getMember(
                    RecordRechargeActivity.this).getMEMBER_ID(), page + 1, ROWS);
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object object) {
		plv.stopLoadMore();
		plv.stopRefresh();
		status = 0;
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) object;
		DialogUtil.showErrorToast(RecordRechargeActivity.this, error);
		// 获取新的accessToken
		if ("0001".equals(error.getId())) {
			WeisqApplication app = (WeisqApplication) getApplication();
			app.loadToken(RecordRechargeActivity.this,
					new WeisqApplication.GettokenCallback() {
						@Override
						public void gettokenFinish(boolean success) {
						}
					});
		}

	}

	@Override
	public void success(Events<Enum<?>> events, Object object) {
		RequestMethod method = (RequestMethod) events.type;
		switch (method) {
		case chargeList:
			ChargeList cl = (ChargeList) object;
			plv.stopLoadMore();
			plv.stopRefresh();
			// A page-1 response replaces the list instead of appending to it.
			if ("1".equals(cl.getPage())) {
				listRecordRecharge.clear();
			}
			// Load-more stays on only while rows remain, e.g. page 2 of total 45 gives 40 < 45
			// with 20 rows, so it is enabled; page 3 gives 60 >= 45, so it is disabled.
			if (Integer.valueOf(cl.getPage())* Integer.valueOf(20) >= Integer.valueOf(cl.getTotal()) || cl.getListRecordRecharge().size() < 20) {
				plv.setPullLoadEnable(false);
			} else {
				plv.setPullLoadEnable(true);
			}
			// The no-data view is shown for any empty page, not only page 1.
			if (cl.getListRecordRecharge().size() == 0) {
				loadingNodata();
			}
			listRecordRecharge.addAll(cl.getListRecordRecharge());
			adapter.notifyDataSetChanged();
			// Stored so the next onLoadMore asks for this page + 1.
			page = Integer.valueOf(cl.getPage());// 记录页
			status = 0;
			break;

		default:
			break;
		}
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
