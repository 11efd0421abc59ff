/*
 * Second step of a password-recovery flow: it shows the phone number passed in the intent, asks
 * the server for an SMS code through RequestService.captcha, and checks the entered code with
 * RequestService.repwdCheck. A single-thread scheduler runs a once-per-second countdown on the
 * get-code button. onStop tears the countdown down and onResume starts it again while seconds
 * remain. Server replies arrive through success and fail, and a checked code with a member id
 * opens the third step.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.RepwdCheck;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FindPasswordStepTwoActivity extends BaseActivity implements View.OnClickListener, OnRequestListener {

	private String phoneNum = "";
	private String verCode = "";
	
	private TextView phone_tv;
	private EditText messageVercode;
	private Button getVercode_btn;
	private Button go_nextStep_btn;
	
	private WeisqApplication application;
	
	/**
	 * Remaining countdown seconds. It starts above zero and no task exists yet, so the first
	 * onResume already runs a countdown and the get-code button starts disabled.
	 */
	private int second = WeisqApplication.KEY_FINDPASS_WAITTIME;
   
    /** 装载任务的容器 */
    private ScheduledExecutorService scheduledExecutorService;
    
    private GetVercodeTask getVercodeTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		
		addViews(R.layout.findpassword_step_two,
				R.drawable.btn_back_selector, "找回密码", null);
		
		super.onCreate(savedInstanceState);
		super.setButtonLeftOnClickListener(this);
		
		phoneNum = getIntent().getStringExtra("findpass_phone");
		initViews();
	}
	
	/*
	 * 当验证码获取倒计时未完成，Activity转入后台再回来，倒计时继续
	 */
	@Override
	protected void onResume() {
		if(second > 0){
			// Both are null only on first start or after onStop, so this never stacks a second
			// scheduler on a running one.
			if(getVercodeTask == null && scheduledExecutorService == null){
				startGetMessageCode(1, 1);
			}
		}
		super.onResume();
	}
	
	/*
	 * 当Activity转入后台时，停止任务作业
	 */
	@Override
	protected void onStop() {
		if (scheduledExecutorService != null){
			scheduledExecutorService.shutdown();
		}
		// A shut-down executor cannot be reused, so clearing these lets onResume's null check
		// build a fresh one.
		scheduledExecutorService = null;
		getVercodeTask = null;
		
		super.onStop();
	}

	public void initViews(){
		phone_tv = (TextView)findViewById(R.id.rv_step_two_phone);
		phone_tv.setText(phoneNum);
		
		messageVercode = (EditText)findViewById(R.id.findpass_steptwo_messagevercode);
		getVercode_btn = (Button)findViewById(R.id.btn_steptwo_getvercode);
		go_nextStep_btn = (Button)findViewById(R.id.go_next_step);
		
		getVercode_btn.setOnClickListener(this);
		go_nextStep_btn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left:
			finish();
			break;
		case R.id.btn_steptwo_getvercode:
			// Resets the count so the countdown started after a successful captcha reply runs from
			// the full wait time.
			second = WeisqApplication.KEY_FINDPASS_WAITTIME;
			
			getVercode_btn.setEnabled(false);
			startProgressBar();
			RequestService.captcha(this, WeisqApplication.token, "2", phoneNum, "+86", "");
			break;
		case R.id.go_next_step:
			if(application == null){
				application = (WeisqApplication) getApplication();
			}
			application.getImm().hideSoftInputFromWindow(messageVercode.getWindowToken(), 0);
			verCode = messageVercode.getText().toString().trim();
			// Only a non-empty code that passes Tools.checkSpeChar is sent; otherwise the click
			// does nothing further.
			if(!TextUtils.isEmpty(verCode) && Tools.checkSpeChar(this, verCode)){
				startProgressBar();
				// success and fail both make this button clickable again.
				go_nextStep_btn.setClickable(false);
				RequestService.repwdCheck(this, WeisqApplication.token, phoneNum, verCode);
			}
			break;
		default:
			break;
		}
	}
	
	public void startGetMessageCode(int second, int delay){
        getVercodeTask = new GetVercodeTask();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The parameters are the initial delay and the period in seconds; the field second is not
        // changed here.
        scheduledExecutorService.scheduleAtFixedRate(getVercodeTask, second, delay, TimeUnit.SECONDS);
	}
	
    private class GetVercodeTask implements Runnable {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					getVercode_btn.setEnabled(false);
					getVercode_btn.setText(second+"秒后重新获取");
					
					// Trace: with second at 1 the label shows "1秒后重新获取" and second drops to 0. On
					// the next tick the label is replaced by "重新获取", the button is enabled, the
					// scheduler stops and second becomes -1, so onResume will not restart it.
					if (second <= 0) {
						getVercode_btn.setText("重新获取");
						getVercode_btn.setEnabled(true);
						scheduledExecutorService.shutdown();
					}
						
					second--;
				}
			});
		}
    }

	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		stopProgressBar();
		go_nextStep_btn.setClickable(true);
		// Only a failed captcha request re-enables the get-code button; a failed check leaves it
		// as it was.
		if (events.type == RequestMethod.captcha) {
			getVercode_btn.setEnabled(true);
		}
		
		Error e = (Error)data;
		DialogUtil.showErrorToast(this, e);
		
		// 0001: token invalid, fetch a new one
		if("0001".equals(e.getId())){
			WeisqApplication application = (WeisqApplication)getApplication();
			
			// The callback is empty, so the failed request is not repeated here once a new token
			// arrives.
			application.loadToken(FindPasswordStepTwoActivity.this, new WeisqApplication.GettokenCallback() {
				
				@Override
				public void gettokenFinish(boolean isSuccess) {
					
				}
			});
		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		stopProgressBar();
		go_nextStep_btn.setClickable(true);
		
		RequestMethod requestMethod = (RequestMethod)events.type;
		switch (requestMethod) {
		case captcha:
			// The countdown starts one second after the SMS is reported sent, then ticks every
			// second.
			startGetMessageCode(1, 1);
			showToast("短信已成功发送至您的手机");
			break;
		case repwdCheck:
			RepwdCheck rc = (RepwdCheck)data;
			// Without a member id the screen stays put and no message is shown.
			if(rc != null && !TextUtils.isEmpty(rc.getMEMBER_ID())){
				Intent intent = new Intent(this, FindPasswordStepThreeActivity.class);
				intent.putExtra("memberId", rc.getMEMBER_ID());
				intent.putExtra("phoneNum", phoneNum);
				
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

}
