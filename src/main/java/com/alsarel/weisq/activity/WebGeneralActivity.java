/*
 * Shows a web page built from a parcelled WebLoadBean and lets that page drive native screens
 * through links that start with a fixed prefix. Each navigation goes through
 * shouldOverrideUrlLoading. urlReader splits a prefixed URL into an action and a JSON parameter
 * string, and overrideUrlLoading then opens activities, shows dialogs or closes the screen, while
 * other URLs load normally. The activity calls back into the page by loading "javascript:" URLs:
 * webGoBack on back presses and setMemberId after login returns. The shared loadingSuccess flag,
 * cleared by any load error, makes back finish the activity directly and blanks the title.
 */
package com.alsarel.weisq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.taldarel.util.JsonUtil;
import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.bean.ResBean;
import com.alsarel.weisq.bean.WebLoadBean;
import com.alsarel.weisq.bean.WebParamBean;
import com.alsarel.weisq.bean.WebParamData;
import com.alsarel.weisq.bean.WebParamShopMap;
import com.alsarel.weisq.bean.WebParamShowComment;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class WebGeneralActivity extends BaseActivity {

	/**
	 * Intent extra key under which the caller must put a parcelable WebLoadBean; onCreate
	 * dereferences it without a null check.
	 */
	public static final String KEY_WEBLOAD_BEAN = "key_webload_bean";

	/**
	 * 网页行为之前缀
	 */
	private static final String ACTION_FRONT = "http://weishequan.";
	/**
	 * 网页行为之分隔符
	 */
	private static final String ACTION_SEPARATOR = "/";

	/**
	 * 网页行为之首页
	 */
	private static final String ACTION_HOME = "home";
	/**
	 * 网页行为之购物车
	 */
	private static final String ACTION_SHOPCART = "shopcart";
	/**
	 * 网页行为之我的微社圈
	 */
	private static final String ACTION_MYWSQ = "mywsq";
	/**
	 * 网页行为之打电话
	 */
	private static final String ACTION_CALL = "call";
	/**
	 * 网页行为之设置支付密码
	 */
	private static final String ACTION_SETPAYPWD = "setpaypwd";
	/**
	 * 网页行为之店铺地图
	 */
	private static final String ACTION_SHOP_MAP = "shopmap";
	/**
	 * 网页行为之关闭页面
	 */
	private static final String ACTION_CLOSE = "close";
	/**
	 * 网页行为之拨去评论页面
	 */
	private static final String ACTION_SHOW_COMMENT = "showcomment";
	/**
	 * 网页行为之显示错误提示
	 */
	private static final String ACTION_SHOW_ERROR = "showerror";
	/**
	 * 网页行为之登录
	 */
	private static final String ACTION_LOGIN = "login";

	/**
	 * Page function called with the member ID once the login screen returns and a member exists.
	 */
	private static final String CALLBACK_METHOD_LOGIN = "setMemberId";

	private static final int REQUESTCODE_LOGIN = 0x00000800;

	/**
	 * Page function that the back key and the title back button call while loading has not failed,
	 * so the page decides how to go back.
	 */
	private static final String CALLBACK_METHOD_BACK = "webGoBack";

	private ProgressBar progressBar;
	private WebView wvGeneral;

	/**
	 * Starts true and is only ever set to false, in onReceivedError; nothing resets it for the
	 * life of the activity.
	 */
	private boolean loadingSuccess = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		WebLoadBean webLoadBean = getIntent().getParcelableExtra(KEY_WEBLOAD_BEAN);
		// The title background comes from a ResBean built from the same flag.
		ResBean resbean = new ResBean(webLoadBean.getFLAG());
		// Flags 5 and 6 get the selector back button, an empty title and black title text; any
		// other flag gets the release button, a fixed title and white text.
		if (5 == webLoadBean.getFLAG()) {
			super.addViews(R.layout.web_general_layout, R.drawable.btn_back_selector, "", null);
		} else if (6 == webLoadBean.getFLAG()) {
			super.addViews(R.layout.web_general_layout, R.drawable.btn_back_selector, "", null);
		} else {
			super.addViews(R.layout.web_general_layout, R.drawable.btn_back_release, "惠享受", null);
		}
		// The layout and the left-button listener are handed to the base class before
		// super.onCreate, and the title styling is applied after it.
		super.setButtonLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				actionBack();
			}
		});
		super.onCreate(savedInstanceState);

		super.setTitleBgImg(resbean.getBgTitle());
		if (5 == webLoadBean.getFLAG() || 6 == webLoadBean.getFLAG()) {
			super.setTitleTextColor(getResources().getColor(R.color.title_text_color_black));
		} else {
			super.setTitleTextColor(getResources().getColor(R.color.white));
		}

		this.wvGeneral = (WebView) findViewById(R.id.wv_general);
		this.progressBar = (ProgressBar) findViewById(R.id.pb_web_general);
		// 设置WebView
		WebSettings webSettings = wvGeneral.getSettings();
		// JavaScript must stay on for the page's scripts and for requestJs callbacks; the cache is
		// off so every load fetches fresh content.
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);

		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.wvGeneral.setWebViewClient(new WsqWebViewClient());
		// If the bean has no URL, getRefreshUrl returns null and refreshWv loads nothing, leaving
		// the WebView blank.
		refreshWv(getRefreshUrl(webLoadBean));

	}

	private String getRefreshUrl(WebLoadBean webLoadBean) {
		String result = null;
		if (webLoadBean != null && webLoadBean.getUrl() != null) {
			StringBuffer sbUrl = new StringBuffer();
			sbUrl.append(webLoadBean.getUrl());
			HashMap<String, String> params = webLoadBean.getParams();
			if (params != null) {
				boolean isFirstParam = true;
				for (Map.Entry<String, String> entryTemp : params.entrySet()) {
					if (isFirstParam) {
						isFirstParam = false;
						sbUrl.append("?");
					} else {
						sbUrl.append("&");
					}

					sbUrl.append(entryTemp.getKey());
					sbUrl.append("=");
					sbUrl.append(entryTemp.getValue());
				}
			}
			result = sbUrl.toString();
		}
		return result;
	}

	private void actionBack() {
		if (loadingSuccess) {
			requestJs(CALLBACK_METHOD_BACK, (String[]) null);
		} else {
			finish();
		}
	}

	private void refreshWv(String url) {
		if (!TextUtils.isEmpty(url)) {
			wvGeneral.loadUrl(url);
		}
	}

	/**
	 * Joins the arguments with commas into a call such as requestJs("f", "1", "2") →
	 * "javascript:f(1,2)". A null array gives "f()". Each argument is inserted as raw JavaScript
	 * source, so a string argument must already carry its own quotes.
	 */
	private void requestJs(String meahod, String... params) {
		StringBuffer sbParam = new StringBuffer();

		if (params != null) {
			int paramLength = params.length;
			for (int i = 0; i < paramLength; i++) {
				sbParam.append(params[i]);
				if (i != paramLength - 1) {
					sbParam.append(",");
				}
			}
		}
		wvGeneral.loadUrl("javascript:" + meahod + "(" + sbParam.toString() + ")");
	}

	private class WsqWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
			// Uses the page's document title; when it equals the fixed title string, the title bar
			// switches to the style used for the default flags.
			if (loadingSuccess) {
				setTitle(wvGeneral.getTitle());
				if ("惠享受".equals(wvGeneral.getTitle())) {
					setTitleBgImg(R.drawable.hxs_bg_title);
					setTitleTextColor(getResources().getColor(R.color.white));
					setTitleLeftBg(R.drawable.btn_back_release);
				}
			} else {
				setTitle("");
			}
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			WebParamBean wbBeanTemp = urlReader(url);
			// true means the URL is not a handled command and the default WebView behaviour
			// decides; returning true otherwise stops the WebView from loading the command URL.
			if (overrideUrlLoading(wbBeanTemp)) {
				return super.shouldOverrideUrlLoading(view, url);
			} else {
				return true;
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Hiding the WebView leaves only the title bar; back presses then finish the activity
			// instead of calling the page.
			loadingSuccess = false;
			wvGeneral.setVisibility(View.GONE);
		}

	}

	/**
	 * The URL is decoded, then split at its first "/" only: all text after it becomes params, so
	 * a JSON param may contain "/", encoded or not. If decoding fails, the raw URL is split.
	 */
	private WebParamBean urlReader(String url) {
		WebParamBean wbBean = new WebParamBean();
		// A URL without the prefix yields a bean with no action, which overrideUrlLoading treats
		// as ordinary navigation.
		if (url.startsWith(ACTION_FRONT)) {
			try {
				url = URLDecoder.decode(url, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String temp = url.substring(ACTION_FRONT.length());
			if (!TextUtils.isEmpty(temp)) {
				String[] values = temp.split(ACTION_SEPARATOR, 2);
				wbBean.setAction(values[0]);
				if (values.length > 1) {
					wbBean.setParams(values[1]);
				}
			}
		}
		return wbBean;
	}

	/**
	 * Returns false once the action matches a handled name, meaning the command was consumed, and
	 * true for empty or unknown actions. Each handled branch returns false even when its params
	 * are missing or fail to parse, so a malformed command is dropped without feedback.
	 */
	private boolean overrideUrlLoading(WebParamBean wbBeanTemp) {
		boolean result = true;
		if (!TextUtils.isEmpty(wbBeanTemp.getAction())) {
			if (wbBeanTemp.getAction().equals(ACTION_LOGIN)) {
				DialogUtil.textToastshow("请先登录", this);
				Intent intent2login = new Intent(this, LoginActivity.class);
				// The result is picked up in onActivityResult, which passes the member ID to the
				// page.
				startActivityForResult(intent2login, REQUESTCODE_LOGIN);
				result = false;
			} else if (wbBeanTemp.getAction().equals(ACTION_HOME)) {
				Tools.backToHomepage(this, 0);
				result = false;
			} else if (wbBeanTemp.getAction().equals(ACTION_SHOPCART)) {
				// The cart and personal-area actions need a logged-in member; otherwise only the
				// login dialog appears.
				if (WeisqApplication.getMember(this) == null) {
					DialogUtil.creatLoginDialog(this);
				} else {
					Tools.backToHomepage(this, 1);
				}
				result = false;
			} else if (wbBeanTemp.getAction().equals(ACTION_MYWSQ)) {
				if (WeisqApplication.getMember(this) == null) {
					DialogUtil.creatLoginDialog(this);
				} else {
					Tools.backToHomepage(this, 2);
				}
				result = false;
			} else if (wbBeanTemp.getAction().equals(ACTION_CALL)) {
				if (!TextUtils.isEmpty(wbBeanTemp.getParams())) {
					WebParamData webParamData = null;
					try {
						// A JSON syntax or decoding error leaves the bean null, so the branch does
						// nothing.
						webParamData = (WebParamData) JsonUtil.decodeObjectWithDefaultValue(WebParamData.class, new JSONObject(
								wbBeanTemp.getParams()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (webParamData != null && !TextUtils.isEmpty(webParamData.getData())) {
						DialogUtil.creatCallDialog(this, webParamData.getData());
					}
				}
				result = false;
			} else if (wbBeanTemp.getAction().equals(ACTION_SETPAYPWD)) {
				DialogUtil.creatPaypwdDialog(this, new DialogUtil.CallBackConfirmAlertDialog() {

					@Override
					public void confirm() {
						Intent intent = new Intent(WebGeneralActivity.this, AccountPayPwdActivity.class);
						startActivity(intent);
					}

					@Override
					public void cancel() {

					}
				});
				result = false;
			} else if (wbBeanTemp.getAction().equals(ACTION_SHOP_MAP)) {
				if (!TextUtils.isEmpty(wbBeanTemp.getParams())) {
					WebParamShopMap webParamShopMap = null;
					try {
						webParamShopMap = (WebParamShopMap) JsonUtil.decodeObjectWithDefaultValue(WebParamShopMap.class,
								new JSONObject(wbBeanTemp.getParams()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (webParamShopMap != null && !TextUtils.isEmpty(webParamShopMap.getLongitude())
							&& !TextUtils.isEmpty(webParamShopMap.getLatitude())) {
						// MapActivity needs both coordinates; the shop name and address are passed
						// even if empty.
						Intent intent = new Intent(this, MapActivity.class);
						intent.putExtra("key_map_loc_lng", webParamShopMap.getLongitude());
						intent.putExtra("key_map_loc_lat", webParamShopMap.getLatitude());
						intent.putExtra("key_map_flag", "key_map_flag_shop");
						intent.putExtra("key_shop_name", webParamShopMap.getSHOW_NAME());
						intent.putExtra("key_shop_address", webParamShopMap.getADDRESS());
						startActivity(intent);
					}
				}
				result = false;
			} else if (wbBeanTemp.getAction().equals(ACTION_CLOSE)) {
				finish();
				result = false;
			} else if (wbBeanTemp.getAction().equals(ACTION_SHOW_COMMENT)) {
				if (!TextUtils.isEmpty(wbBeanTemp.getParams())) {
					WebParamShowComment webParamShowComment = null;
					try {
						webParamShowComment = (WebParamShowComment) JsonUtil.decodeObjectWithDefaultValue(WebParamShowComment.class,
								new JSONObject(wbBeanTemp.getParams()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Both merchantId and itemCode must be present before the comment screen
					// opens.
					if (webParamShowComment != null && !TextUtils.isEmpty(webParamShowComment.getMerchantId())
							&& !TextUtils.isEmpty(webParamShowComment.getItemCode())) {
						Intent intentComm = new Intent(this, ShowCommentActivity.class);
						intentComm.putExtra("itemCode", webParamShowComment.getItemCode());
						intentComm.putExtra("merchantId", webParamShowComment.getMerchantId());
						intentComm.putExtra("comment_count", webParamShowComment.getCommentCount());
						startActivity(intentComm);
					}
				}
				result = false;
			} else if (wbBeanTemp.getAction().equals(ACTION_SHOW_ERROR)) {
				if (!TextUtils.isEmpty(wbBeanTemp.getParams())) {
					WebParamData webParamData = null;
					try {
						webParamData = (WebParamData) JsonUtil.decodeObjectWithDefaultValue(WebParamData.class, new JSONObject(
								wbBeanTemp.getParams()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (webParamData != null && !TextUtils.isEmpty(webParamData.getData())) {
						DialogUtil.textToastshow(webParamData.getData(), this);
					}
				}
				result = false;
			}
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is ignored and the member is read from the application, so setMemberId is
		// also called after a cancelled login if a member was already stored.
		switch (requestCode) {
		case REQUESTCODE_LOGIN:
			Login member = WeisqApplication.getMember(this);
			if (member != null) {
				requestJs(CALLBACK_METHOD_LOGIN, member.getMEMBER_ID());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		// Only the first down event of the back key goes to actionBack, not repeats or the up
		// event. super is not called, so the default back handling that would finish the activity
		// does not run.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			actionBack();
			result = false;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
}
