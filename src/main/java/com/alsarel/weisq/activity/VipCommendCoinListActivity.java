/*
 * Shows the member's VIP recommendation coin records in a pull-to-refresh list, ten per page.
 * Requests go through RequestService with this activity as listener. onRefresh asks for page 1,
 * onLoadMore asks for the next page, and success or fail reports back. The status field ties these
 * together: it marks which request is in flight, blocks new pull actions until a reply arrives,
 * and tells setCurrPage how to move currentpage once rows come in.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.VipCommendCoinListAdapter;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetVipList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;

public class VipCommendCoinListActivity extends BaseActivity implements OnRequestListener,
		PListView.PListViewListener {

	private PListView plv;
	private VipCommendCoinListAdapter adapter;
	private ArrayList<GetVipList.VipCommendCoin> listCoin;
	/**
	 * The last page merged into the list. It changes only in setCurrPage on success, or in
	 * onResume.
	 */
	private int currentpage = 1;
	/**
	 * 0 means idle, 1 means a refresh is in flight, and 2 means a load-more is in flight.
	 */
	private int status = 0;
	private GetVipList getVipList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.vip_commend_coin_list, R.drawable.btn_back_selector, "VIP推荐得金币记录",
				null);
		super.onCreate(savedInstanceState);
		initView();

		loadingData();
		RequestService.getviplist(VipCommendCoinListActivity.this, WeisqApplication.token,
				WeisqApplication.getMember(VipCommendCoinListActivity.this).getMEMBER_ID(),
				currentpage, "10");
	}

	private void initView() {
		plv = (PListView) findViewById(R.id.plv_vip_commend_coin_list);
		// The adapter holds this same list, so changing listCoin and then calling
		// notifyDataSetChanged updates the screen.
		listCoin = new ArrayList<GetVipList.VipCommendCoin>();
		adapter = new VipCommendCoinListAdapter(VipCommendCoinListActivity.this, listCoin);
		plv.setAdapter(adapter);
		plv.setPListViewListener(this);
		setButtonLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		stopProgressDialog();
		stopProgressBar();
		plv.onLoadFinish();
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		String errorId = error.getId();
		DialogUtil.showErrorToast(this, error);
		// Only the error id "0001" reloads the token, and the no-data view appears once that
		// reload finishes.
		if ("0001".equals(errorId)) {
			WeisqApplication application = (WeisqApplication) getApplication();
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
		// Reset last, so a failed request leaves currentpage untouched and the next pull can
		// start.
		status = 0;
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		getVipList = (GetVipList) data;
		if (getVipList != null) {
			loadingDataSuccess();
			// A zero or missing total empties the list instead of merging anything.
			if (Tools.is0orNull(getVipList.getTotal())) {
				listCoin.clear();
				adapter.notifyDataSetChanged();
			} else {
				@SuppressWarnings("unchecked")
				ArrayList<GetVipList.VipCommendCoin> list = (ArrayList<GetVipList.VipCommendCoin>) getVipList.getList();
				// Must run before autoSetLoading, while status still says refresh or load-more.
				// For example, status 2 with currentpage 3 raises it to 4, matching the page that
				// onLoadMore requested.
				setCurrPage();
				// Passes the page size 10, the parsed total, the updated page number, the newly
				// received rows and the list the adapter shows.
				plv.autoSetLoading(Integer.parseInt("10"), Integer.parseInt(getVipList.getTotal()),
						currentpage, list, listCoin);
				adapter.notifyDataSetChanged();
			}
		}

		status = 0;
		plv.onLoadFinish();
		stopProgressBar();
		stopProgressDialog();
	}

	public void getListData(String currPage) {
		RequestService.getviplist(VipCommendCoinListActivity.this, WeisqApplication.token,
				WeisqApplication.getMember(VipCommendCoinListActivity.this).getMEMBER_ID(),
				Integer.valueOf(currPage), "10");
	}

	@Override
	public void onRefresh() { // 刷新
		// Ignored while another refresh or load-more is pending.
		if (status == 0) {
			status = 1;
			plv.setPullLoadEnable(false);
			getListData(String.valueOf(1));
		}
	}

	@Override
	public void onLoadMore() { // 加载更多
		if (status == 0) {
			status = 2;
			// Does not change currentpage yet; it advances only when success arrives.
			getListData(String.valueOf(currentpage + 1));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);

		startProgressBar();
		// Every resume fetches page 1 with status 0, so currentpage is set back to 1 here.
		currentpage = 1;
		getListData("1");
	}

	/**
	 * 需要改变当前加载数据的页数 <br>
	 * status == 1为刷新那么当前页为1<br>
	 * status == 2为加载更多那么当前页为currentpage + 1
	 */
	public void setCurrPage() {
		switch (status) {
		case 1:
			currentpage = 1;
			break;
		case 2:
			currentpage += 1;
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
