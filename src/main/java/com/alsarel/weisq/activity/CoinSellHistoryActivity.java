/*
 * Lists the member's transfer-out gold records, fetched with RequestService.goldHistory using type
 * "2" and 30 rows per page, in a pull-to-refresh list backed by currList. onResume asks for page
 * 1, a pull refresh asks for page 1 again, and load-more asks for currPage + 1; the last two run
 * only while status is 0. Responses come back to success or fail, which set status to 0. success
 * also applies setCurrPage and passes the rows, the page size, the parsed total and currPage to
 * autoSetLoading.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.CoinHistoryListAdapter;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GoldHistory;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;

public class CoinSellHistoryActivity extends BaseActivity implements View.OnClickListener,PListView.PListViewListener,OnRequestListener{
	
	private PListView goldList;
	private CoinHistoryListAdapter adapter;
	private GoldHistory gh;
	private WeisqApplication application;
	private Integer currPage = 1;
	/**
	 * 0 means idle, 1 a pending refresh and 2 a pending load-more; setCurrPage reads it to decide
	 * how currPage moves.
	 */
	private int status = 0;
	private String memberId="";
	private ArrayList<GoldHistory.GoldHistoryDetails> currList = new ArrayList<GoldHistory.GoldHistoryDetails>();
	
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.coin_sell_history_activity, R.drawable.btn_back_selector, "转出记录", null);		
		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);
		application = (WeisqApplication) getApplication();
		if (WeisqApplication.getMember(this)!=null) {
			memberId=WeisqApplication.getMember(this).getMEMBER_ID();
		}
		initView();
		initListener();
		// Shows the loading state; the request itself is sent from onResume.
		loadingData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);	
		// Page 1 is fetched on every resume, first start included. status is 0 then, so
		// setCurrPage will not touch currPage; it is reset here instead.
		currPage = 1;
		startProgressBar();
		getListData(String.valueOf(1));
	}
	public void initView() {
		goldList = (PListView) findViewById(R.id.sell_recorde_plv);
		adapter = new CoinHistoryListAdapter(this, currList);
		goldList.setAdapter(adapter);
	}
	
	public void initListener() {
		super.setButtonLeftOnClickListener(this);
		goldList.setPListViewListener(this);
	}

	@Override
	public void onRefresh() {
		if (status == 0) {
			status = 1;
			goldList.setPullLoadEnable(false);
			getListData(String.valueOf(1));
		}
	}

	@Override
	public void onLoadMore() {
		if (status == 0) {
			status = 2;
			// Example: currPage 1 asks for page 2; if that request fails, currPage stays 1 and the
			// next load-more asks for page 2 again.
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
		// Type "2" replaces the "1" that the transfer-in list sends with the same request, and
		// "30" must match the page size given in success.
		RequestService.goldHistory(this, WeisqApplication.token,memberId, "2",page, "30");
	}
	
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
	public void fail(Events<Enum<?>> events, Object data) {
		Error err=(Error) data;
		String errId=err.getId();
		DialogUtil.showErrorToast(this, err);
		if ("0001".equals(errId)) {
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean result) {	
					loadingNodata();
				}
			});
		}else{
			// status is read here, then set back to 0 so later requests are accepted.
			if(status!=0){
				stopProgressBar();
			}else{
				loadingNodata();
			}
		}
		status = 0;
		// The list's refresh or load-more indicator is ended on every failure path, the token case
		// included.
		goldList.onLoadFinish();
	}
	@Override
	public void success(Events<Enum<?>> events, Object data) {
		gh =  (GoldHistory) data;
		if (gh != null) {
			// A zero or missing total shows the empty state without calling setCurrPage, so
			// currPage is unchanged.
			if (Tools.is0orNull(gh.getTotal())) {
				loadingNodata();
			} else {
				ArrayList<GoldHistory.GoldHistoryDetails> list = (ArrayList<GoldHistory.GoldHistoryDetails>) gh.getHistory();
				setCurrPage();
				goldList.autoSetLoading(Integer.parseInt("30"), Integer.parseInt(gh.getTotal()), currPage, list,currList);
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
