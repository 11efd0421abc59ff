/*
 * Lets a user set a login password while binding a phone number. The number comes from the
 * launching intent and the member id from the stored member. On submit, the two entered passwords
 * are checked, then the first is hashed and sent with RequestService.bindMobile. The reply arrives
 * through the OnRequestListener callbacks. Success stores the number on the member and in
 * preferences, then returns to the home page. The check fills psd and success reads it again, so
 * the check must run before the request.
 */
package com.alsarel.weisq.activity;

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

import java.util.HashMap;
import java.util.Map;

public class BindingAddPasswordActivity extends BaseActivity implements OnRequestListener, View.OnClickListener {

	private String mobileNo = "";
	/**
	 * Stays empty when no member is stored, because initData only overwrites it when getMember
	 * returns one.
	 */
	private String memberId = "";

	private EditText password;
	private EditText confirmPassword;
	private Button submitBtn;

	private String psd = "";
	private String confirmPsd = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.binding_mobile_password_activity, R.drawable.btn_back_selector, "设置登录密码", null);
		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);
		initData();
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

	public void initData() {
		// Becomes null if the intent carries no "telephone" extra.
		mobileNo = getIntent().getStringExtra("telephone");

		if (WeisqApplication.getMember(this) != null) {
			memberId = WeisqApplication.getMember(this).getMEMBER_ID();

		}
	}

	public void initViews() {
		password = (EditText) findViewById(R.id.login_password_ed);
		confirmPassword = (EditText) findViewById(R.id.password_confirm_ed);
		submitBtn = (Button) findViewById(R.id.submit_btn);
	}

	public void initListener() {
		super.setButtonLeftOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			if (invalidate()) {
				startProgressBar();
				// The token, member id and number go with the MD5 hash of psd, not the typed text.
				RequestService.bindMobile(this, WeisqApplication.token, memberId, mobileNo, Tools.MD5(psd));
			}
			break;
		case R.id.llt_title_left:
			finish();
			break;
		}
	}

	/**
	 * 效验
	 */
	private boolean invalidate() {
		boolean valid = false;
		// Trimming means surrounding spaces count toward neither the length nor the match.
		psd = String.valueOf(password.getText()).trim();
		confirmPsd = String.valueOf(confirmPassword.getText()).trim();
		
		// Checks run in order: empty, then under six characters, then mismatch, so "abc" in both
		// fields shows the length message.
		if (TextUtils.isEmpty(psd)) {
			showToast("密码不能为空");
		}  else if (psd.length() < 6) {
			
			showToast("请设置6-20位密码");
			
		}  else if ( !psd.equals(confirmPsd)) {
			
			showToast("两次密码输入不一致");
			
		} else {
			valid = true;
		}

		return valid;
	}

	@Override
	public void fail(Events<Enum<?>> events, Object result) {
		stopProgressBar();
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) result;
		DialogUtil.showErrorToast(BindingAddPasswordActivity.this, error);

		// For error id "0001" a new token is loaded, but the callback ignores the outcome, so
		// nothing is resent until the user submits again.
		if ("0001".equals(error.getId())) {
			WeisqApplication mApplication = (WeisqApplication) getApplication();
			mApplication.loadToken(BindingAddPasswordActivity.this, new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean success) {
				}
			});

		}

	}

	@Override
	public void success(Events<Enum<?>> events, Object result) {
		stopProgressBar();
		// Only the bindMobile type acts; any other type falls to the default and does nothing.
		RequestMethod methodString = (RequestMethod) events.type;
		switch (methodString) {
		case bindMobile:
			if (WeisqApplication.getMember(BindingAddPasswordActivity.this) != null) {
				WeisqApplication.getMember(BindingAddPasswordActivity.this).setMOBILE_NO(mobileNo);
				// Writes the changed member object back through setMember.
				WeisqApplication.setMember(BindingAddPasswordActivity.this, WeisqApplication.getMember(BindingAddPasswordActivity.this));
			}

			// 进行本地操作
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("pref_mobile", mobileNo);
			// The typed password is stored here, not its hash.
			maps.put("pref_pwd", psd);
			Tools.updatePreferences(BindingAddPasswordActivity.this, maps);

			Tools.backToHomepage(BindingAddPasswordActivity.this, 2);

			finish();

			break;

		default:
			break;
		}

	}

}
