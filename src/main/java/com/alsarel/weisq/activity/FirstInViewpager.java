/*
 * Decides from a private preferences flag whether to show a swipeable guide or go straight to the
 * tab screen. The guide pages are built in code, one white vertical LinearLayout per GUIDES entry,
 * and handed to RechargeScoresPagerAdapter. Only the last page gets a button; its click stores the
 * flag as false and then opens the tabs, so the guide keeps appearing on each start until that
 * button is pressed.
 */
package com.alsarel.weisq.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsarel.weisq.adapter.RechargeScoresPagerAdapter;
import com.alsarel.weisq.common.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run guide: a few pages to swipe, the last one's 立即体验 opens the tabs. Later starts go
 * straight to the tabs.
 */
public class FirstInViewpager extends Activity {

	/**
	 * One page is built per entry, so adding a string adds a page, and the button moves to
	 * whichever entry is last.
	 */
	private static final String[] GUIDES = { "身边的便利店、超市，一点就到", "购物攒积分，金币当钱花", "升级VIP，优惠多多" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final SharedPreferences sp = getSharedPreferences(Constants.FIRST_IN_FLAG, MODE_PRIVATE);
		// The default of true means a fresh install, with no stored flag, shows the guide.
		if (!sp.getBoolean(Constants.IS_FIRSTIN, true)) {
			toTabs();
			// Returning here keeps the pager from being built for an activity that toTabs has
			// already finished.
			return;
		}
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < GUIDES.length; i++) {
			LinearLayout page = new LinearLayout(this);
			page.setOrientation(LinearLayout.VERTICAL);
			page.setGravity(Gravity.CENTER);
			page.setBackgroundColor(Color.WHITE);
			TextView tv = new TextView(this);
			tv.setText(GUIDES[i]);
			tv.setTextSize(22);
			tv.setTextColor(Color.rgb(233, 165, 22));
			page.addView(tv);
			if (i == GUIDES.length - 1) {
				Button btn = new Button(this);
				btn.setText("立即体验");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// commit() writes synchronously, so the flag is stored before the tab
						// screen starts.
						sp.edit().putBoolean(Constants.IS_FIRSTIN, false).commit();
						toTabs();
					}
				});
				page.addView(btn);
			}
			pages.add(page);
		}
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new RechargeScoresPagerAdapter(pages));
		setContentView(pager);
	}

	private void toTabs() {
		// 进入首页前先定位，首页按定位信息取社区
		startActivity(new Intent(this, WeisqTabActivity.class).putExtra("key_tab_need_relocatied", true));
		// Finishing takes the guide off the back stack, so Back from the tabs does not return to
		// it.
		finish();
	}
}
