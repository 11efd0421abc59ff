/*
 * Lets a logged-in member transfer gold coins into another account by entering an account, a coin
 * count and a unit price, while showing the total price live. Submitting sends a buyGold request
 * with an empty password and gcid. If the reply carries a gcid, a dialog collects a code and
 * buyGold is sent again with that code and gcid. The hasPsd flag marks that second round. A reply
 * with an empty gcid then counts as success, which triggers a balance refresh through getUserGoCr
 * and updates the cached member's GOLDCOIN.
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

public class CoinCollectionActivity extends BaseActivity implements OnRequestListener, View.OnClickListener {

	private EditText phoneNoET, collectNoET, collectPriceET;
	private TextView totalPriceTV;
	private Button payBTN;

	/**
	 * Last trimmed input values, shared by the text watchers, vilidate and both buyGold calls. The
	 * second-round request resends these exact strings.
	 */
	private String phoneNo = "", collectCounts = "", collectPrice = "";
	private String memberId = "";

	private WeisqApplication application;
	private Login loginInfo;
	
	/**
	 * True only after the code dialog is confirmed. It decides whether a reply with no gcid means
	 * success or failure.
	 */
	private boolean hasPsd = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int[] btnIds = { R.drawable.btn_collection_history };
		addViews(R.layout.coin_collection_activity, R.drawable.btn_back_selector, "金币转入", btnIds);
		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);
		application = (WeisqApplication) getApplication();
		loginInfo = WeisqApplication.getMember(this);
		if (loginInfo != null) {
			memberId = loginInfo.getMEMBER_ID();
		}
		initViews();
		initListener();
	}

	public void initViews() {
		phoneNoET = (EditText) findViewById(R.id.edt_phone_no);
		collectNoET = (EditText) findViewById(R.id.edt_coin_counts);
		collectPriceET = (EditText) findViewById(R.id.edt_coin_price);
		totalPriceTV = (TextView) findViewById(R.id.tv_total_price);
		payBTN = (Button) findViewById(R.id.btn_sure_pay);
	}

	public void initListener() {
		collectNoET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the other field on each change so the total reflects both inputs. For
				// example, count "3" and price "2.5" give "7.50元".
				collectPrice = String.valueOf(collectPriceET.getText()).trim();
				if (TextUtils.isEmpty(s) || TextUtils.isEmpty(collectPrice)) {
					totalPriceTV.setText("0元");
				} else {
					try {
						collectCounts = String.valueOf(s);
						// Input that does not parse, such as ".", throws here and is only logged,
						// so the previous total stays on screen.
						double counts = Double.parseDouble(collectCounts);
						double price = Double.parseDouble(collectPrice);
						totalPriceTV.setText(String.format("%.2f", counts * price) + "元");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		collectPriceET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Mirrors the count watcher, with the roles of the two fields swapped.
				collectCounts = String.valueOf(collectNoET.getText()).trim();
				if (TextUtils.isEmpty(s) || TextUtils.isEmpty(collectCounts)) {
					totalPriceTV.setText("0元");
				} else {
					try {
						collectPrice = String.valueOf(s);
						double counts = Double.parseDouble(collectCounts);
						double price = Double.parseDouble(collectPrice);
						totalPriceTV.setText(String.format("%.2f", counts * price) + "元");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		payBTN.setOnClickListener(this);
		super.setButtonLeftOnClickListener(this);
		super.setButtonRightOneOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure_pay:
			// vilidate re-reads all three fields, so the request uses what is on screen now, not
			// the watcher copies.
			if (vilidate()) {
				startProgressDialog();
				// Resets the flag so a first-round reply without a gcid is reported as a failure
				// rather than a success.
				hasPsd = false;
				RequestService.buyGold(this, WeisqApplication.token, memberId, phoneNo, collectCounts, collectPrice, "", "");
			}
			break;
		case R.id.llt_title_left:
			finish();
			break;
		case R.id.llt_title_right_three:
			Intent intent = new Intent(this, CoinCollectHistoryActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 验证输入是否有误
	 */
	public boolean vilidate() {
		// Checks only that each field is non-empty. The first empty field, in screen order,
		// decides the toast shown.
		boolean is = false;
		phoneNo = String.valueOf(phoneNoET.getText()).trim();
		collectCounts = String.valueOf(collectNoET.getText()).trim();
		collectPrice = String.valueOf(collectPriceET.getText()).trim();
		if (TextUtils.isEmpty(phoneNo)) {
			showToast("账户不能为空");
		} else if (TextUtils.isEmpty(collectCounts)) {
			showToast("请输入转入数量");
		} else if (TextUtils.isEmpty(collectPrice)) {
			showToast("请输入转入价格");
		} else {
			is = true;
		}
		return is;
	}

	/**
	 * 清空数据
	 */
	public void clearData() {
		// Asks the server for the new balance before the form is reset. The result is handled by
		// the getUserGoCr case in success.
		RequestService.getUserGoCr(this, WeisqApplication.token, memberId);
		phoneNoET.setText("");
		collectNoET.setText("");
		collectPriceET.setText("");
		totalPriceTV.setText("0元");
		phoneNo = "";
		collectCounts = "";
		collectPrice = "";
		hasPsd = false;
		showSuccessDialog("金币转入成功");
	}

	@Override
	public void fail(Events<Enum<?>> event, Object object) {
		com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) object;
		String errId = err.getId();
		DialogUtil.showErrorToast(this, err);
		// Error id "0001" starts a token reload. The callback ignores its result, and the failed
		// request is not sent again.
		if ("0001".equals(errId)) {
			application.loadToken(this, new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean isfinish) {
				}
			});
		}
		// Any failure closes the progress dialog and the loading state, whichever request failed.
		stopProgressDialog();
		loadingDataSuccess();
	}

	@Override
	public void success(Events<Enum<?>> event, Object object) {
		switch ((RequestMethod) event.type) {
		case buyGold:
			stopProgressDialog();
			final TradeGold tg = (TradeGold) object;
			// A null reply ends the case with only the progress dialog closed.
			if (tg != null) {
				loadingDataSuccess();
				// A non-empty gcid means the server wants a code for this transfer. Confirming
				// resends the same values with the code and that gcid, while cancelling leaves
				// hasPsd false.
				if (!TextUtils.isEmpty(tg.getGcid())) {
					DialogUtil.comfirmVerificationCodeDialog(this, tg.getMembername(), "确认转入", "取消", new DialogUtil.CallBackConfirmPassWordStrDialog() {
						
						@Override
						public void confirm(String psd) {
							hasPsd = true;
							startProgressDialog();
							RequestService.buyGold(CoinCollectionActivity.this, WeisqApplication.token, memberId, phoneNo, collectCounts,
									collectPrice, psd, tg.getGcid());
						
						}
						
						@Override
						public void cancel() {
							
						}
					});
				}else if(hasPsd){
					clearData();
				}else {
					showToast("金币转入失败");
				}
			}
			break;
		case getUserGoCr:
			JbJf jbjf = (JbJf) object;
			if (jbjf != null) {
				try {
					// Stores the balance with four decimals, so "12.5" becomes "12.5000". A value
					// that does not parse is logged, and the cached member is left unchanged.
					loginInfo.setGOLDCOIN(String.format("%.4f",
							Double.parseDouble(jbjf.getGOLDCOIN())));
					// Saves the updated member so that later reads of the member see the new coin
					// count.
					WeisqApplication.setMember(this, loginInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showToast("更新内存金币数失败");
			}

			break;
		default:
			break;
		}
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

	/**
	 * 显示成功弹窗
	 * 
	 * @param alertStr
	 */
	public void showSuccessDialog(String alertStr) {
		// Shows a single-button alert whose callbacks do nothing, so pressing it only dismisses
		// the alert.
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
