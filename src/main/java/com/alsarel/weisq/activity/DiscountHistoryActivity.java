/*
 * Lists the member's withdrawals fetched with RequestService.getCommission at 10 per page, in a
 * pull-to-refresh list. The member id comes from the launching intent, not from the stored member.
 * Page 1 is asked for once in onCreate and is not reloaded on resume. Refresh and load-more run
 * only while status is 0 and mark it 1 or 2. success moves currPage through setCurrPage and hands
 * the rows to autoSetLoading with currList, the adapter's list, and both success and fail return
 * status to 0.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.DiscountHistoryAdapter;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.ComissiongetList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;

/**
 * 已提现列表界面
 */
public class DiscountHistoryActivity extends BaseActivity 
implements PListView.PListViewListener,OnRequestListener,View.OnClickListener{
	private WeisqApplication application;
	private PListView listView;
	private Integer currPage = 1;
	private int status = 0;
	private String memberId = "";
	private String ytotalamt="";
	private DiscountHistoryAdapter myAdapter;
	private ArrayList<ComissiongetList.Comissionget> currList = new ArrayList<ComissiongetList.Comissionget>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.discount_history_activity, R.drawable.btn_back_selector, "已提现", null);		
		super.onCreate(savedInstanceState);
		application = (WeisqApplication) getApplication();
		getData();
		initViews();
		initListener();
		// First page: status is 0, so on success setCurrPage leaves currPage at 1, and on a
		// failure other than "0001" fail shows the empty state.
		getListData(1);
	}
	
	/**
	 * Runs before initViews and the first request, which uses memberId; a missing "memberId" extra
	 * leaves it null.
	 */
	public void getData() {
		Intent data = getIntent();
		memberId = data.getStringExtra("memberId");
		ytotalamt = data.getStringExtra("discount_history");
	}
	
	public void initViews() {
		listView = (PListView)findViewById(R.id.discount_history_plv);
		myAdapter = new DiscountHistoryAdapter(this, currList);
		listView.setAdapter(myAdapter);
	}
	
	public void initListener() {
		super.setButtonLeftOnClickListener(this);
		listView.setPListViewListener(this);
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

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.llt_title_left:
				finish();
				break;
			default:
				break;
		}		
	}
	
	/**
	 * Example: status 2 with currPage 2 gives 3, while status 0 changes nothing.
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
	public void onRefresh() {
		if (status == 0) {
			status = 1;
			// Load-more stays off while page 1 is being fetched again.
			listView.setPullLoadEnable(false);
			getListData(1);
		}
	}

	@Override
	public void onLoadMore() {
		if (status == 0) {
			status = 2;
			getListData(currPage + 1);
		}
	}
	public void getListData(int page) {
		// The page size "10" must match the 10 given to autoSetLoading in success.
		RequestService.getCommission(this, WeisqApplication.token, memberId, String.valueOf(page),"10");
	}
	private ComissiongetList cl;
	@Override
	public void fail(Events<Enum<?>> event, Object data) {
		Error err = (Error) data;
		String errId = err.getId();
		DialogUtil.showErrorToast(this, err);
		if ("0001".equals(errId)) {
			// The token reload callback shows the empty state; no retry follows.
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean result) {
					loadingNodata();
				}
			});
		} else {
			// A refresh or load-more that fails returns status to 0.
			if (status != 0) {
				stopProgressBar();
			} else {
				loadingNodata();
			}
		}
		status = 0;
		listView.onLoadFinish();
	}
	
	@Override
	public void success(Events<Enum<?>> event, Object data) {
		cl=(ComissiongetList) data;
		if (cl != null) {
			if (Tools.is0orNull(cl.getTotal())) {
				loadingNodata();
			} else {
				ArrayList<ComissiongetList.Comissionget> list = (ArrayList<ComissiongetList.Comissionget>) cl.getList();
				setCurrPage();
				// The total string is parsed as an int; a string that is not a plain integer
				// throws NumberFormatException.
				listView.autoSetLoading(Integer.parseInt("10"),Integer.parseInt(cl.getTotal()), currPage, list,currList);
				myAdapter.notifyDataSetChanged();
				loadingDataSuccess();
			}
		}
		status = 0;
		stopProgressBar();
	}

}
