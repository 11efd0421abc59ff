/*
 * Shows a member's performance commission: name, level, totals, and a paged history list filled
 * from RequestService.getVipComList, with buttons to the withdrawal history and to withdraw now.
 * The activity is its own request listener, so each request ends in success or fail. The status
 * field keeps refresh and load-more from starting while either is pending, and currPage advances
 * only when a list page arrives. Members whose level Tools.is0orNull reports as 0 or null see a
 * notice instead, and no request is sent for them.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.BenefitHistoryAdapter;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetVipComList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;

/**
 * 业绩提成 vip 合作伙伴
 */

public class BenefitHistoryActivity extends BaseActivity implements
		View.OnClickListener, PListView.PListViewListener, OnRequestListener {
	private WeisqApplication application;
	private LinearLayout main;
	private PListView benefitList;
	private BenefitHistoryAdapter adapter;
	private Button discountHistory, goDiscount;
	private TextView lowLevel, benefitName, benefitLevel, benefitTotal;
	private LinearLayout head;
	private Integer currPage = 1;
	private GetVipComList vc;
	/**
	 * 0 idle, 1 pull-refresh, 2 load-more. It is reset to 0 in success() and fail().
	 */
	private int status = 0;
	private String memberId = "", level = "", ytotalamt = "", ktotalamt = "",
			vipMemberName = "", bankname = "", bankaccno = "";
	private ArrayList<GetVipComList.ComList> currList = new ArrayList<GetVipComList.ComList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.benefit_history_activity,
				R.drawable.btn_back_selector, "业绩提成", null);
		super.onCreate(savedInstanceState);
		application = (WeisqApplication) getApplication();
		// memberId is sent with every list request and passed to both withdrawal screens; without
		// a stored member it stays an empty string.
		if (WeisqApplication.getMember(this) != null) {
			memberId = WeisqApplication.getMember(this).getMEMBER_ID();
			level = WeisqApplication.getMember(this).getGrade();
		}
		initView();
		initListener();
		loadingData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		if (Tools.is0orNull(level)) {
			super.loadingDataSuccess();
			main.setVisibility(View.GONE);
			lowLevel.setVisibility(View.VISIBLE);
		} else {
			main.setVisibility(View.VISIBLE);
			lowLevel.setVisibility(View.GONE);
			startProgressBar();
			// status is left unchanged, so with status 0 setCurrPage does not touch currPage for
			// this response; currPage is reset here for the page 1 it asks for.
			currPage = 1;
			getListData("1");
		}
	}

	public void initView() {
		main = (LinearLayout) findViewById(R.id.main_ll);
		head = (LinearLayout) findViewById(R.id.list_head_ll);
		lowLevel = (TextView) findViewById(R.id.low_level_tv);
		benefitName = (TextView) findViewById(R.id.user_name_tv);
		benefitLevel = (TextView) findViewById(R.id.user_level_tv);
		benefitTotal = (TextView) findViewById(R.id.benefit_total_tv);
		benefitList = (PListView) findViewById(R.id.gold_exchange_plv);
		adapter = new BenefitHistoryAdapter(this, currList);
		benefitList.setAdapter(adapter);
		discountHistory = (Button) findViewById(R.id.discount_history_bt);
		goDiscount = (Button) findViewById(R.id.go_discount_bt);
	}

	public void initListener() {
		super.setButtonLeftOnClickListener(this);
		benefitList.setPListViewListener(this);
		discountHistory.setOnClickListener(this);
		goDiscount.setOnClickListener(this);

	}

	@Override
	public void onRefresh() {
		// The status guard drops a pull while a load-more is pending, and load-more is switched
		// off on the list for the duration of the refresh.
		if (status == 0) {
			status = 1;
			benefitList.setPullLoadEnable(false);
			getListData(String.valueOf(1));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onLoadMore() {
		if (status == 0) {
			status = 2;
			// Asks for the page after currPage, which success advances only once that page has
			// arrived. For example, currPage 2 asks for page 3, and success moves currPage to 3.
			// After a fail, currPage is unchanged, so the next load-more asks for the same page.
			getListData(String.valueOf(currPage + 1));
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.discount_history_bt:
			Intent intent = new Intent(this, DiscountHistoryActivity.class);
			intent.putExtra("memberId", memberId);
			// ytotalamt is an empty string until the first success sets it; an empty response
			// value becomes "0".
			intent.putExtra("discount_history", ytotalamt);
			startActivity(intent);
			break;
		case R.id.go_discount_bt:
			try {
				// bankname and bankaccno start empty and are set only in success, so before any
				// response this tap always leads to VipInfoCompleteActivity.
				if (TextUtils.isEmpty(bankaccno) || TextUtils.isEmpty(bankname)) {
					showToast("请先设置银行卡信息");
					Intent intent1 = new Intent(this,
							VipInfoCompleteActivity.class);
					startActivity(intent1);
					return;
				}
				// The withdrawal screen opens only for a positive amount such as "12.50". A value
				// of "0" does nothing, and a value that fails to parse is caught below, so the tap
				// again does nothing.
				if (!TextUtils.isEmpty(ktotalamt)
						&& Double.parseDouble(ktotalamt) > 0) {
					Intent intent1 = new Intent(this,
							DiscountNowActivity.class);
					intent1.putExtra("memberId", memberId);
					intent1.putExtra("discount_amount", ktotalamt);
					intent1.putExtra("vipmembername", vipMemberName);
					intent1.putExtra("bankname", bankname);
					intent1.putExtra("bankaccno", bankaccno);
					startActivity(intent1);
				}
			} catch (Exception e) {
			}
			break;
		case R.id.llt_title_left:
			finish();
			break;
		}
	}

	/**
	 * The page size is fixed at "10", matching the 10 given to autoSetLoading in success; the
	 * token is read from WeisqApplication when the call is made.
	 */
	public void getListData(String i) {
		RequestService.getVipComList(this,
				WeisqApplication.token, memberId, i, "10");
	}

	/**
	 * Status 1 resets currPage to 1 and status 2 adds one. For status 0, as with onResume's
	 * request, currPage is left as it is.
	 */
	public void setCurrPage() {
		switch (status) {
		case 1:
			currPage = 1;
			break;
		case 2:
			currPage++;
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		benefitList.onLoadFinish();
		com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) data;
		String errId = err.getId();
		DialogUtil.showErrorToast(this, err);
		// Error "0001" reloads the token. The callback shows the empty state, and no list request
		// follows from here.
		if ("0001".equals(errId)) {
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean flag) {
					loadingNodata();
				}
			});
		} else {
			// After a refresh or load-more, only the progress bar stops and the loaded rows stay;
			// a failed first load shows the no-data state instead.
			if (status != 0) {
				stopProgressBar();
			} else {
				loadingNodata();
			}
		}
		// Resetting status here lets the next refresh or load-more start.
		status = 0;
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		vc = (GetVipComList) data;
		if (vc != null) {
			benefitName
					.setText(!TextUtils.isEmpty(vc.getVipmembername()) ? vc
							.getVipmembername() : "");
			benefitLevel
					.setText(!TextUtils.isEmpty(vc.getVipmlevel()) ? "（"
							+ vc.getVipmlevel() + "）" : "");
			benefitTotal
					.setText(!TextUtils.isEmpty(vc.getTotalamt()) ? "业绩：￥"
							+ vc.getTotalamt() : "");
			// Empty amounts default to "0", so the button labels and the go_discount check always
			// get a number.
			ytotalamt = TextUtils.isEmpty(vc.getYtotalamt()) ? "0" : vc
					.getYtotalamt();
			discountHistory.setText("已提总额：￥" + ytotalamt);
			ktotalamt = TextUtils.isEmpty(vc.getKtotalamt()) ? "0" : vc
					.getKtotalamt();
			goDiscount.setText("可提总额：￥" + ktotalamt);
			vipMemberName = vc.getVipmembername();
			bankname = vc.getBankname();
			bankaccno = vc.getBankaccno();
			// When Tools.is0orNull reports the total as 0 or null, the header is hidden and
			// currList and currPage are left untouched.
			if (Tools.is0orNull(vc.getTotal())) {
				head.setVisibility(View.GONE);
			} else {
				head.setVisibility(View.VISIBLE);
				ArrayList<GetVipComList.ComList> list = (ArrayList<GetVipComList.ComList>) vc
						.getComlist();
				// currPage must be updated before autoSetLoading, which receives it along with the
				// page size, the total and both lists.
				setCurrPage();
				benefitList.autoSetLoading(Integer.parseInt("10"),
						Integer.parseInt(vc.getTotal()), currPage, list, currList);
				adapter.notifyDataSetChanged();
			}
		}
		// This is also reached when data is null, so status and the loading views are reset after
		// every success.
		status = 0;
		loadingDataSuccess();
		stopProgressBar();
	}
}
