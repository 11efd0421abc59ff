/*
 * Lets a member buy VIP time by month or by year. On creation it requests the unit prices and
 * current expiry date (getvipdj); that reply fills gvd and selects month mode, and from then on
 * the month/year buttons and the quantity field keep the price and projected expiry in step. Pay
 * sends vipPay; its reply carries an order string that a background thread passes to AliPay,
 * posting the outcome to handlerAli on the main thread. The shared fields type, quantity, gvd and
 * dataRecharged link these steps, and gvd must be loaded before any price is computed.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetVipDj;
import com.alsarel.weisq.bean.VipPay;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DateUtil;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.util.pay.Result;

import java.util.Calendar;
import java.util.Date;

public class VipRechargeActivity extends BaseActivity implements
		OnRequestListener, OnClickListener {

	/**
	 * Message codes from the pay thread; only this one makes the handler store the new expiry and
	 * finish, while RQF_PAY_FAIL only shows its toast.
	 */
	private static final int RQF_PAY_SUCCESS = 1;

	private static final int RQF_PAY_FAIL = 3;

	private TextView tvDateArrive, tvDateRecharged, tvUnit, tvPrice;

	private EditText edtQuantity;

	private static final int TYPE_BY_MONTH = 1;

	private static final int TYPE_BY_YEAR = 2;

	/**
	 * Selects whether quantity counts months or years; it is sent as the vipPay type and picks the
	 * Calendar field in computeDate.
	 */
	private int type = TYPE_BY_MONTH;

	/**
	 * Cap on purchasable time: the quantity watcher limits year mode to 10 and month mode to 12 *
	 * 10 = 120.
	 */
	private static final int MAX_YEAR = 10;

	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.vip_recharge, R.drawable.btn_back_selector,
				"VIP充值 ", new int[] { R.drawable.icon_recharge_record });
		super.onCreate(savedInstanceState);
		initView();
		loadingData();
		// The reply arrives in success or fail with event type getvipdj.
		RequestService.getvipdj(this, WeisqApplication.token, WeisqApplication
				.getMember(this).getMEMBER_ID());
		padding = getResources().getDimensionPixelSize(
				R.dimen.google_dimen_normal_double);
		// Built in onCreate, so the handler runs on the main thread and the pay thread can touch
		// views through it.
		handlerAli = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(android.os.Message msg) {
				showToast((String) msg.obj);
				if (msg.what == RQF_PAY_SUCCESS) {
					// dataRecharged holds the date last computed by computeDate, i.e. the expiry
					// shown when pay was pressed; the updated member is then written back through
					// setMember.
					WeisqApplication.getMember(VipRechargeActivity.this)
							.setVipedate(dataRecharged);
					WeisqApplication.setMember(VipRechargeActivity.this,
							WeisqApplication.getMember(VipRechargeActivity.this));
					finish();
				}
				return false;
			}
		});

		setButtonRightOneOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VipRechargeActivity.this,
						VipRechargeHistoryActivity.class);
				startActivity(intent);
			}
		});

	}

	private Button btnByMonth, btnByYear, btnAliPay, btnPay;

	private Handler handlerAli;

	private void initView() {
		setBackGroundColor(getResources().getColor(R.color.order_record));
		btnByMonth = (Button) findViewById(R.id.btn_vip_recharge_month);
		btnByYear = (Button) findViewById(R.id.btn_vip_recharge_year);
		btnAliPay = (Button) findViewById(R.id.btn_vip_recharge_ali_pay);
		btnPay = (Button) findViewById(R.id.btn_vip_recharge_pay);
		tvDateArrive = (TextView) findViewById(R.id.tv_vip_recharge_date_arrive);
		tvDateRecharged = (TextView) findViewById(R.id.tv_vip_recharge_date_recharged);
		tvUnit = (TextView) findViewById(R.id.tv_vip_recharge_unit);
		tvPrice = (TextView) findViewById(R.id.tv_vip_recharge_price);
		edtQuantity = (EditText) findViewById(R.id.edt_vip_recharge);

		btnByMonth.setOnClickListener(this);
		btnByYear.setOnClickListener(this);
		btnPay.setOnClickListener(this);

		edtQuantity.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Strips leading zeros, e.g. "05" becomes "5"; setText fires this watcher again,
				// so the nested call handles the stripped text first.
				if (s.toString().matches(reg)) {
					edtQuantity.setText(s.toString().replaceAll("^0*", ""));
				}
				if (TextUtils.isEmpty(s)) {
					quantity = 0;
				} else if ((Integer.valueOf(s.toString())) == 0) {
					edtQuantity.setText("1");
					Selection.setSelection(edtQuantity.getText(), edtQuantity
							.getText().length());
					quantity = 1;
				} else {
					// Reads the field rather than s, so any rewrite made above is what gets
					// counted.
					quantity = Integer.valueOf(edtQuantity.getText().toString());
				}
				// Typing 15 in year mode rewrites the field to "10"; the nested watcher call sets
				// quantity to 10, so the price below uses the capped value.
				if (type == TYPE_BY_YEAR && quantity > MAX_YEAR) {
					edtQuantity.setText(String.valueOf(MAX_YEAR));
					Selection.setSelection(edtQuantity.getText(), edtQuantity
							.getText().length());
				}
				if (type == TYPE_BY_MONTH && quantity > 12 * MAX_YEAR) {
					edtQuantity.setText(String.valueOf(12 * MAX_YEAR));
					Selection.setSelection(edtQuantity.getText(), edtQuantity
							.getText().length());
				}
				// Price is quantity times the yearly price (ndj) or the monthly price (ydj), e.g.
				// 3 months at ydj "10" gives 30.0 before Tools.parseNumber formats it; both fail
				// if gvd has not loaded.
				if (type == TYPE_BY_YEAR) {
					tvPrice.setText("￥" + Tools.parseNumber(quantity
							* Double.valueOf(gvd.getNdj())));
				}
				if (type == TYPE_BY_MONTH) {
					tvPrice.setText("￥"
							+ Tools.parseNumber(quantity
									* Double.valueOf(gvd.getYdj())));
				}
				tvDateRecharged.setText(String.format(getResources().getString(
						R.string.vip_recharge_date_recharged), computeDate()));

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		setButtonLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private GetVipDj gvd;

	// 充值后的到期日期
	private String dataRecharged;

	/**
	 * Starts from the stored expiry, or from now when it is missing or unparsable, and adds
	 * quantity months or years. It also stores the result in dataRecharged, which the pay handler
	 * saves; it returns null before gvd has loaded.
	 */
	private String computeDate() {
		if (gvd != null) {
			Date datePre = DateUtil.parseDate(gvd.getVipedate());
			if (datePre == null) {
				datePre = new Date();
			}

			Calendar cal = Calendar.getInstance();
			cal.setTime(datePre);

			if (type == TYPE_BY_MONTH) {
				cal.add(Calendar.MONTH, quantity);
			} else if (type == TYPE_BY_YEAR) {
				cal.add(Calendar.YEAR, quantity);
			}
			dataRecharged = DateUtil.formateDateVipRecharge(DateUtil
					.formatDate(cal.getTime()));
			return dataRecharged;
		} else {
			return null;
		}
	}

	/**
	 * Matches any text that starts with a zero, used to trim leading zeros from the quantity.
	 */
	private String reg = "^0\\d*";

	/**
	 * Reapplied after each setBackgroundResource, because a new background drawable can replace
	 * the button's padding.
	 */
	private int padding = 0;

	/**
	 * setText below fires the quantity watcher while type still holds the old mode. The explicit
	 * price, type and date lines that follow then overwrite that result, so type must be assigned
	 * before computeDate is called.
	 */
	private void changeDuringType(int id) {
		switch (id) {
		case R.id.btn_vip_recharge_month:
			btnByMonth.setBackgroundResource(R.drawable.vip_recharge_btn_checked);
			btnByMonth.setTextColor(getResources().getColor(R.color.black));
			btnByMonth.setPadding(padding, 0, padding, 0);

			btnByYear.setBackgroundResource(R.drawable.vip_recharge_btn_unchecked);
			btnByYear.setPadding(padding, 0, padding, 0);
			btnByYear.setTextColor(getResources().getColor(
					R.color.vip_recharge_checked_text));

			// Month mode defaults to 3 months, matching the initial quantity field.
			edtQuantity.setText("3");
			Selection.setSelection(edtQuantity.getText(), edtQuantity.getText()
					.length());
			tvUnit.setText("月");
			tvPrice.setText("￥"
					+ Tools.parseNumber((3 * Double.valueOf(gvd.getYdj()))));
			type = TYPE_BY_MONTH;
			tvDateRecharged.setText(String.format(getResources().getString(
					R.string.vip_recharge_date_recharged), computeDate()));
			break;
		case R.id.btn_vip_recharge_year:
			btnByYear.setBackgroundResource(R.drawable.vip_recharge_btn_checked);
			btnByYear.setTextColor(getResources().getColor(R.color.black));
			btnByYear.setPadding(padding, 0, padding, 0);

			btnByMonth.setBackgroundResource(R.drawable.vip_recharge_btn_unchecked);
			btnByMonth.setTextColor(getResources().getColor(
					R.color.vip_recharge_checked_text));
			btnByMonth.setPadding(padding, 0, padding, 0);

			// Year mode defaults to 1 year, so the price is one yearly price.
			edtQuantity.setText("1");
			Selection.setSelection(edtQuantity.getText(), edtQuantity.getText()
					.length());
			tvUnit.setText("年");
			tvPrice.setText("￥" + Tools.parseNumber(Double.valueOf(gvd.getNdj())));
			type = TYPE_BY_YEAR;
			tvDateRecharged.setText(String.format(getResources().getString(
					R.string.vip_recharge_date_recharged), computeDate()));
			break;
		}
	}

	/**
	 * Starts at 3 to match the default month selection; the watcher keeps it in step with the
	 * field afterwards.
	 */
	private int quantity = 3;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_vip_recharge_month:
			changeDuringType(v.getId());
			break;
		case R.id.btn_vip_recharge_year:
			changeDuringType(v.getId());
			break;
		case R.id.btn_vip_recharge_pay:
			// quantity is 0 only when the field is empty, so the request is sent with at least 1.
			if (quantity > 0) {
				startProgressDialog();
				RequestService.vipPay(this, WeisqApplication.token,
						WeisqApplication.getMember(this).getMEMBER_ID(), type,
						String.valueOf(quantity), "ORD012");
			} else {
				showToast("请输入充值时间");
			}
			break;
		}
	}

	/**
	 * Ends the loading state of whichever request failed, then shows the error.
	 */
	public void fail(Events<Enum<?>> event, Object data) {
		switch ((RequestMethod) event.type) {
		case getvipdj:
			loadingNodata();
			break;
		case vipPay:
			stopProgressDialog();
			break;
		}
		Error error = (Error) data;
		DialogUtil.showErrorToast(this, error);
		// An error whose id is "0001" triggers a token reload with an empty callback; the failed
		// request is not resent here.
		if ("0001".equals(error.getId())) {
			WeisqApplication application = (WeisqApplication) getApplication();
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean result) {
				}
			});
		}
	}

	@Override
	public void success(Events<Enum<?>> event, Object data) {
		switch ((RequestMethod) event.type) {
		case getvipdj:
			gvd = (GetVipDj) data;
			// With no price data the screen stays in the no-data state and returns early, so no
			// price is computed from empty strings.
			if (gvd == null || TextUtils.isEmpty(gvd.getYdj())
					|| TextUtils.isEmpty(gvd.getNdj())) {
				loadingNodata();
				return;
			}
			loadingDataSuccess();
			if (TextUtils.isEmpty(gvd.getVipedate())) {
				tvDateArrive.setVisibility(View.GONE);
			} else {
				tvDateArrive
						.setText(String.format(getResources().getString(
								R.string.vip_recharge_date_arrive), DateUtil
								.formateDateVipRecharge(gvd.getVipedate())));
			}
			 // Simulates a month click to set the default selection, price and projected expiry
			 // now that gvd is available.
			 onClick(btnByMonth);
			break;
		case vipPay:
			stopProgressDialog();
			VipPay vp = (VipPay) data;
			final String orderInfo = vp.getData();
			// AliPay.pay waits for the payment to finish, so it runs off the main thread. A result
			// status of "9000" posts a success message; any other status posts a failure message
			// with the memo.
			Thread payThread = new Thread() {
				public void run() {
					AliPay alipay = new AliPay(VipRechargeActivity.this,
							handlerAli);
					String result = alipay.pay(orderInfo);
					Result resu = new Result(result);
					resu.parseResult();
					if ("9000".equals(resu.resultStatus)) {
						Message message = new Message();
						message.what = RQF_PAY_SUCCESS;
						message.obj = "充值成功";
						handlerAli.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = RQF_PAY_FAIL;
						message.obj = "支付失败 " + resu.memo;
						handlerAli.sendMessage(message);
					}
				}
			};
			payThread.start();
			break;
		}
	}

	/**
	 * Paired with onPause so StatService can track how long this screen is visible.
	 */
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
