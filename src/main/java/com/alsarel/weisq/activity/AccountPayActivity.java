/*
 * Pays an existing order from the member's account balance. Each time the screen resumes it
 * requests the balance, and the shared success callback shows it. The pay button sends the order
 * id and an MD5 hash of the trimmed password. On success it opens the order-success screen and
 * passes along the bundle received at launch. The back key and the title's left button both go
 * through actionDown. Failures of either request stop both progress indicators, show a toast and
 * may reload the token.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.alsarel.weisq.bean.AccountBalance;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

/**
 * 账户支付
 */
public class AccountPayActivity extends BaseActivity implements View.OnClickListener, OnRequestListener {
	private Button btnPay;
	private Button btnRecharge;//充值
	private EditText edtAccountPaypass;
	private TextView tvBalance;
	private String orderId="";
	private String payPwd;
	/**
	 * 返回时的处理方式
	 * true：回到首页
	 * false：直接关闭当前页
	 */
	public static final String KEY_ACCOUNT_PAY_IS_ORDER = "key_account_pay_is_order";
	private Bundle intentBundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This bundle is not read here; it is only forwarded to OrderSuccessActivity after a
		// successful payment.
		intentBundle = getIntent().getBundleExtra("order_success_infor");
		orderId = getIntent().getStringExtra("orderId");
		WeisqApplication.listActivities.add(this);
		super.addViews(R.layout.account_pay_layout, R.drawable.btn_back_selector,
				"账户支付", null);
		super.setButtonLeftOnClickListener(this);
		super.onCreate(savedInstanceState);
		initViews();
        super.loadingData();
	}
	
	@Override
	protected void onResume() {
        // The balance is reloaded on every resume, not just once in onCreate, so coming back from
        // the recharge screen shows an updated amount.
        loadBalance();
		super.onResume();
		StatService.onResume(this);
	}
	

	private void initViews()  {
		btnPay = (Button) findViewById(R.id.btn_account_pay);
		btnPay.setOnClickListener(this);
		btnRecharge = (Button) findViewById(R.id.btn_account_recharge);
		btnRecharge.setOnClickListener(this);
		edtAccountPaypass = (EditText) findViewById(R.id.edt_account_paypass);
		tvBalance = (TextView) findViewById(R.id.tv_account_pay_balance);
	}
	
	private void loadBalance() {
		startProgressBar();
		RequestService.accountBalance(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID());
	}
	
	private void commit() {
		startProgressDialog();
		// Only the MD5 hash of the password is sent; onClick sets payPwd to a non-empty value
		// before calling this.
		RequestService.orderPayAccount(this, WeisqApplication.token, orderId, Tools.MD5(payPwd));
	}
	
	private void actionDown() {
		// If the caller passes no flag, the default true sends the user to the homepage; only an
		// explicit false just closes this screen.
		boolean isFromOrder = getIntent().getBooleanExtra(KEY_ACCOUNT_PAY_IS_ORDER, true);
		if(isFromOrder) {
			Tools.backToHomepage(this,2);
		}else{
			finish();
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Only the first down press of the back key, with no repeats, goes to actionDown instead
		// of the superclass; every other key event is passed on.
		if((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (
				event.getRepeatCount() == 0)) {
			actionDown();
		}else{
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.llt_title_left:
			actionDown();
			break;
		case R.id.btn_account_pay:
			payPwd= edtAccountPaypass.getText().toString().trim();
			// An empty or whitespace-only password is ignored without any request or message.
			if(!TextUtils.isEmpty(payPwd)) {
				commit();
			}
			break;
		case R.id.btn_account_recharge:
			Intent intent = new Intent(AccountPayActivity.this, RechargeBalanceActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object obj) {
		// fail serves both requests, which start different indicators, so both are stopped
		// whichever one failed.
		stopProgressBar();
		stopProgressDialog();
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) obj;
		DialogUtil.showErrorToast(this, error);
		//token过期，重新获取
		if ("0001".equals(error.getId())) {
			WeisqApplication application = (WeisqApplication) getApplication();
			// The callback is empty, so the request that failed is not sent again after the token
			// reloads.
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean logined) {
				}
			});
		}
	}
	

	@Override
	public void success(Events<Enum<?>> events, Object obj) {
		RequestMethod tag = (RequestMethod) events.type;
		switch (tag) {
		case accountBalance:
            super.loadingDataSuccess();
			AccountBalance ab=(AccountBalance) obj;
			// A null result or an empty balance string both show as ￥0.
			if(ab!=null&&!TextUtils.isEmpty(ab.getAccountBalance())){
				tvBalance.setText("￥"+ab.getAccountBalance());
			}else{
				tvBalance.setText("￥0");
			}
			break;
		case OrderPayAccount:
			stopProgressDialog();
			Intent intentData = new Intent(this, OrderSuccessActivity.class);
			intentData.putExtra("order_success_infor", intentBundle);
			startActivity(intentData);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
