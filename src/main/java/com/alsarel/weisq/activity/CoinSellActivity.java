/*
 * Screen for transferring gold coins out: the user enters an account, a quantity and a unit price,
 * and the total updates live as either number changes. Pressing confirm validates the fields and
 * sends a first sellGold request with an empty password and id. If the reply carries a gcid, a
 * dialog collects a password and sends a second sellGold request with it and that gcid. hasPsd
 * records whether that second step was reached. Success clears the form and refreshes the stored
 * coin balance through getUserGoCr.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.JbJf;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.bean.TradeGold;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.view.PasswordEditView;

/**
 * 金币转出
 * 
 */
public class CoinSellActivity extends BaseActivity implements OnRequestListener, View.OnClickListener {
	private EditText phoneNoET;
	private EditText sellNoET;
	private EditText sellPriceET;
	private TextView totalPriceTV;
	private PasswordEditView psdPE;
	private Button payBTN;

	private TextView sellInfoTV;

	private String phoneNo = "";// 账号
	private String sellCounts = "";// 出售数量
	private String sellPrice = "";// 出售单价
	private String memberId = "";
	private String sellInfo = "";
	/**
	 * Set true only after the dialog is confirmed and the second request is sent. It decides
	 * whether a reply without a gcid counts as success or failure.
	 */
	private boolean hasPsd = false;

	private Login loginInfo;
	private WeisqApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int[] idsTitleRight = { R.drawable.btn_sell_history };
		addViews(R.layout.coin_sell_activity, R.drawable.btn_back_selector, "金币转出", idsTitleRight);
		super.onCreate(savedInstanceState);

		WeisqApplication.listActivities.add(this);

		application = (WeisqApplication) getApplication();

		initData();
		// memberId stays an empty string when no member is stored.
		loginInfo = WeisqApplication.getMember(this);
		if (loginInfo != null) {
			memberId = loginInfo.getMEMBER_ID();
		}

