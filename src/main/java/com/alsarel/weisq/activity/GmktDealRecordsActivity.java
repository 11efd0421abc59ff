/*
 * Shows the signed-in member's trading records for one date as a paged list, and lets the member
 * cancel a trade after confirming in a dialog. Each list or cancel request answers through success
 * or fail, which share the status, currPage and list fields with the pull-to-refresh and load-more
 * callbacks. Every successful list load also requests the member's collection data, and that reply
 * updates the stored member and the coin and credit labels. The status field keeps a new refresh
 * or load-more from starting until the previous list request has finished.
 */
package com.alsarel.weisq.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.DealRecordAdapter;
import com.alsarel.weisq.adapter.DealRecordAdapter.DealCancelCallBack;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.Collection;
import com.alsarel.weisq.bean.JbJf;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.bean.TradingList;
import com.alsarel.weisq.bean.TradingList.Trading;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.plistview.PListView.PListViewListener;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.DialogUtil.CallBackConfirmAlertDialog;
import com.alsarel.weisq.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 交易记录
 */
public class GmktDealRecordsActivity extends BaseActivity implements
		OnRequestListener, PListViewListener, OnClickListener {

	private PListView listview;
	/**
	 * Advances only in setCurrPage after a list reply arrives, so a failed load-more leaves the
	 * page number where it was.
	 */
	private Integer currPage = 1;
	private String tddate;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private WeisqApplication application;
	private TextView tvJb, tvJf;
	/**
	 * onRefresh and onLoadMore start a request only when this is 0. It goes back to 0 when a
	 * getTradingList reply arrives, whether it succeeded or failed.
	 */
	private int status = 0;// 0:无状态 1：刷新 2：加载更多
	private ArrayList<Trading> list;
	private DealRecordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		WeisqApplication.listActivities.add(this);

		super.addViews(R.layout.gmkt_deal_records_layout,
				R.drawable.btn_back_selector, "交易记录", null);
		super.setButtonLeftOnClickListener(this);
		super.onCreate(savedInstanceState);
		super.setBackGroundColor(-14543084);

		findViewById(R.id.tv_deal_record_title_dtime).setOnClickListener(this);

		application = (WeisqApplication) getApplication();

		tvJb = (TextView) findViewById(R.id.tv_gmkt_deal_title_jb);
		tvJf = (TextView) findViewById(R.id.tv_gmkt_deal_title_jf);

		listview = (PListView) findViewById(R.id.plv_deal_record);
		listview.setPListViewListener(this);

		list = new ArrayList<Trading>();
		// The adapter is given this same list, so the list is changed in place and then
		// notifyDataSetChanged is called, never replaced.
		adapter = new DealRecordAdapter(this, list, new DealCancelCallBack() {

			@Override
			public void cancel(final Trading temp) {
				DialogUtil.confirmAlertDialog(GmktDealRecordsActivity.this,
						"确认撤单？", "撤单", true, "取消",
						new CallBackConfirmAlertDialog() {

							@Override
							public void confirm() {
								cancelRecords(temp);
							}

							@Override
							public void cancel() {
							}
						});
			}
		});

		listview.setAdapter(adapter);

		// Only sets the date here; the first page is loaded by onResume, which runs after
		// onCreate.
		getDateToday();

	}

	private void getDateToday() {

		Calendar calendar = Calendar.getInstance();
		tddate = sdf.format(calendar.getTime());

	}

	private DatePickerDialog datePicker;

	/**
	 * The page size 10 must match the 10 that success passes to autoSetLoading.
	 */
	private void getRecords(int page) {
		RequestService.getTradingList(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID(), tddate,
				String.valueOf(page), String.valueOf(10));
	}

	private boolean mPickerLoading = false;

	/**
	 * Resets the date to today, dropping any date picked in the dialog.
	 */
	private void getRecordsRefresh() {
		getDateToday();

		getRecords(1);
	}

	/**
	 * A null trade sends nothing. The progress bar started here is stopped in success or fail.
	 */
	private void cancelRecords(Trading temp) {
		if (temp != null) {
			super.startProgressBar();
			RequestService.cancelTrading(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID(), temp.getTDID());
		}
	}

	private void clearGoods() {
		list.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Example: status 2 with currPage 3 gives 4, the page that onLoadMore requested as currPage +
	 * 1.
	 */
	public void setCurrPage() {
		switch (status) {
		case 1:// refresh
			currPage = 1;
			break;
		case 2:// more
			currPage = currPage + 1;
			break;
		case 0:// null
			break;
		}

	}

	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		super.stopProgressBar();
		Error err = (Error) data;
		String errId = err.getId();

		DialogUtil.showErrorToast(this, err);

		// On a token error the token is reloaded and its result ignored. No request is retried;
		// resetting status lets the member pull again.
		if ("0001".equals(errId)) {// token
			application.loadToken(this, new GettokenCallback() {

				@Override
				public void gettokenFinish(boolean success) {
				}
			});
			if ((RequestMethod) events.type == RequestMethod.getTradingList) {
				status = 0;
				listview.onLoadFinish();
			}
		} else {
			switch ((RequestMethod) events.type) {

			case getTradingList:

				status = 0;
				listview.onLoadFinish();

				break;
			}
		}

	}

	@Override
	public void success(Events<Enum<?>> events, Object result) {

		super.stopProgressBar();

		switch ((RequestMethod) events.type) {

		case getCollection:

			// Copies grade, coins, credits and agent flag onto the stored member and saves it,
			// then redraws the labels.
			Collection tempColl = (Collection) result;

			if (tempColl != null && WeisqApplication.getMember(this) != null) {
				WeisqApplication.getMember(this).setGrade(tempColl.getGrade());
				WeisqApplication.getMember(this).setGOLDCOIN(
						tempColl.getGOLDCOIN());
				WeisqApplication.getMember(this).setCREDITS(
						tempColl.getCREDITS());
				WeisqApplication.getMember(this).setIsAgent(
						tempColl.getIsAgent());
				WeisqApplication.setMember(this,
						WeisqApplication.getMember(this));
			}

			refreshJbjf();

			break;

		case getTradingList:

			TradingList tradingList = (TradingList) result;

			// A null reply leaves the list untouched, but status is still reset below.
			if (tradingList != null) {
				setCurrPage();
				if (currPage == 1) {
					clearGoods();
				}

				// When total is 0 or null, a page-1 reply leaves the list empty after the clear
				// above.
				if (!Tools.is0orNull(tradingList.getTotal())) {

					ArrayList<Trading> tradingTemp = (ArrayList<Trading>) tradingList
							.getGoldcointradings();
					if (tradingTemp != null) {
						listview.autoSetLoading(Integer.parseInt(String
								.valueOf(10)), Integer.parseInt(tradingList
								.getTotal()), currPage, tradingTemp, list);
						adapter.notifyDataSetChanged();
					}
				}
			}
			status = 0;
			listview.onLoadFinish();

			// Runs after every successful list load, so the coin and credit labels follow each
			// refresh or page.
			RequestService.getCollection(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID());

			break;

		case cancelTrading:

			JbJf temp = (JbJf) result;
			if (temp != null) {
				showToast("撤单成功");
				// Takes the new balances from the cancel reply, then reloads page 1 with status 1
				// so setCurrPage resets the page and clears the list.
				WeisqApplication.getMember(this).setGOLDCOIN(temp.getGOLDCOIN());
				WeisqApplication.getMember(this).setCREDITS(temp.getCREDITS());
				WeisqApplication.setMember(this,
						WeisqApplication.getMember(this));

				refreshJbjf();
				status = 1;
				getRecords(1);
			} else {
				showToast("撤单失败");
			}

			break;
		}
	}

	private void refreshJbjf() {

		// With no stored member, both labels show their prefix with an empty value.
		Login member = WeisqApplication.getMember(this);
		tvJb.setText("我的金币:"
				+ (member == null ? "" : member.getGOLDCOIN()));
		tvJf.setText("我的积分:"
				+ (member == null ? "" : member.getCREDITS()));
	}

	@Override
	public void onRefresh() {
		if (status == 0) {
			status = 1;
			// Load-more is switched off while the refresh is running.
			listview.setPullLoadEnable(false);
			getRecordsRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (status == 0) {
			status = 2;
			getRecords(currPage + 1);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_deal_record_title_dtime:

			// Cleared for each new dialog so that repeated onDateSet calls from the same dialog
			// send only one request.
			mPickerLoading = false;
			// Calendar
			Calendar cal = Calendar.getInstance();
			datePicker = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							if (!mPickerLoading) {
								mPickerLoading = true;
								// monthOfYear starts at 0, so 1 is added. The parts are not
								// zero-padded: month index 2 and day 5 give "-3-5".
								tddate = new StringBuilder().append(year)
										.append("-").append(monthOfYear + 1)
										.append("-").append(dayOfMonth)
										.toString();
								// Sets status directly, skipping the status == 0 check that
								// onRefresh uses.
								status = 1;
								getRecords(1);
								startProgressBar();
							}
						}
					}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));

			// The dialog can be closed only through its own buttons.
			datePicker.setCancelable(false);
			datePicker.setCanceledOnTouchOutside(false);

			datePicker.show();
			break;

		case R.id.llt_title_left:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		refreshJbjf();
		// Reloads page 1 each time the screen comes back, keeping the currently chosen date
		// because it calls getRecords instead of getRecordsRefresh.
		status = 1;
		getRecords(1);
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
