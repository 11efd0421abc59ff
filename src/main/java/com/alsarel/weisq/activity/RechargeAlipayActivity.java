/*
 * Android screen where a logged-in member recharges an account through Alipay. Tapping next checks
 * the typed amount, shows a progress dialog and asks the server, through RequestService, for an
 * order string. The success callback hands that string to the Alipay SDK on a worker thread. The
 * SDK's result is posted to handlerAli, which shows it as a toast, while request failures show the
 * error and may reload the token.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.AliPay;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.pay.Result;

public class RechargeAlipayActivity extends BaseActivity implements
		OnRequestListener, OnClickListener {

	private EditText edtPrice = null;
	private Button btnNext = null;
	
	private static final int RQF_PAY_SUCCESS = 1;
	private static final int RQF_PAY_FAIL = 3;

	private Handler handlerAli;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.recharge_ali, R.drawable.btn_back_selector, "支付宝充值",
				null);
		super.onCreate(savedInstanceState);
		
		initView();

		// Created on the main thread, so toasts posted from the payment thread appear on the UI
		// thread. It shows msg.obj whatever msg.what is, and returning false lets the Handler's
		// own handleMessage run too.
		handlerAli = new Handler(new Handler.Callback() {					
			@Override
			public boolean handleMessage(Message arg0) {
				showToast((String) arg0.obj);
				return false;
			}
		});
	}

	private void initView() {
		edtPrice = (EditText) findViewById(R.id.edt_recharge_price);
		btnNext = (Button) findViewById(R.id.btn_recharge_next);
		btnNext.setOnClickListener(this);

		
		setButtonLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_recharge_next:
			// Trimming means input such as "  5 " passes as "5", the same string sent to the
			// server below.
			if (TextUtils.isEmpty(edtPrice.getText().toString().trim())) {
				showToast("请输入充值金额");
				return;
			} else if (Integer.valueOf(edtPrice.getText().toString().trim()) == 0) {
				showToast("充值金额最小为1元");
				return;
			}
			startProgressDialog();
			RequestService.alipayCharge(this, WeisqApplication.token,
					WeisqApplication.getMember(this).getMEMBER_ID(),
					edtPrice.getText().toString().trim());
			break;

		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> arg0, Object arg1) {
		stopProgressDialog();
		Error error = (Error) arg1;
		DialogUtil.showErrorToast(this, error);
		// For error id "0001" only the token is reloaded; the empty callback does not retry the
		// charge, so the user must tap again.
		if ("0001".equals(error.getId())) {
			WeisqApplication application = (WeisqApplication) this.getApplication();
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean success) {
				}
			});
		}
	}

	@Override
	public void success(Events<Enum<?>> arg0, Object arg1) {
		// Only alipayCharge results are handled; other request types fall through with no action.
		switch((RequestMethod)arg0.type) {
		case alipayCharge :
			stopProgressDialog();
            AliPay alipay = (AliPay)arg1;

         	final String orderInfo =  alipay.getData();

			// The Alipay SDK call blocks, so it runs off the UI thread
			new Thread() {
				public void run() {
					com.alipay.android.app.sdk.AliPay alipay = new com.alipay.android.app.sdk.AliPay(RechargeAlipayActivity.this, handlerAli);

					String result = alipay.pay(orderInfo);

					Result resultObj = new Result(result);
					resultObj.parseResult();
					// Only status "9000" counts as success; any other status shows the failure
					// text with the memo appended.
					if("9000".equals(resultObj.resultStatus)){
						Message msg = new Message();
						msg.what = RQF_PAY_SUCCESS;
						msg.obj = "充值成功";
						handlerAli.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = RQF_PAY_FAIL;
						msg.obj = "支付失败 " + resultObj.memo;
						handlerAli.sendMessage(msg);
					}
				};
			}.start();
			break;
		}	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause below, so Baidu statistics record the time this page is
		// visible.
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
