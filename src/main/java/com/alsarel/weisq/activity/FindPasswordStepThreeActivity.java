/*
 * Third step of password recovery. It reads the member id and phone number from the launching
 * intent, checks the new password typed by the user, and sends its MD5 hash through
 * RequestService.repwd with this activity as the listener. The submit button stays unclickable
 * from the moment a request is sent until success or fail runs. Success opens the
 * recovery-complete page and closes this one. On failure the error is shown; for error id "0001"
 * the application is asked to reload its token, and the user must submit again.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.PasswordEditView;

/**
 * 找回密码第三步
 */
public class FindPasswordStepThreeActivity extends BaseActivity implements View.OnClickListener, OnRequestListener{
	private PasswordEditView pass_edt;
	private Button submit_btn;
	private WeisqApplication application;
	private String memberId = "";
	private String phoneNum = "";
	private EditText newPassword_et;
	private ImageView isShowPass_iv;
	private int isShowPass = WeisqApplication.KEY_FINDPASS_ISSHOWPASS_Y;// 是否显示密码
	private String newPassword ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.findpassword_step_three, R.drawable.btn_back_selector, "找回密码", null);
		super.onCreate(savedInstanceState);
		// Adds this screen to the application-wide activity list shared with the other screens.
		WeisqApplication.listActivities.add(this);
		super.setButtonLeftOnClickListener(this);
		Intent data = getIntent();
		// Both extras are passed to repwd as they are, so the previous step must supply them.
		memberId = data.getStringExtra("memberId");
		phoneNum = data.getStringExtra("phoneNum");
		initviews();
	}
	private void initviews() {
		pass_edt = (PasswordEditView) findViewById(R.id.password_edt);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left:
			finish();
			break;
		case R.id.submit_btn:
			invalidate();//验证密码
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * 验证密码
	 */
	private void invalidate() {
		// 关闭软键盘
				if (application == null) {
					application = (WeisqApplication) getApplication();
				}
				application.getImm().hideSoftInputFromWindow(pass_edt.getWindowToken(), 0);
				
		// Trimming means surrounding spaces do not count toward the length; "  abc123  " becomes
		// "abc123", which is six characters and passes.
		newPassword = pass_edt.getText().toString().trim();
		// Accepts 6 to 20 characters inclusive. A 5-character entry shows the toast and sends no
		// request.
		if(TextUtils.isEmpty(newPassword) || newPassword.length()<6 || newPassword.length()>20){//提示请输入6-20位密码
			showToast("请输入6-20位密码，不能包含特殊字符");
			return;
		}else{//密码输入无误，提交新密码
			startProgressBar();
			// Blocks repeat taps while the request is pending; both callbacks make it clickable
			// again.
			submit_btn.setClickable(false);
			// Only the digest from Tools.MD5 leaves the device, together with the application's
			// static token.
			RequestService.repwd(this, WeisqApplication.token, memberId, phoneNum, Tools.MD5(newPassword));
		}
	}

	@Override
	public void fail(Events<Enum<?>> arg0, Object data) {
		stopProgressBar();
		submit_btn.setClickable(true);
		// On failure the listener receives an Error as the data object, which carries the id
		// checked below.
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(this, error);
		if("0001".equals(error.getId())){//token过期
			WeisqApplication application = (WeisqApplication) getApplication();
			// The callback is empty, so nothing is resent after the token reloads; the re-enabled
			// button lets the user retry.
			application.loadToken(this,  new WeisqApplication.GettokenCallback() {
				
				@Override
				public void gettokenFinish(boolean flage) {
				}
			});
		}
		
	}
	
	@Override
	public void success(Events<Enum<?>> arg0, Object data) {
		stopProgressBar();
		submit_btn.setClickable(true);
		Intent intent = new Intent(this, FindPasswordSuccessActivity.class);
		startActivity(intent);
		// Finishing here keeps back navigation from returning to a password form that has already
		// been submitted.
		finish();
	}
}
