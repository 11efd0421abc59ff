/*
 * Routes messages on the handler's thread: PAY_SUCCESS and PAY_FAIL pass msg.obj to the subclass's
 * paySuccess and payFail, and SET_WEBTITLE forwards msg.obj to WebTools.setWebtitle only when a
 * WebTools was given. Other message codes are ignored.
 */
package com.alsarel.weisq.util;

import android.os.Handler;
import android.os.Message;

/**
 * 在线支付结果处理：Tools.onlinePay 把支付宝结果发到这里
 */
public abstract class OnlinepayHandler extends Handler {

	static final int PAY_SUCCESS = 1;
	static final int PAY_FAIL = 3;
	static final int SET_WEBTITLE = 100;

	private WebTools webTools;

	public OnlinepayHandler() {
	}

	public OnlinepayHandler(WebTools webTools) {
		this.webTools = webTools;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PAY_SUCCESS:
			paySuccess(msg.obj);
			break;
		case PAY_FAIL:
			payFail(msg.obj);
			break;
		case SET_WEBTITLE:
			if (webTools != null) {
				webTools.setWebtitle(msg.obj);
			}
			break;
		}
	}

	public abstract void paySuccess(Object msgobj);

	public abstract void payFail(Object msgobj);
}
