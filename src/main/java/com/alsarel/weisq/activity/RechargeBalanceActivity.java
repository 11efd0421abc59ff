/*
 * Shows the member's account balance. onCreate builds the layout and wires three rows and the back
 * button, and each onResume shows a progress dialog and requests the balance with the app token
 * and the member id. The request answers through this activity as its listener: success closes the
 * dialog and writes the amount, while fail closes it, shows the error and, for error id "0001",
 * asks the application to load a token again. The recharge and recharge-record rows open their own
 * screens.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.AccountBalance;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;

/**
 * 账户余额
 */
public class RechargeBalanceActivity extends BaseActivity implements View.OnClickListener, OnRequestListener{
	/**
	 * 充值
	 */
	private RelativeLayout rltRecharge;
	/**
	 * 充值记录
	 */
	private RelativeLayout rltDetail;
	/**
	 * 余额记录
	 */
	private RelativeLayout rltBalanceDetail;
	/**
	 * 余额
	 */
	private TextView tvBalance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.recharge_balance, R.drawable.btn_back_selector, "账户余额", null);
		super.onCreate(savedInstanceState);
		initView();
	}
	
	
	@Override
	protected void onResume() {
		// 统计
		super.onResume();
		StatService.onResume(this);
		// The balance is requested on every resume, so returning from the recharge screen fetches
		// it again; the dialog is closed either in success for accountBalance or in fail.
		startProgressDialog();
		RequestService.accountBalance(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID());
	}

	private void initView() {
		rltRecharge = (RelativeLayout) findViewById(R.id.rlt_recharge_recharge);
		rltDetail = (RelativeLayout) findViewById(R.id.rlt_recharge_account_detail);
		rltBalanceDetail = (RelativeLayout) findViewById(R.id.rlt_recharge_balance_detail);
		tvBalance = (TextView) findViewById(R.id.tv_recharge_balance_balance);
		rltRecharge.setOnClickListener(this);
		rltDetail.setOnClickListener(this);
		rltBalanceDetail.setOnClickListener(this);
		
		setButtonLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
	}
	

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rlt_recharge_recharge:
			intent=new Intent(this, RechargeAlipayActivity.class);
			startActivity(intent);
			break;

		case R.id.rlt_recharge_account_detail:
			intent=new Intent(this, RecordRechargeActivity.class);
			startActivity(intent);
			break;
		case R.id.rlt_recharge_balance_detail:
			break;
		default:
			break;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.taldarel.frame.controller.OnRequestListener#fail(com.taldarel.frame.controller.Events, java.lang.Object)
	 */
	@Override
	public void fail(Events<Enum<?>> event, Object result) {
		stopProgressDialog();
		// The cast assumes the result passed to fail is an Error; any other type would throw
		// ClassCastException here.
		Error err=(Error) result;
		DialogUtil.showErrorToast(this, err);
		// token invalid: fetch a new one
		if ("0001".equals(err.getId())) {
			WeisqApplication application=(WeisqApplication) getApplication();
			// The callback ignores the outcome, so the balance is not requested again here; the
			// next onResume sends a new request.
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				
				@Override
				public void gettokenFinish(boolean success) {
				}
			});
		}
	}
	/* (non-Javadoc)
	 * @see com.taldarel.frame.controller.OnRequestListener#success(com.taldarel.frame.controller.Events, java.lang.Object)
	 */
	@Override
	public void success(Events<Enum<?>> event, Object result) {
		// Only accountBalance is handled; any other event type leaves the progress dialog open.
		switch ((RequestMethod)event.type) {
		case accountBalance:
			stopProgressDialog();
			AccountBalance ab=(AccountBalance) result;
			// The value is joined to the yuan sign as its string form, so a balance of 12.5
			// displays as ￥12.5.
			tvBalance.setText("￥"+ab.getAccountBalance());
			break;

		
		default:
			break;
		}
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		 //统计
		super.onPause();
		// Matches StatService.onResume so the statistics library can measure the time spent on
		// this page.
		StatService.onPause(this);
	}
}
