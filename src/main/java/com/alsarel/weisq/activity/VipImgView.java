/*
 * Shows the upgrade guide page from Constants.WEB_URL_VIPG inside a WebView with JavaScript
 * enabled. Every link the page follows is loaded back into the same WebView through loadUrl, which
 * starts the progress bar. onPageFinished hides the bar again, onReceivedError swaps the WebView
 * for a not-found image, and page titles replace the activity title.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.ResBean;
import com.alsarel.weisq.common.Constants;

public class VipImgView extends BaseActivity implements View.OnClickListener {
	private WebView vipWebView;
	private ImageView pageNotFound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.addViews(R.layout.vipmall_layout, R.drawable.btn_back_selector_white, "升级攻略", null);
		super.onCreate(savedInstanceState);
		ResBean resBean = new ResBean(8);
		super.setTitleBgImg(resBean.getVipMTitle());
		super.setTitleTextColor(getResources().getColor(R.color.white));
		setButtonLeftOnClickListener(this);
		vipWebView = (WebView) findViewById(R.id.vipwebview);
		pageNotFound = (ImageView) findViewById(R.id.view404);
		inintWeb();
	}

	private void inintWeb() {
		vipWebView.getSettings().setJavaScriptEnabled(true);
		vipWebView.requestFocus();
		// Removes the JavaScript interface named "searchBoxJavaBridge_" from this WebView.
		vipWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		vipWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				setTitle(title);
			}

		});
		vipWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadUrl(url, view);
				// Returning true after loading the url here keeps navigation inside this WebView
				// rather than handing it to another app.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				stopProgressBar();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				pageNotFound.setVisibility(View.VISIBLE);
				// Nothing in this class shows the WebView again, so later pages stay hidden behind
				// the image.
				vipWebView.setVisibility(View.GONE);
			}

		});
		loadUrl(Constants.WEB_URL_VIPG, vipWebView);
	}

	public void loadUrl(String url, WebView webView) {
		// A null WebView is skipped, so the progress bar starts only when a load is actually
		// issued.
		if (webView != null) {
			startProgressBar();
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.loadUrl(url);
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
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.llt_title_left:
			finish();
			break;

		}
	}

}
