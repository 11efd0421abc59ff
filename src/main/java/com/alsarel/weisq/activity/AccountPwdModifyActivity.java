/*
 * Lets a signed-in member change their password. The commit button reads and trims three fields,
 * validates them, then sends MD5 hashes of the old and new passwords with the app token and member
 * id through RequestService. The activity is its own request listener, so the reply arrives in
 * success or fail, and both close the progress dialog opened before sending. On success the new
 * plain password is saved to preferences under "pref_pwd" and the screen closes.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 修改密码
 * 
 */
public class AccountPwdModifyActivity extends BaseActivity implements
		View.OnClickListener, OnRequestListener {

	private EditText edtOldpwd;
	private EditText edtNewOpwd;
	private EditText edtRenewpwd;

	/**
	 * Filled in onClick before check and modifyPwd read them; success later reads newpwd again.
	 */
	private String oldpwd;
	private String newpwd;
	private String renewpwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.addViews(R.layout.account_pwd_modify_layout,
				R.drawable.btn_back_selector, "修改密码", null);
		super.setButtonLeftOnClickListener(this);
		super.onCreate(savedInstanceState);

		edtOldpwd = (EditText) findViewById(R.id.edt_pwd_modify_oldpwd);
		edtNewOpwd = (EditText) findViewById(R.id.edt_pwd_modify_newpwd);
		edtRenewpwd = (EditText) findViewById(R.id.edt_pwd_modify_renewpwd);
		findViewById(R.id.btn_pwd_modify_commit).setOnClickListener(this);
	}

	/** 修改密码 */
	private void modifyPwd() {
		startProgressDialog();
		RequestService.editPwd(this, WeisqApplication.token, WeisqApplication
				.getMember(this).getMEMBER_ID(), Tools.MD5(oldpwd), Tools
				.MD5(newpwd));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pwd_modify_commit:
			oldpwd = edtOldpwd.getText().toString().trim();
			newpwd = edtNewOpwd.getText().toString().trim();
			renewpwd = edtRenewpwd.getText().toString().trim();
			if (check()) {
				modifyPwd();
			}
			break;
		// The title bar's left button, wired through setButtonLeftOnClickListener in onCreate.
		case R.id.llt_title_left:
			finish();
			break;
		}
	}

	/**
	 * Rules run in order: all fields non-empty, then a new password of 6 to 20 characters
	 * inclusive, then a matching repeat. For example, "abc12" has 5 characters and fails the
	 * length rule.
	 */
	private boolean check() {
		if (TextUtils.isEmpty(oldpwd) || TextUtils.isEmpty(newpwd)
				|| TextUtils.isEmpty(renewpwd)) {
			showToast("密码不能为空");
			return false;
		}
		if (newpwd.length() < 6 || newpwd.length() > 20) {
			showToast("请输入6-20位新密码，不能包含特殊字符");
			return false;
		}
		if (!newpwd.equals(renewpwd)) {
			showToast("两次密码输入不一致");
			return false;
		}

		return true;
	}

	public void fail(Events<Enum<?>> events, Object data) {
		stopProgressDialog();
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(this, error);
		// Error id "0001" starts a token reload. Its callback is empty, so the password change is
		// not resent.
		if ("0001".equals(error.getId())){
			WeisqApplication application = (WeisqApplication) getApplication();
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				
				@Override
				public void gettokenFinish(boolean isSuccess) {
					
				}
			});
		}
	}

	public void success(Events<Enum<?>> events, Object data) {
		// Only editPwd replies are handled; other request types fall through untouched.
		switch ((RequestMethod) events.type) {
		case editPwd:
			stopProgressDialog();
			showToast("修改成功");
			Map<String, String> map = new HashMap<String, String>();
			map.put("pref_pwd", newpwd);
			Tools.updatePreferences(this, map);
			finish();
			break;
		}

	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the StatService.onPause call so the statistics service can time this page.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
