/*
 * Lists the member's award history records in two tabs, type "1" (left tab) and type "0" (right
 * tab), sharing one pull-to-refresh list. A pull-down or tab tap asks RequestService.historyList
 * for page 1 of the selected type, and a pull-up asks for the next page; replies come back to
 * success or fail. A status flag allows only one request at a time. On page 1 the matching tab's
 * adapter is swapped in, later pages append rows, and load-more is enabled only while the reply's
 * total says rows remain.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.RecordAwardAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.HistoryList;
import com.alsarel.weisq.bean.HistoryList.Record;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.plistview.PListView.PListViewListener;
import com.alsarel.weisq.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordAwardActivity extends BaseActivity implements
		OnRequestListener, PListViewListener, OnClickListener {

	private static final String SUCCESS = "1";
	private static final String FAIL = "0";
	/**
	 * Page size, sent as a string and parsed again for the load-more check.
	 */
	private static final String ROWS = "10";

	private TextView tvTabSuccess;
	private TextView tvTabFail;
	private PListView plv;

	private int currentPage = 1;
	/**
	 * Compared with each reply's type so that a reply for the other tab is dropped.
	 */
	private String currentType = SUCCESS;

	/**
	 * Each list is handed to its adapter once, then cleared and refilled in place so the adapter
	 * keeps the same list.
	 */
	private List<Record> listRecordFail;
	private List<Record> listRecordSuccess;

	private RecordAwardAdapter adapterSuccess;

	private RecordAwardAdapter adapterFail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.record_award, R.drawable.btn_back_selector, "抽奖记录",
				null);
		super.onCreate(savedInstanceState);

		initView();
		initData();
		// initData must run before this first refresh because success writes into both lists.
		plv.startRefresh();
	}

	private void initData() {
		listRecordFail = new ArrayList<HistoryList.Record>();
		listRecordSuccess = new ArrayList<HistoryList.Record>();

	}

	private void initView() {
		plv = (PListView) findViewById(R.id.plv_record_award);

		tvTabSuccess = (TextView) findViewById(R.id.tv_record_award_tab_left);
		tvTabFail = (TextView) findViewById(R.id.tv_record_award_tab_right);

		// Load-more stays off until a reply shows that another page exists.
		plv.setPullLoadEnable(false);
		plv.setPullRefreshEnable(true);

		plv.setPListViewListener(this);

		setButtonLeftOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RecordAwardActivity.this.onBackPressed();
			}
		});

		tvTabSuccess.setOnClickListener(this);
		tvTabFail.setOnClickListener(this);
	}

	// 0: idle, 1: refreshing, 2: loading more
	private int status = 0;

	// 下拉刷新
	@Override
	public void onRefresh() {
		// A pull while another request runs is ignored; success and fail reset status to 0.
		if (status == 0) {
			status = 1;
			currentPage = 1;
			plv.setPullLoadEnable(false);
			RequestService.historyList(this, WeisqApplication.token,
					WeisqApplication.getMember(this).getMEMBER_ID(),
					currentType, String.valueOf(currentPage), ROWS);
		}
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		if (status == 0) {
			status = 2;
			// Asks for currentPage + 1, but currentPage only advances when the reply arrives,
			// taken from its page field.
			RequestService.historyList(this, WeisqApplication.token,
					WeisqApplication.getMember(this).getMEMBER_ID(),
					currentType, String.valueOf((currentPage + 1)), ROWS);
		}
	}

	@Override
	public void fail(Events<Enum<?>> res, Object caused) {
		plv.stopLoadMore();
		plv.stopRefresh();
		// Without this reset, every later pull would be ignored.
		status = 0;
		// A failure keeps the rows already loaded in both tabs.
		Error error = (Error) caused;
		DialogUtil.showErrorToast(this, error);
		// On error id "0001" a new token is loaded, but the empty callback does not repeat the
		// failed request.
		if ("0001".equals(error.getId())) {// 重新获取token
			WeisqApplication application = (WeisqApplication) getApplication();
			application.loadToken(this, new GettokenCallback() {

				@Override
				public void gettokenFinish(boolean bl) {
				}
			});

		}

	}

	@Override
	public void success(Events<Enum<?>> res, Object caused) {
		RequestMethod method = (RequestMethod) res.type;
		switch (method) {
		case historyList:
			HistoryList hl = (HistoryList) caused;
			// A reply for a tab that is no longer selected is dropped and the current tab is
			// requested again.
			if (!currentType.equals(hl.getType())) {
				// Status is reset first because onRefresh does nothing while status is non-zero,
				// for example when a tab tap's refresh was ignored during a request for the other
				// type.
				plv.stopLoadMore();
				status = 0;
				onRefresh();
				break;
			}
			plv.stopLoadMore();
			plv.stopRefresh();
			// Page "1" replaces the tab's rows; each adapter is built once and reused on later tab
			// switches.
			if ("1".equals(hl.getPage())) {
				if (SUCCESS.equals(hl.getType())) {
					listRecordSuccess.clear();
					listRecordSuccess.addAll(hl.getRecordList());
					if (adapterSuccess == null) {
						adapterSuccess = new RecordAwardAdapter(this,
								listRecordSuccess);
					}
					plv.setAdapter(adapterSuccess);
				} else if (FAIL.equals(hl.getType())) {
					listRecordFail.clear();
					listRecordFail.addAll(hl.getRecordList());
					if (adapterFail == null) {
						adapterFail = new RecordAwardAdapter(this,
								listRecordFail);
					}
					plv.setAdapter(adapterFail);
				}
			} else {
				// Later pages append and rely on the adapter created by that tab's page-1 reply.
				if (SUCCESS.equals(hl.getType())) {
					listRecordSuccess.addAll(hl.getRecordList());
					adapterSuccess.notifyDataSetChanged();
				} else if (FAIL.equals(hl.getType())) {
					listRecordFail.addAll(hl.getRecordList());
					adapterFail.notifyDataSetChanged();
				}
			}

			// With page 2, rows 10 and total 25, 20 < 25 and 10 records came back, so load-more is
			// on; page 3 with 5 records gives 30 < 25 false, so it is off.
			if (Integer.valueOf(hl.getPage()) * Integer.valueOf(ROWS) < Integer
					.valueOf(hl.getTotal())
					&& hl.getRecordList().size() >= Integer.valueOf(ROWS)) {
				plv.setPullLoadEnable(true);
			} else {
				plv.setPullLoadEnable(false);
			}
			currentPage = Integer.valueOf(hl.getPage());
			status = 0;
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_record_award_tab_left:
			tvTabSuccess.setBackgroundResource(R.drawable.tab_left_selected);
			tvTabSuccess.setTextColor(getResources().getColor(R.color.white));
			tvTabFail.setBackgroundResource(R.drawable.tab_right_unselected);
			tvTabFail
					.setTextColor(getResources().getColor(R.color.record_yellow));
			currentType = SUCCESS;
			// If a request is running, this refresh is ignored, and the type check in success
			// requests the new tab instead.
			plv.startRefresh();
			break;
		case R.id.tv_record_award_tab_right:
			tvTabSuccess.setBackgroundResource(R.drawable.tab_left_unselected);
			tvTabSuccess
					.setTextColor(getResources().getColor(R.color.record_yellow));
			tvTabFail.setBackgroundResource(R.drawable.tab_right_selected);
			tvTabFail.setTextColor(getResources().getColor(R.color.white));
			currentType = FAIL;
			plv.startRefresh();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// StatService page tracking is paired with onPause below.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
