/*
 * Binds a phone number to the account by requesting an SMS code and then checking it. The get-code
 * button validates the number and sends a captcha request. Its success callback starts a
 * one-second countdown on a scheduler that updates the button on the UI thread; its failure
 * callback re-enables the button at once. The verify button validates both fields and sends
 * bindMobileCheck, whose success opens BindingAddPasswordActivity with the number. The validators
 * refresh mobileNo and verCode, which the request calls and the success handler then read.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 绑定手机号
 */
public class BindingMobileActivity extends BaseActivity implements OnRequestListener,View.OnClickListener {
	/**
	 * 手机号
	 */
	private String mobileNo = "";
	/**
	 * 验证码
	 */
	private String verCode = "";
	
	/** 定时任务执行器 */
	private ScheduledExecutorService scheduledExecutorService;
	
	/** 定时器 */
	private GetVercodeTask getVercodeTask;
	/** 倒计时剩余秒数 */
	private int forbidTime = WeisqApplication.KEY_FINDPASS_WAITTIME;

	/**手机号码*/
	private EditText mobile;
	/**短信验证码*/
	private EditText messageCode;
	/**获取短信验证码按钮*/
	private Button msgCodeBtn;
	/**验证按钮*/
	private Button verificatBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.addViews(R.layout.binding_mobile_activity, R.drawable.btn_back_selector, "绑定手机号", null);
		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);
		initViews();
		initListener();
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
	
	@Override
	protected void onDestroy() {
		// Only the most recent scheduler is stopped here; shutdownNow keeps a pending tick from
		// touching the button after the activity is gone.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
		}
		super.onDestroy();
	}
	
	public void initViews(){
		mobile = (EditText) findViewById(R.id.mobile_input_et);
		messageCode = (EditText) findViewById(R.id.verificationcode_input_et);
		msgCodeBtn = (Button) findViewById(R.id.btn_steptwo_getvercode);
		verificatBtn = (Button) findViewById(R.id.verification_message_btn);
	}
	
	public void initListener(){
		super.setButtonLeftOnClickListener(this);
		msgCodeBtn.setOnClickListener(this);
		verificatBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_steptwo_getvercode:
			if(invalidateMoblie()){
				// The countdown is reset before each request, so a new run starts from the full
				// wait time even after an earlier run ended at -1.
				forbidTime = WeisqApplication.KEY_FINDPASS_WAITTIME;
				// The button stays disabled until a callback arrives: success hands it to the
				// countdown, and failure re-enables it.
				msgCodeBtn.setEnabled(false);
				startProgressBar();
				RequestService.captcha(this, WeisqApplication.token, "3", mobileNo, "+86", "");
			}
			break;
		case R.id.verification_message_btn:
			if(invalidateVerCode()){
				startProgressBar();
				RequestService.bindMobileCheck(this, WeisqApplication.token, mobileNo, verCode);		
			}
			break;
		case R.id.llt_title_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	private boolean invalidateVerCode() {
		verCode = String.valueOf(messageCode.getText()).trim();
		boolean valid = false;
		// The number is validated first, which also refreshes mobileNo, so bindMobileCheck always
		// sends the number currently in the field.
		if(invalidateMoblie()){
			if(TextUtils.isEmpty(verCode)){
				showToast("请填写短信验证码");
			} else {
				valid = Tools.checkSpeChar(BindingMobileActivity.this, verCode);
			}
		}	
		return valid;
	}
	
	private boolean invalidateMoblie() {
		mobileNo = String.valueOf(mobile.getText()).trim();
		boolean valid = false;
		if(TextUtils.isEmpty(mobileNo)){
			showToast("请填写手机号码");
		} else {
			valid = Tools.checkMobileNum(mobileNo, BindingMobileActivity.this);
		}	
		return valid;
	}
	
	private class GetVercodeTask implements Runnable{
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The label is set before the zero check, so with a wait time of N the button
					// shows N down to 1 and then "重新获取"; the task runs N+1 times.
					msgCodeBtn.setText(forbidTime + "秒后重新获取");
					if(0 >= forbidTime) {
						// 状态初始化
						msgCodeBtn.setText("重新获取");
						msgCodeBtn.setEnabled(true);
						// shutdown lets the scheduler end, so no further ticks run after this one.
						scheduledExecutorService.shutdown();
					}
					// The decrement runs even on the final tick, leaving forbidTime at -1 until
					// the next get-code click resets it.
					forbidTime--;
				}
			});
		}
	}
	
	/**倒计时*/
	public void startGetMessageCode(int second,int delay){
		getVercodeTask = new GetVercodeTask() ;
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first argument is the initial delay and the second is the period, so (1,1) runs the
		// first tick after one second and then one tick every second.
		scheduledExecutorService.scheduleAtFixedRate(getVercodeTask, second, delay, TimeUnit.SECONDS);
	}
	
	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		super.stopProgressBar();
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(this, error);
		// An error id of "0001" triggers a token reload whose result is ignored, so the user has
		// to retry the request by hand.
		if ("0001".equals(error.getId())) {
			final WeisqApplication application = (WeisqApplication) this.getApplication();
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean success) {}
			});
		}
		switch ((RequestMethod)events.type) {
		case captcha:
			msgCodeBtn.setEnabled(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		super.stopProgressBar();
		switch ((RequestMethod)events.type) {
		case captcha:
			startGetMessageCode(1,1);
			showToast("短信已成功发送至您的手机");
			break;
		case bindMobileCheck:
			Intent intent = new Intent(this,BindingAddPasswordActivity.class);
			// The validated number is passed on under the "telephone" key for the password step.
			intent.putExtra("telephone", mobileNo);
			startActivity(intent);
		default:
			break;
		}
	}
}
