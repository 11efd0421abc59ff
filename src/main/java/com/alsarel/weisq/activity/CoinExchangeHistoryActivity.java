/*
 * Shows the member's nickname and a paged, pull-to-refresh list of award exchange records fetched
 * with RequestService.awardRecords at 10 per page. Requests start from onResume (page 1),
 * onRefresh (page 1) and onLoadMore (currPage + 1), and the last two run only while status is 0
 * and mark it 1 or 2. success first lets setCurrPage turn status into the new currPage. It then
 * hands the page to autoSetLoading together with currList, the adapter's backing list. Both
 * success and fail return status to 0 so the next pull is accepted.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.GoldexchangeAdapter;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.AwardRecords;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;

public class CoinExchangeHistoryActivity extends BaseActivity implements
		View.OnClickListener, PListView.PListViewListener, OnRequestListener {
	private GoldexchangeAdapter adapter;
	private PListView exchangeList;
	private TextView exchangeUserName;
	private AwardRecords ar;
	private Integer currPage = 1;
	private WeisqApplication application;
	private int status = 0;
	private String memberId ="";
	/**
	 * Stays empty when no member is stored, which leaves the name label blank.
	 */
	private String memberName ="";
	private ArrayList<AwardRecords.AwradRecordsAwrad> currList = new ArrayList<AwardRecords.AwradRecordsAwrad>();

	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.exchange_history_activity,
				R.drawable.btn_back_selector, "兑换记录", null);
		super.onCreate(savedInstanceState);
		application = (WeisqApplication) getApplication();
		if (WeisqApplication.getMember(this)!=null) {
			memberId=WeisqApplication.getMember(this).getMEMBER_ID();
			memberName=WeisqApplication.getMember(this).getNICK_NAME();
		}
		initView();
		initListener();
		// onResume, which follows, sends the first request.
		loadingData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Reloads page 1 on every return to the front, including first start. status stays 0, so
		// currPage is reset to 1 here.
		startProgressBar();
		currPage = 1;
		getListData(String.valueOf(1));
	}

	public void initView() {	
		exchangeUserName=(TextView) findViewById(R.id.user_name_tv);
		exchangeUserName.setText(memberName);
		exchangeList = (PListView) findViewById(R.id.gold_exchange_plv);
		adapter = new GoldexchangeAdapter(this, currList);
		exchangeList.setAdapter(adapter);
		
	}

	public void initListener() {
		super.setButtonLeftOnClickListener(this);
		exchangeList.setPListViewListener(this);
	}

	@Override
	public void onRefresh() {
		if (status == 0) {
			status = 1;
			// Load-more is turned off while page 1 is being fetched again.
			exchangeList.setPullLoadEnable(false);
			getListData(String.valueOf(1));
		}
	}

	@Override
	public void onLoadMore() {
		if (status == 0) {
			status = 2;
			getListData(String.valueOf(currPage + 1));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left:
			finish();
			break;
		default:
			break;
		}
	}

	public void getListData(String page) {
		// The page size "10" must stay equal to the 10 passed to autoSetLoading in success.
		RequestService.awardRecords(this, WeisqApplication.token,
				memberId, page, "10");
	}

	/**
	 * Refresh resets the count to 1 and load-more adds one; for example, currPage 3 plus a
	 * finished load-more gives 4.
	 */
	public void setCurrPage() {
		switch (status) {
		case 1:
			currPage = 1;
			break;
		case 2:
			currPage += 1;
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object data) {
		// Ends the list's refresh or load-more indicator before the error is shown.
		exchangeList.onLoadFinish();
		Error err = (Error) data;
		String errId = err.getId();
		DialogUtil.showErrorToast(this, err);
		// The callback only shows the empty state; the failed page is not asked for again.
		if ("0001".equals(errId)) {
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean result) {
					loadingNodata();
				}
			});
		} else {
			// status is checked here, then set back to 0 after the failure.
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
		ar = (AwardRecords) data;
		if (ar != null) {
			// A zero or missing total shows the empty state and leaves currList untouched.
			if (Tools.is0orNull(ar.getTotal())) {
				loadingNodata();
			} else {
				ArrayList<AwardRecords.AwradRecordsAwrad> list = (ArrayList<AwardRecords.AwradRecordsAwrad>) ar
						.getAWARD();
				setCurrPage();
				// The total is parsed from the server string; a string that is not a plain integer
				// throws NumberFormatException.
				exchangeList.autoSetLoading(Integer.parseInt("10"),
						Integer.parseInt(ar.getTotal()), currPage, list,
						currList);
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
