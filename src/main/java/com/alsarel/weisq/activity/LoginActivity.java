/*
 * Drives the login screen. It checks a phone number and password, hashes the password with MD5 and
 * sends it to the server. It can instead get a user id from Sina Weibo or QQ through ShareSDK and
 * send that to the third-party login request. Server replies arrive in success or fail. On
 * success, the returned token and member are stored in WeisqApplication, push is started and
 * backClick closes the screen. current3f is set when a third-party button is tapped, and it later
 * decides which user-info keys login3f reads and which platform code it sends.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, OnRequestListener, PlatformActionListener {
	/**
	 * 新浪授权
	 */
	public static SinaWeibo sinaWeibo;
	/**
	 * qq授权
	 */
	public static QZone qZone;

	/**
	 * 手机号输入框
	 */
	private EditText edtMobile;
	/**
	 * 密码输入框
	 */
	private EditText edtPwd;
	/**
	 * WeisqApplication对象
	 */
	private WeisqApplication application;
	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * 密码
	 */
	private String pwd;
	/**
	 * 意图对象
	 */
	private Intent intent;
	/**
	 * 请求的token是否不能用
	 */
	private boolean isTokenUnuse = false;
	/**
	 * 是否注册成功
	 */
	private boolean isRegisterSuccess = false;
	/**
	 * 当前第三方
	 */
	private int current3f = 0;

	/**
	 * Keys read from the Sina Weibo user-info map in login3f when current3f is 1.
	 */
	private static final String KEY_XL_NICK_NAME = "screen_name";
	private static final String KEY_XL_HEAD_URL = "avatar_large";
	/**
	 * Keys read from the QQ user-info map in login3f when current3f is 2.
	 */
	private static final String KEY_QQ_NICK_NAME = "nickname";
	private static final String KEY_QQ_HEAD_URL = "figureurl_qq_1";

	/**
	 * Tab tag passed in by the caller; backClick hands it back as the result, but only when a
	 * member is logged in.
	 */
	private String mTabTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Added to the shared activity list so that WeisqApplication.clearAllActivities can close
		// this screen as well.
		WeisqApplication.listActivities.add(this);
		// Intent extras are read before the layout is built, so the flags and tab tag are ready
		// for backClick.
		getIntentData();
		super.addViews(R.layout.login_layout, "登录", "取消", "注册");
		super.setButtonLeftOnClickListener(this);
		super.setButtonRightOneOnClickListener(this);
		super.onCreate(savedInstanceState);
		edtMobile = (EditText) findViewById(R.id.edt_login_mobile);
		edtPwd = (EditText) findViewById(R.id.edt_login_pwd);
		edtMobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit of the phone number empties the password field, so a saved password is
				// not left beside a different number.
				edtPwd.setText("");
			}
		});
		seListeners();
	}

	@Override
	protected void onResume() {
		Map<String, String> mapUser = Tools.getUserLocal(this);
		String mobile = mapUser.get("pref_mobile");
		String pwd = mapUser.get("pref_pwd");
		// The mobile must be set before the password, because setting it fires the watcher that
		// clears edtPwd; the reverse order would leave the password empty.
		edtMobile.setText(mobile);
		edtPwd.setText(pwd);
		// The cursor moves to the end of each restored value, and the step is skipped for an empty
		// or null value, since calling length() on null would throw.
		if (!TextUtils.isEmpty(mobile)) {
			edtMobile.setSelection(mobile.length());
		}
		if (!TextUtils.isEmpty(pwd)) {
			edtPwd.setSelection(pwd.length());
		}

		super.onResume();
		/**
		 * 页面统计
		 */
		StatService.onResume(this);
	}

	/**
	 * 获取意图数据
	 */
	private void getIntentData() {
		intent = getIntent();
		isTokenUnuse = intent.getBooleanExtra("is_token_unused", false);
		isRegisterSuccess = intent.getBooleanExtra("is_register_success", false);
		mTabTag = intent.getStringExtra("key_tab_tag");
	}

	/**
	 * 设置监听
	 */
	private void seListeners() {
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_login_findpwd).setOnClickListener(this);
		findViewById(R.id.btn_login_xl).setOnClickListener(this);
		findViewById(R.id.btn_login_qq).setOnClickListener(this);
		findViewById(R.id.btn_login_wx).setOnClickListener(this);
	}

	/**
	 * 取消事件
	 */
	private void backClick() {
		// If the screen was opened because the token was unusable or right after registration, all
		// activities are closed and the tab screen is started fresh.
		if (isTokenUnuse || isRegisterSuccess) {
			WeisqApplication.clearAllActivities();
			Intent intent = new Intent(this, WeisqTabActivity.class);
			startActivity(intent);
		}
		// The tab tag is returned with RESULT_OK only when a member is now stored; otherwise no
		// result is set before finishing.
		if (WeisqApplication.getMember(this) != null && !TextUtils.isEmpty(mTabTag)) {
			Intent dataIntent = new Intent();
			dataIntent.putExtra("key_tab_tag", mTabTag);
			setResult(RESULT_OK, dataIntent);
		}
		finish();
	}

	/**
	 * 登录
	 */
	private void login() {
		startProgressDialog();
		// The password is sent as its MD5 hash along with the current app token; the trimmed plain
		// value stays in pwd so it can be saved after success.
		RequestService.login(this, WeisqApplication.token, mobile, Tools.MD5(pwd), "1");
	}

	/**
	 * 第三方登录
	 * 
	 * @param userId
	 *            用户ID
	 * @param userInfo
	 *            用户信息
	 */
	private void login3f(String userId, HashMap<String, Object> userInfo) {
		String nickname = null;
		String headImg = null;
		// userInfo is null when authorize found a cached user id, so nickname and headImg are sent
		// as null in that case.
		if (userInfo != null) {
			switch (current3f) {
			case 1:// 新浪
				nickname = (String) userInfo.get(KEY_XL_NICK_NAME);
				headImg = (String) userInfo.get(KEY_XL_HEAD_URL);
				break;
			case 2:// qq
				nickname = (String) userInfo.get(KEY_QQ_NICK_NAME);
				headImg = (String) userInfo.get(KEY_QQ_HEAD_URL);
				break;
			}
		}
		// current3f is turned into the platform code string, e.g. a QQ login gives 2 → "2".
		RequestService.authlogin(this, WeisqApplication.token, current3f + "", userId, nickname, headImg);
	}

	/**
	 * 登录第三方点击事件
	 * 
	 * @param openOrg
	 *            1：新浪微博 2：qq 3：微信
	 */
	private void login3fclick(int openOrg) {
		// Option 3 only shows a toast and leaves current3f and the dialog untouched.
		switch (openOrg) {
		case 1:
			current3f = 1;
			sinaWeibo = new SinaWeibo(this);
			authorize(sinaWeibo);
			startProgressDialog();
			break;

		case 2:
			current3f = 2;
			qZone = new QZone(this);
			authorize(qZone);
			startProgressDialog();
			break;
		case 3:
			showToast("即将开放");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 授权
	 * 
	 * @param plat
	 *            第三方
	 */
	private void authorize(Platform plat) {
		// A valid platform with a stored user id skips the SDK user lookup and goes straight to
		// the server login without profile data.
		if (plat.isValid()) {
			String userId = plat.getDb().getUserId();
			if (userId != null) {
				login3f(userId, null);
				return;
			}
		}
		// Otherwise this activity listens for the SDK result, and showUser(null) fetches the
		// current user's profile, which ends in onComplete, onError or onCancel.
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		plat.showUser(null);
	}

	@Override
	public void onClick(View v) {
		// The SDK is initialised on every click, before any branch, so it is ready by the time a
		// third-party button reaches authorize.
		ShareSDK.initSDK(this);
		switch (v.getId()) {
		case R.id.btn_login:
			if (application == null) {
				application = (WeisqApplication) getApplication();
			}
			// The keyboard is hidden for both fields before the input is read and checked.
			application.getImm().hideSoftInputFromWindow(edtMobile.getWindowToken(), 0);
			application.getImm().hideSoftInputFromWindow(edtPwd.getWindowToken(), 0);
			mobile = edtMobile.getText().toString().trim();
			pwd = edtPwd.getText().toString().trim();
			if (check()) {
				login();
			}
			break;
		case R.id.btn_login_findpwd:
			Intent intent = new Intent(this, FindPasswordStepOneActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_login_xl:
			login3fclick(1);
			break;
		case R.id.btn_login_qq:
			login3fclick(2);
			break;
		case R.id.btn_login_wx:
			login3fclick(3);
			break;
		case R.id.llt_title_left:
			backClick();
			break;
		case R.id.llt_title_right_three:
			Intent intent2 = new Intent(this, RegisterStepOneActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	/**
	 * 数据校验
	 * 
	 * @return true：校验通过，false：校验未通过
	 */
	private boolean check() {
		boolean result = false;
		// The phone number is checked first, so when both fields are empty only the phone message
		// appears.
		if (TextUtils.isEmpty(mobile)) {
			showToast("手机号不能为空");
		} else if (TextUtils.isEmpty(pwd)) {
			showToast("密码不能为空");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 返回键按下时执行取消事件
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Only the first down event of the back key is handled here; it returns false after
		// backClick, while key-up and repeat events get the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			backClick();
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@Override
	public void fail(Events<Enum<?>> event, Object errorInfo) {
		stopProgressDialog();
		// errorInfo is cast without a check, so fail expects an Error object from the request
		// layer.
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) errorInfo;
		DialogUtil.showErrorToast(this, error);
		// For error id "0001" a new token is requested; the callback ignores the outcome and
		// nothing here retries the login.
		if ("0001".equals(error.getId())) { // 重新获取token
			if (application == null) {
				application = (WeisqApplication) getApplication();
			}
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean isSuccess) {
				}
			});
		}
	}

	@Override
	public void success(Events<Enum<?>> event, Object data) {
		stopProgressDialog();
		// event.type is cast to RequestMethod; only login and authlogin are handled, and other
		// types just close the dialog.
		switch ((RequestMethod) event.type) {
		case login:
			showToast("登录成功");
			Login member = (Login) data;
			WeisqApplication.token = member.getToken();
			WeisqApplication.setMember(this, member);
			((WeisqApplication) getApplication()).startPush();
			Map<String, String> map = new HashMap<String, String>();
			// The mobile and trimmed password are saved so that onResume can fill the fields next
			// time.
			map.put("pref_mobile", mobile);
			map.put("pref_pwd", pwd);
			Tools.updatePreferences(this, map);
			backClick();
			break;
		case authlogin:
			showToast("登录成功");
			Login member3f = (Login) data;
			WeisqApplication.token = member3f.getToken();
			WeisqApplication.setMember(this, member3f);
			((WeisqApplication) getApplication()).startPush();
			backClick();
			break;
		}
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		stopProgressDialog();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Only the user-info action goes on to the server login with the platform's user id; any
		// other action just closes the dialog.
		if (action == Platform.ACTION_USER_INFOR) {
			login3f(platform.getDb().getUserId(), res);
		} else {
			stopProgressDialog();
		}
	}

	@Override
	public void onError(Platform platform, int action, final Throwable t) {
		// The dialog and toast are posted to the UI thread, since the SDK decides which thread
		// calls this method.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				stopProgressDialog();
				showToast("授权失败");
			}
		});
		t.printStackTrace();
	}

	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * 页面统计
		 */
		StatService.onPause(this);
	}

}
