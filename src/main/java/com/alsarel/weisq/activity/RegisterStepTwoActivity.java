/*
 * Second registration screen, which checks the SMS-style verification code for the phone number
 * handed over in the launching intent. A background thread counts down the code's validity once
 * per second, and posts each new value to the UI thread. The next button hides the keyboard,
 * validates the entered code and calls RequestService.registCheck with this activity as listener.
 * The result comes back through success or fail, which both re-enable the button. The field second
 * is shared between the countdown thread and initialization, and onDestroy interrupts the thread.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

/**
 * 注册验证界面
 */
public class RegisterStepTwoActivity extends BaseActivity implements
		View.OnClickListener, OnRequestListener {
	private TextView tvValiTxt;
	private TextView tvTel;
	private TextView tvSecond;
	private EditText edtValiCode;
	private Button btnNext;

	private Intent data;
	private String tel;
	private String valicode;

	private int second;
	private Thread countdownThread;

	// 获取全局Application实例
	private WeisqApplication application;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		super.addViews(R.layout.register_step_two,
				R.drawable.btn_back_selector, "填写验证码", null);
		super.setButtonLeftOnClickListener(this);
		super.onCreate(savedInstanceState);
		// The intent is kept so the same object, with its telephone and tel_region extras, can be
		// forwarded to step three.
		data = getIntent();
		tel = data.getStringExtra("telephone");
		initviews();
	}

	private void initviews() {
		tvValiTxt = (TextView) this.findViewById(R.id.tv_register_two_validatetxt);
		tvTel = (TextView) this.findViewById(R.id.tv_register_two_tel);
		tvSecond = (TextView) this.findViewById(R.id.tv_register_two_second);
		edtValiCode = (EditText) this.findViewById(R.id.edt_register_two_validatecode);
		btnNext = (Button) this.findViewById(R.id.btn_register_two_next);
		btnNext.setOnClickListener(this);
		// 验证码提示文字
		tvValiTxt.setText(Html.fromHtml(getResources().getString(R.string.register_two_validate_text)));
		tvTel.setText(tel);
		// 验证码有效期倒计时（秒）
		second = 500;
		tvSecond.setText(String.format(getResources().getString(R.string.register_two_second_txt), second));
		countdownThread = new Thread() {
			@Override
			public void run() {
				// Each pass sleeps one second, then decrements, so from 500 the label reaches 0
				// after about 500 seconds and then shows the expired text.
				while (second > 0) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// Interruption from onDestroy ends the thread here, skipping the expired
						// message.
						return;
					}
					second = second - 1;
					// Copied into a final local because the anonymous Runnable needs a fixed
					// value, while second keeps changing on this thread.
					final int currentSecond = second;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tvSecond.setText(String.format(getResources().getString(R.string.register_two_second_txt), currentSecond));
						}
					});
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tvSecond.setText("验证码已过期");
					}
				});

			}
		};
		countdownThread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left:
			this.finish();
			break;
		case R.id.btn_register_two_next:// 下一步，校验验证码
			// 隐藏软键盘
			if (application == null) {
				application = (WeisqApplication) this.getApplication();
			}
			application.getImm().hideSoftInputFromWindow(
					edtValiCode.getWindowToken(), 0);
			valicode = edtValiCode.getText().toString().trim();
			// Empty input or input rejected by checkSpeChar sends nothing and leaves the button
			// enabled.
			if (!TextUtils.isEmpty(valicode) && Tools.checkSpeChar(this, valicode)) {
				startProgressBar();
				// Disabled until success or fail runs, preventing duplicate submissions.
				btnNext.setEnabled(false);
				RequestService.registCheck(this, WeisqApplication.token, tel, data.getStringExtra("tel_region"), valicode);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object error) {
		stopProgressBar();
		btnNext.setEnabled(true);
		// Assumes every failure payload is this framework Error type.
		com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) error;
		DialogUtil.showErrorToast(RegisterStepTwoActivity.this, err);
		if ("0001".equals(err.getId())) { // token过期
			WeisqApplication application = (WeisqApplication) this.getApplication();
			// The refreshed token's outcome is ignored, so the user must press next again to
			// retry.
			application.loadToken(RegisterStepTwoActivity.this,
					new WeisqApplication.GettokenCallback() {

						@Override
						public void gettokenFinish(boolean stusFlag) {
						}
					});
		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object result) {
		stopProgressBar();
		btnNext.setEnabled(true);
		RequestMethod s = (RequestMethod) events.type;
		switch (s) {
		case registCheck:
			// Redirects the existing intent to step three, carrying the original extras onward.
			data.setClass(this, RegisterStepThreeActivity.class);
			startActivity(data);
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

	@Override
	protected void onDestroy() {
		if (countdownThread != null) {
			// Stops the countdown so it no longer posts UI updates after the activity is gone.
			countdownThread.interrupt();
		}
		super.onDestroy();
	}
}
