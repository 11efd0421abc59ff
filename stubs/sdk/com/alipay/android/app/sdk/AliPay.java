package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/** Stand-in for the Alipay payment SDK, which is billing: nothing is paid, and pay answers so (status 4000). */
public class AliPay {
	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={4000};memo={订单支付失败};result={}";
	}
}
