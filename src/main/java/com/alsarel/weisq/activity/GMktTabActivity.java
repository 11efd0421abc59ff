/*
 * Hosts four tabs: quotation, buy, sell and deal records. Each tab runs its own activity and shows
 * an indicator inflated from its own layout. The first tab shown comes from the intent extra
 * default_tab_index, 0 if absent. A receiver registered in onCreate for the GMKT_TAB_ACTIVITY
 * action switches to the deal records tab, and onDestroy unregisters it, so broadcasts act only
 * while this activity is alive.
 */
package com.alsarel.weisq.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.alsarel.weisq.R;
import com.alsarel.weisq.common.WeisqApplication;

/**
 * 现货交易相关Activity的父Activity
 */
public class GMktTabActivity extends TabActivity {

	/**
	 * 设置交易记录此tab的广播消息
	 */
	public static String GMKT_TAB_ACTIVITY = "gmkt_tab_activity";

	private TabHost tabHost;
	/**
	 * These tags only name the tabs; both switching paths in this class select tabs by index.
	 */
	private String TAB_ID_ONE = "1";
	private String TAB_ID_TWO = "2";
	private String TAB_ID_THREE = "3";
	private String TAB_ID_FOUR = "4";

	/**
	 * 接受到广播后，将界面跳转到交易记录
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Index 3 is the fourth tab added in initTabs, the deal records activity, so changing
			// the add order changes where this lands.
			tabHost.setCurrentTab(3);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_market_tab_layout);
		WeisqApplication.listActivities.add(this);
		// Tabs are built before the receiver is registered, so tabHost is set before any broadcast
		// arrives.
		initTabs();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(GMKT_TAB_ACTIVITY);
		// 广播在Activity销毁的时候取消注册
		registerReceiver(broadcastReceiver, intentFilter);

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	/**
	 * 初始化tabs
	 */
	private void initTabs() {

		tabHost = getTabHost();
		tabHost.setCurrentTab(0);
		tabHost.clearAllTabs();
		tabHost.addTab(getTabSpec(TAB_ID_ONE, GMktQuotationActivity.class,
				R.layout.gmkt_tab_bottom_quo));
		tabHost.addTab(getTabSpec(TAB_ID_TWO, GMktBuyActivity.class,
				R.layout.gmkt_tab_bottom_buy));
		tabHost.addTab(getTabSpec(TAB_ID_THREE, GMktSellActivity.class,
				R.layout.gmkt_tab_bottom_sell));
		tabHost.addTab(getTabSpec(TAB_ID_FOUR, GmktDealRecordsActivity.class,
				R.layout.gmkt_tab_bottom_tra_rec));
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
			}
		});
		// For example, an extra of 1 opens the buy tab; a missing extra opens quotation.
		tabHost.setCurrentTab(getIntent().getIntExtra("default_tab_index", 0));
	}

	/**
	 * 新建一个tabspec
	 * 
	 * @param key
	 *            tab的标识
	 * @param whichclass
	 *            绑定的相应的intent对应的activity
	 * @param tab
	 *            tab指示器的布局
	 * @return 新建的tabspec
	 */
	private TabHost.TabSpec getTabSpec(String key, Class<?> whichclass, int tab) {

		TabHost.TabSpec tabSpec = tabHost.newTabSpec(key);
		// Giving the tab an Intent makes TabActivity start that class as the tab's embedded
		// content.
		Intent intent = new Intent(this, whichclass);
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(tab, null);

		tabSpec.setIndicator(view);
		tabSpec.setContent(intent);
		return tabSpec;
	}
}
