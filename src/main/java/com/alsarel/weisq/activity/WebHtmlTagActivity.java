/*
 * Shows an HTML string passed in the intent in a JavaScript-enabled, single-column WebView under a
 * fixed title. The back-button drawable, title background and title text colour can be overridden
 * through intent extras, where 0 means keep the default.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.common.WeisqApplication;

public class WebHtmlTagActivity extends BaseActivity {

	private WebView wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		// A missing extra reads as 0, which the checks below treat as "not given".
		int resBack = getIntent().getIntExtra("key_style_back", 0);
		int resTitleBg = getIntent().getIntExtra("key_style_title_bg", 0);
		int colorTitleText = getIntent().getIntExtra("key_style_title_text", 0);

		if (resBack == 0) {
			resBack = R.drawable.btn_back_selector;
		}
		addViews(R.layout.web, resBack, "图文详情", null);
		super.onCreate(savedInstanceState);

		if (resTitleBg != 0) {
			setTitleBgImg(resTitleBg);
		}
		if (colorTitleText != 0) {
			setTitleTextColor(colorTitleText);
		}

		wv = (WebView) findViewById(R.id.wv_pla);

		WebSettings webSettings = wv.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// The charset is carried in the MIME type string, so the encoding argument is null.
		wv.loadData(getIntent().getStringExtra("ymf^/"), "text/html;charset=UTF-8", null);
		this.setButtonLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title back button behaves exactly like the system back key.
				WebHtmlTagActivity.this.onBackPressed();
			}
		});
	}
}