		initViews();
		initListener();
	}

	public void initData() {
		sellInfo = getIntent().getStringExtra("sellInfo");
	}

	public void initViews() {
		phoneNoET = (EditText) findViewById(R.id.edt_phone_no);
		sellNoET = (EditText) findViewById(R.id.edt_coin_counts);
		sellPriceET = (EditText) findViewById(R.id.edt_coin_price);

		totalPriceTV = (TextView) findViewById(R.id.tv_total_price);

		psdPE = (PasswordEditView) findViewById(R.id.edt_pay_password);
		payBTN = (Button) findViewById(R.id.btn_sure_pay);

		sellInfoTV = (TextView) findViewById(R.id.sell_info_tv);
		sellInfoTV.setText(sellInfo);

	}

	public void initListener() {

		sellNoET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Each watcher reads the other field's current text, so the total follows
				// whichever field changed. For example, 12 coins at 0.5 shows "6.00元". If either
				// field is empty, the total shows "0元".
				sellPrice = String.valueOf(sellPriceET.getText()).trim();

				if (TextUtils.isEmpty(s) || TextUtils.isEmpty(sellPrice)) {
					totalPriceTV.setText("0元");
					return;
				}

				// Text that is not a number, such as a lone ".", makes parseDouble throw. The
				// exception is caught and the previous total stays on screen.
				try {
					sellCounts = String.valueOf(s);

					double tmpSellCounts = Double.parseDouble(sellCounts);
					double tmpSellPrice = Double.parseDouble(sellPrice);

					double total = tmpSellCounts * tmpSellPrice;

					totalPriceTV.setText(String.format("%.2f", total) + "元");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		sellPriceET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Mirror of the quantity watcher, with the roles of the two fields swapped.
				sellCounts = String.valueOf(sellNoET.getText()).trim();

				if (TextUtils.isEmpty(s) || TextUtils.isEmpty(sellCounts)) {
					totalPriceTV.setText("0元");
					return;
				}

				try {
					sellPrice = String.valueOf(s);

					double tmpSellCounts = Double.parseDouble(sellCounts);
					double tmpSellPrice = Double.parseDouble(sellPrice);

					double total = tmpSellCounts * tmpSellPrice;

					totalPriceTV.setText(String.format("%.2f", total) + "元");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The same onClick handles the pay button and both title buttons, dispatched by view id.
		payBTN.setOnClickListener(this);
		super.setButtonLeftOnClickListener(this);
		super.setButtonRightOneOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure_pay:
			if (vilidate()) {
				startProgressDialog();
				// The first request has an empty password and an empty id. Its reply decides
				// whether a password step follows.
				RequestService.sellGold(this, WeisqApplication.token, memberId, phoneNo, sellCounts, sellPrice, "", "");
			}
			break;

		case R.id.llt_title_left:
			finish();
			break;

		case R.id.llt_title_right_three:
			Intent intent = new Intent(this, CoinSellHistoryActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Also refreshes phoneNo, sellCounts and sellPrice with trimmed text, which both requests then
	 * send. Fields are checked in order, and only the first empty one is reported. Only emptiness
	 * is checked, not number format.
	 */
	public boolean vilidate() {
		boolean valid = false;

		phoneNo = String.valueOf(phoneNoET.getText()).trim();
		sellCounts = String.valueOf(sellNoET.getText()).trim();
		sellPrice = String.valueOf(sellPriceET.getText()).trim();

		if (TextUtils.isEmpty(phoneNo)) {
			showToast("账户不能为空");
		} else if (TextUtils.isEmpty(sellCounts)) {
			showToast("请输入转出数量");
		} else if (TextUtils.isEmpty(sellPrice)) {
			showToast("请输入转出价格");
		} else {
			valid = true;
		}

		return valid;
	}

	public void clearData() {

		// Asks for the updated balance. The reply is handled in the getUserGoCr branch of success.
		RequestService.getUserGoCr(this, WeisqApplication.token, memberId);

		phoneNoET.setText("");
		sellNoET.setText("");
		sellPriceET.setText("");

		totalPriceTV.setText("0元");
		phoneNo = "";
		sellCounts = "";
		sellPrice = "";
		hasPsd = false;

		showSuccessDialog("金币转出成功");

	}

	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) data;
		String errId = err.getId();
		DialogUtil.showErrorToast(this, err);
		// Reset so a later reply without a gcid is not taken as success.
		hasPsd = false;
		// For error id "0001" the token is reloaded. The callback is empty, so the failed request
		// is not sent again.
		if ("0001".equals(errId)) {
			application.loadToken(this, new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean success) {

				}
			});
		}
		stopProgressDialog();
		loadingDataSuccess();

	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		switch ((RequestMethod) events.type) {
		case sellGold:
			stopProgressDialog();
			final TradeGold tg = (TradeGold) data;
			if (tg != null) {
				loadingDataSuccess();

				// A non-empty gcid means the transfer needs the password step, so it is not
				// finished yet.
				if (!TextUtils.isEmpty(tg.getGcid())) {
					DialogUtil.comfirmVerificationCodeDialog(this, tg.getMembername(), "确认转出", "取消", new DialogUtil.CallBackConfirmPassWordStrDialog() {

						@Override
						public void confirm(String payPsd) {
							hasPsd = true;
							startProgressDialog();
							// The second request reuses phoneNo, sellCounts and sellPrice as the
							// fields hold them now, and adds the entered password and the returned
							// gcid.
							RequestService.sellGold(CoinSellActivity.this, WeisqApplication.token, memberId, phoneNo, sellCounts, sellPrice, payPsd,
									tg.getGcid());
						}

						@Override
						public void cancel() {

						}
					});
				} else {
					// A reply without a gcid is success only after the password step. Otherwise it
					// is reported as a failure.
					if (hasPsd) {
						clearData();

					} else {
						showToast("金币转出失败");
					}
				}
			}
			break;

		case getUserGoCr:
			JbJf jbjf = (JbJf) data;
			if (jbjf != null) {
				try {
					// The balance is stored with four decimals, for example "12.5" becomes
					// "12.5000". If parsing fails, the exception is caught and the stored member
					// is left unchanged.
					loginInfo.setGOLDCOIN(String.format("%.4f", Double.parseDouble(jbjf.getGOLDCOIN())));
					WeisqApplication.setMember(this, loginInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
				showToast("更新内存金币数失败");
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page statistics for the Baidu Mobile Stat service, paired with the call in onPause.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * The dialog has a single confirm button, and both callbacks do nothing, so it only informs
	 * the user.
	 */
	public void showSuccessDialog(String alertStr) {
		DialogUtil.confirmAlertDialog(this, alertStr, "确定", false, "", new DialogUtil.CallBackConfirmAlertDialog() {

			@Override
			public void confirm() {

			}

			@Override
			public void cancel() {
			}
		});
	}
}
