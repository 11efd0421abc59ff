/*
 * Hosts the app's three bottom tabs (main page, shopping cart, mine) and makes sure a token, and a
 * fresh location fix when the launching intent asks for one, is in place before the tabs are
 * built. onCreate loads the token if it is missing and then either builds the tabs at once or
 * starts a location request, in which case onReceiveLocation stores the fix and builds them. Tabs
 * two and three send the user to login when there is no member, and the login result selects the
 * tab that was asked for. A broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, switches to the first tab or refreshes the cart badge, and back must be pressed twice
 * within 2000 ms to exit.
 */
package com.alsarel.weisq.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.RelocationInfo;
import com.alsarel.weisq.common.Constants;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BaiduMapUtil;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.WeisqDialog;

import java.util.Date;
import java.util.Random;

/**
 * tab页
 */
public class WeisqTabActivity extends TabActivity implements
		BDLocationListener {
	/** tab选择 */
	public final static String KEY_TAB_TAG = "key_tab_tag";
	/**
	 * Request code for the login screen opened from the tab listener; onActivityResult only acts
	 * on results carrying it.
	 */
	public final static int REQUEST_CODE_TO_LOGIN = 2014;

	private WeisqApplication application;
	private WeisqDialog progressDialog;
	private BDLocation location;

	private TabHost tabHost;
	/**
	 * Time of the last back press; because it starts at 0, the first press always shows the toast.
	 */
	private long exitTime = 0;

	private String TAB_ID_ONE = "1";
	private String TAB_ID_TWO = "2";
	private String TAB_ID_THREE = "3";
	/** 显示购物车商品数量 */
	private TextView mTvShopcartNum;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// The first back press goes only to this handler, not to super, so the default back
		// handling never finishes the activity.
		boolean result = false;
		// 双击退出
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// Example: a press at t followed by one at t+1500 exits, while a second press at
			// t+2500 shows the toast again and restarts the window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				DialogUtil.createShortToast(WeisqTabActivity.this, "再按一次退出微社圈");
				exitTime = System.currentTimeMillis();
			} else {
				// Stops the ShareSDK started in onCreate before the process is ended.
				ShareSDK.stopSDK(this);
				finish();
				System.exit(0);
			}

		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);

		WeisqApplication.listActivities.add(this);

		setContentView(R.layout.weisq_tab_layout);

		application = (WeisqApplication) getApplication();
		// With no token, every later step waits for the token callback.
		if (TextUtils.isEmpty(WeisqApplication.token)) {
			startProgressDialog();
			application.loadToken(WeisqTabActivity.this,
					new WeisqApplication.GettokenCallback() {

						@Override
						public void gettokenFinish(boolean isSucceed) {
							// On failure the dialog is closed and no tabs are built.
							if (isSucceed) {
								if (getIntent().getBooleanExtra(
										"key_tab_need_relocatied", false)) {
									startProgressDialog();
									Tools.initLocation(WeisqTabActivity.this,
											WeisqTabActivity.this);
								} else {
									stopProgressDialog();
									initTabs();
								}

							} else {
								stopProgressDialog();
							}
						}
					});
		} else {
			// With the relocation extra, tabs are built only once onReceiveLocation gets a
			// non-null fix.
			if (getIntent().getBooleanExtra("key_tab_need_relocatied", false)) {
				startProgressDialog();
				Tools.initLocation(this, this);
			} else
				initTabs();
		}

		// 注册广播接收者
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_change_tab");
		intentFilter.addAction("action_refresh_shopcart_num");
		// Registered on every path; onDestroy unregisters it.
		registerReceiver(receiver, intentFilter);

	}

	private void initTabs() {
		tabHost = getTabHost();
		tabHost.setCurrentTab(0);
		// All tabs are cleared and re-added, so initTabs can run again (from onReceiveLocation or
		// onActivityResult) without duplicating tabs.
		tabHost.clearAllTabs();
		tabHost.addTab(getTabSpec(TAB_ID_ONE, MainPageActivity.class,
				R.layout.tab_bottom_bbs));
		tabHost.addTab(getTabSpec(TAB_ID_TWO, ShoppingCartActivity.class,
				R.layout.tab_bottom_cart));
		tabHost.addTab(getTabSpec(TAB_ID_THREE, MineActivity.class,
				R.layout.tab_bottom_wd));

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// The requested tab id goes to login so it can be reselected afterwards; meanwhile
				// tab one is shown.
				if ((TAB_ID_TWO.equals(tabId) || TAB_ID_THREE.equals(tabId))
						&& WeisqApplication.getMember(WeisqTabActivity.this) == null) {
					Intent intent2login = new Intent(WeisqTabActivity.this,
							LoginActivity.class);
					intent2login.putExtra(KEY_TAB_TAG, tabId);
					startActivityForResult(intent2login, REQUEST_CODE_TO_LOGIN);
					tabHost.setCurrentTabByTag(TAB_ID_ONE);
				}

			}
		});

		// Selecting the start tab from the default_tab_index extra also runs the listener, so a
		// start index of 1 or 2 with no member opens login.
		tabHost.setCurrentTab(getIntent().getIntExtra("default_tab_index", 0));
	}

	private TabHost.TabSpec getTabSpec(String key, Class<?> whichclass, int tab) {
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(key);
		Intent intent = new Intent(this, whichclass);
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(tab, null);
		// Only the cart indicator holds the badge, which is captured and filled as soon as it is
		// inflated.
		if (tab == R.layout.tab_bottom_cart) {
			mTvShopcartNum = (TextView) view.findViewById(R.id.tv_tab_cart_num);
			refreshShopcartNum();
		}
		tabSpec.setIndicator(view);
		tabSpec.setContent(intent);
		return tabSpec;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on a successful login that returns a non-empty tab tag.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TO_LOGIN
				&& data != null
				&& !TextUtils.isEmpty(data.getStringExtra(KEY_TAB_TAG))) {
			try {
				// Tabs may not exist yet if the login result comes before they were built.
				if (tabHost == null)
					initTabs();
				tabHost.setCurrentTabByTag(data.getStringExtra(KEY_TAB_TAG));
			} catch (Exception e) {
				// Any failure while selecting the returned tab falls back to tab one.
				tabHost.setCurrentTabByTag(TAB_ID_ONE);
			}
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Without a fix the dialog closes and the tabs are not built.
		if (location == null) {
			stopProgressDialog();
			DialogUtil.createShortToast(this, "获取位置信息失败，请稍后重试");
		} else {
			// 存储定位信息
			RelocationInfo ri = (RelocationInfo) Tools.readObject(this,
					"relocate_object");
			// Any stored relocation info is reused, with only latitude, longitude and time
			// overwritten.
			if (ri == null)
				ri = new RelocationInfo();

			ri.setLatitude(location.getLatitude());
			ri.setLongitude(location.getLongitude());
			ri.setTime(new Date().getTime());
			Tools.saveObject(this, ri, "relocate_object");
			Tools.saveObject(this,
					BaiduMapUtil.pkgLocationInfo(location), "sp_key_baidu");
			initTabs();
			stopProgressDialog();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The badge is refreshed each time the activity resumes.
		refreshShopcartNum();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {
	}

	@Override
	protected void onDestroy() {
		// The dialog is closed before the activity is destroyed.
		if (progressDialog != null)
			stopProgressDialog();

		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("action_change_tab".equals(action)) {
				getTabHost().setCurrentTab(0);
			} else if ("action_refresh_shopcart_num".equals(action)) {
				refreshShopcartNum();
			}
		}
	};

	/**
	 * 刷新商品数量
	 */
	private void refreshShopcartNum() {
		// Stays null until the cart tab spec has been built.
		if (mTvShopcartNum == null)
			return;

		// Example: a sum of "150" shows "99+", "5" shows "5", and a non-numeric sum hides the
		// badge, as does no member or a sum that Tools.is0orNull reports.
		if (WeisqApplication.getMember(this) != null
				&& !Tools.is0orNull(WeisqApplication.getMember(this).getShopcartSum())) {
			try {
				int num = Integer.parseInt(WeisqApplication.getMember(this)
						.getShopcartSum());
				mTvShopcartNum.setVisibility(View.VISIBLE);
				if (num > 99)
					mTvShopcartNum.setText("99+");
				else
					mTvShopcartNum.setText(WeisqApplication.getMember(this).getShopcartSum());

			} catch (NumberFormatException e) {
				mTvShopcartNum.setVisibility(View.GONE);
			}
		} else
			mTvShopcartNum.setVisibility(View.GONE);
	}

	/** 开始progressDialog */
	private final void startProgressDialog() {
		Random rand = new Random();
		// A random message from Constants.dialogSet is chosen on every call; one dialog instance
		// is reused and only its message changes.
		int dialogSetIndex = rand.nextInt(Constants.dialogSet.length);

		if (progressDialog == null) {
			progressDialog = new WeisqDialog(this, R.layout.dialog_loading);
			progressDialog
					.setMessageStr(Constants.dialogSet[dialogSetIndex]);
			// The user cannot dismiss it while loading is in progress.
			progressDialog.setCancelable(false);
			progressDialog.show();
		} else {
			progressDialog
					.setMessageStr(Constants.dialogSet[dialogSetIndex]);
			progressDialog.show();
		}
	}

	/** 停止progressDialog */
	private final void stopProgressDialog() {
		// The instance is kept after cancel so startProgressDialog can show it again.
		if (progressDialog != null)
			progressDialog.cancel();
	}

}
