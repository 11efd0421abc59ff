/*
 * Shows a web page under a back-button title; the URL is the string extra stored under
 * KEY_PLA_ACT_ID.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.common.WeisqApplication;

/**
 * 平台活动----详情
 */
public class PlaActDetailActivity extends BaseActivity implements View.OnClickListener {
	private WebView wv;
	private int resId = 0;
	public static final String KEY_PLA_ACT_ID = "key_pla_act_id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the same key as an int, while the page address below reads it as a string.
		resId = getIntent().getIntExtra(KEY_PLA_ACT_ID, 0);
		super.addViews(R.layout.web, R.drawable.btn_back_selector, "详情", null);
		super.setButtonLeftOnClickListener(this);
		WeisqApplication.listActivities.add(this);
		super.onCreate(savedInstanceState);
		wv = (WebView) findViewById(R.id.wv_pla);
		wv.getSettings().setBuiltInZoomControls(true);
		// A wide viewport with overview mode fits the page's full width to the screen, and
		// built-in zoom lets the user enlarge it.
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setLoadWithOverviewMode(true);
		// Single-column layout reflows page content to the screen width.
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.loadUrl(getIntent().getStringExtra(KEY_PLA_ACT_ID));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left:
			finish();
			break;
		default:
			break;
		}
	}
}
