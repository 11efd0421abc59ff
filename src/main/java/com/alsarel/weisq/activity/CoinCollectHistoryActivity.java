/*
 * Lists the member's transfer-in gold records in a pull-to-refresh list, fetched through
 * RequestService.goldHistory with type "1" and 30 rows per page. status guards the list: 0 means
 * idle, 1 a pull refresh, 2 a load-more. onRefresh and onLoadMore do nothing unless it is 0, and
 * success and fail set it back to 0. currPage moves only in setCurrPage, which only success calls,
 * so a failed request leaves the page count where it was. Rows live in currList, the same list the
 * adapter was built on.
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

public class CoinCollectHistoryActivity extends BaseActivity implements View.OnClickListener,PListView.PListViewListener,OnRequestListener{
	
	private PListView collectPV;
	private CoinHistoryListAdapter adapter;
	private GoldHistory gh;
	/**
	 * Last page that arrived; onLoadMore asks for currPage + 1.
	 */
	private Integer currPage = 1;
	private WeisqApplication application;
	private int status = 0;
	private String memberId="";
	/**
	 * Shared with the adapter: autoSetLoading receives it with each new page and
	 * notifyDataSetChanged redraws from it, so it must not be replaced by another list.
	 */
	private ArrayList<GoldHistory.GoldHistoryDetails> currList = new ArrayList<GoldHistory.GoldHistoryDetails>();
	
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.coin_collection_history_activity, R.drawable.btn_back_selector, "转入记录", null);		
		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);
		application = (WeisqApplication) getApplication();
		if (WeisqApplication.getMember(this)!=null) {
			memberId=WeisqApplication.getMember(this).getMEMBER_ID();
		}
		initView();
		initListener();
		loadingData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);	
		// Runs after onCreate and on every return to the front. status stays 0 here, so
		// setCurrPage leaves currPage unchanged; it is reset here for the page 1 asked for.
		currPage = 1;
		startProgressBar();
		getListData(String.valueOf(1));
	}
	
	public void initView() {
		collectPV = (PListView) findViewById(R.id.collection_recorde_plv);
		adapter = new CoinHistoryListAdapter(this, currList);
		collectPV.setAdapter(adapter);
	}
	
	public void initListener() {
		super.setButtonLeftOnClickListener(this);
		collectPV.setPListViewListener(this);
	}

	@Override
	public void onRefresh() {
		if (status == 0) {
			status = 1;
			collectPV.setPullLoadEnable(false);
			getListData(String.valueOf(1));
		}
	}

	@Override
	public void onLoadMore() {
		if (status == 0) {
			status = 2;
			// Example: after pages 1 and 2, currPage is 2 and page 3 is asked for; currPage
			// becomes 3 only when success calls setCurrPage.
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
		// The "30" here is the page size and must match the 30 given to autoSetLoading in success.
		RequestService.goldHistory(this, WeisqApplication.token,memberId, "1",page, "30");
	}	
	/**
	 * With status 0, as for the onResume load, currPage is left as it is.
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
	public void fail(Events<Enum<?>> events, Object data) {
		collectPV.onLoadFinish();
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
			// status is reset below, after this branch has read it.
			if(status!=0){
				stopProgressBar();
			}else{
				loadingNodata();
			}
		}
		status = 0;
	}
	@Override
	public void success(Events<Enum<?>> events, Object data) {
		gh =  (GoldHistory) data;
		if (gh != null) {
			if (Tools.is0orNull(gh.getTotal())) {
				loadingNodata();
			} else {
				ArrayList<GoldHistory.GoldHistoryDetails> list = (ArrayList<GoldHistory.GoldHistoryDetails>) gh.getHistory();
				setCurrPage();
				// getTotal must parse as an int here; a string that is not a plain integer throws
				// NumberFormatException.
				collectPV.autoSetLoading(Integer.parseInt("30"), Integer.parseInt(gh.getTotal()), currPage, list,currList);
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
