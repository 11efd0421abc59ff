/*
 * Shows a web page in a WebView and links it to native screens, dialogs and payments. onCreate
 * takes a WebLoadBean from the intent or saved state and styles the title bar by its flag. For
 * flag 7 it first needs a logged-in member and a location, then adds token, member id and
 * coordinates to the query before loading. Links the page opens go through urlReader and
 * overrideUrlLoading: URLs starting with ACTION_FRONT run native actions, and other links open a
 * new instance of this activity or the merchant list. Results go back to the page as JavaScript
 * calls through requestJs, from onActivityResult, the payment handler and the location callback.
 */
package com.alsarel.weisq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mobstat.StatService;
import com.taldarel.util.JsonUtil;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.BaiduLocationInfor;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.bean.ResBean;
import com.alsarel.weisq.bean.WebLoadBean;
import com.alsarel.weisq.bean.WebParamBean;
import com.alsarel.weisq.bean.WebParamData;
import com.alsarel.weisq.bean.WebParamShopMap;
import com.alsarel.weisq.bean.WebParamShowComment;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.AESCoder;
import com.alsarel.weisq.util.BaiduMapUtil;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.OnlinepayHandler;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.util.WebTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * JavaScript is turned on in onCreate so the page's scripts and the requestJs callbacks can run,
 * hence this lint suppression.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebNewTaskActivity extends BaseActivity implements
		BDLocationListener {
	/**
	 * Key for the WebLoadBean both as an intent extra and in saved instance state; onCreate reads
	 * the intent first and falls back to the saved bundle.
	 */
	public static final String KEY_WEBLOAD_BEAN = "key_webload_bean";
	/** 请求码 */
	private static final int REQUESTCODE_LOGIN = 2048;

	/**
	 * Action names are compared with the first path segment after ACTION_FRONT; a link
	 * ACTION_FRONT + "call/{...}" gives action "call" with params "{...}".
	 */
	private static final String ACTION_LOGIN = "login";
	private static final String ACTION_HOME = "home";
	private static final String ACTION_SHOPCART = "shopcart";
	private static final String ACTION_MYWSQ = "mywsq";
	private static final String ACTION_CALL = "call";
	private static final String ACTION_SETPAYPWD = "setpaypwd";
	private static final String ACTION_SHOP_MAP = "shopmap";
	private static final String ACTION_CLOSE = "close";
	private static final String ACTION_SHOW_COMMENT = "showcomment";
	private static final String ACTION_SHOW_ERROR = "showerror";
	/** 支付宝Action */
	private static final String ACTION_ALIPAY = "alipay";
	/** 银联支付Action */
	private static final String ACTION_UNIONPAY = "unionpay";

	/**
	 * Only URLs that start with this prefix get an action from urlReader; every other URL is
	 * treated as an ordinary page link.
	 */
	private static final String ACTION_FRONT = "http://weishequan.";
	private static final String ACTION_SEPARATOR = "/";

	/**
	 * JavaScript function the page must define; after login it is called as setMemberId(memberId).
	 */
	private static final String CALLBACK_METHOD_LOGIN = "setMemberId";
	private static final String CALLBACK_METHOD_BACK = "webGoBack";
	/** 支付成功回调 */
	private static final String CALLBACK_METHOD_PAY_SUC = "paySuccessB";
	/** 支付失败回调 */
	private static final String CALLBACK_METHOD_PAY_FAIL = "payFailB";
	/** 特约商家入口 URL 路径 */
	private static final String BSTORE_BACKYARD = "/bstore/list";
	/**
	 * 支付数据解密密钥
	 */
	private static final String KEY = "AES_KEY_PLACEHOLDER";
	// 定位专属
	private static final int REQEST_QIANG = 1000;
	/**
	 * Holds the base URL, a mutable parameter map appended as the query string, and a FLAG that
	 * selects the title style and the flag-7 login and location path. Values put into the map stay
	 * there, so every later getRefreshUrl includes them.
	 */
	private WebLoadBean webLoadBean;

	private WebView wvGeneral;
	private ProgressBar progressBar;

	/**
	 * Cleared by onReceivedError and set again before each loadUrl in refreshWv; onPageFinished
	 * reads it to choose between the page title and an empty title.
	 */
	private boolean loadingSuccess = true;

	/**
	 * setWebtitle puts the text of a non-null message object into the activity title; paySuccess
	 * and payFail pass the payment outcome on to the page's JavaScript callbacks.
	 */
	@SuppressLint("HandlerLeak")
	private OnlinepayHandler mHandler = new OnlinepayHandler(new WebTools() {

		public void setWebtitle(Object msgobj) {
			if (msgobj != null) {
				WebNewTaskActivity.this.setTitle(msgobj.toString());
			}
		}
	}) {
		// On success the page gets paySuccessB() and one statistics event is counted.
		public void paySuccess(Object msgobj) {
			requestJs(CALLBACK_METHOD_PAY_SUC);
			StatService.onEvent(WebNewTaskActivity.this,
					"event_confirm_order_ali", "支付宝下单", 1);
		}

		public void payFail(Object msgobj) {
			requestJs(CALLBACK_METHOD_PAY_FAIL);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		// A bean must come from the intent or from saved state, because its FLAG is read right
		// away.
		webLoadBean = getIntent().getParcelableExtra(KEY_WEBLOAD_BEAN);
		if (webLoadBean == null) {
			webLoadBean = savedInstanceState.getParcelable(KEY_WEBLOAD_BEAN);
		}
		ResBean resbean = new ResBean(webLoadBean.getFLAG());
		// Layout and back icon go to the base class before super.onCreate is called. Flags 5, 6
		// and 7 get an empty title with the selector icon; any other flag gets the literal title
		// 惠享受 with the release icon.
		if (5 == webLoadBean.getFLAG()) {
			super.addViews(R.layout.web_general_layout,
					R.drawable.btn_back_selector, "", null);
		} else if (6 == webLoadBean.getFLAG()) {
			super.addViews(R.layout.web_general_layout,
					R.drawable.btn_back_selector, "", null);
		} else if (7 == webLoadBean.getFLAG()) {
			super.addViews(R.layout.web_general_layout,
					R.drawable.btn_back_selector, "", null);
			// A flag-7 page with no member id starts the login screen with REQEST_QIANG, and
			// onActivityResult continues the load.
			if (WeisqApplication.getMember(this) == null
					|| TextUtils.isEmpty(WeisqApplication.getMember(this)
							.getMEMBER_ID())) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("key_tab_tag", "100");
				startActivityForResult(intent, REQEST_QIANG);
			}
			// Location is only requested when the application has none cached; onReceiveLocation
			// then fills the parameters and loads.
			if (((WeisqApplication) getApplication()).getBaiduLocationInfor() == null) {
				startProgressBar();
				Tools.initLocation(this, this);
			}
			// When a member and a cached location both exist, the four query parameters are filled
			// now so the first load carries them.
			if (7 == webLoadBean.getFLAG()
					&& WeisqApplication.getMember(this) != null
					&& ((WeisqApplication) getApplication())
							.getBaiduLocationInfor() != null) {
				BaiduLocationInfor baiduLocationInfor = ((WeisqApplication) getApplication())
						.getBaiduLocationInfor();
				webLoadBean.getParams().put("token",
						WeisqApplication.getMember(this).getToken());
				webLoadBean.getParams().put("memberId",
						WeisqApplication.getMember(this).getMEMBER_ID());
				webLoadBean.getParams().put("longitude",
						baiduLocationInfor.getLongitude());
				webLoadBean.getParams().put("latitude",
						baiduLocationInfor.getLatitude());
			}

		} else {
			super.addViews(R.layout.web_general_layout,
					R.drawable.btn_back_release, "惠享受", null);
		}
		super.onCreate(savedInstanceState);
		if (5 == webLoadBean.getFLAG()
				|| 6 == webLoadBean.getFLAG()) {
			// Flags 5 and 6 start with black title text and all others with white; onPageFinished
			// may restyle the title once a page has loaded.
			super.setTitleTextColor(getResources().getColor(
					R.color.title_text_color_black));
		} else {
			super.setTitleTextColor(getResources().getColor(R.color.white));
		}

		wvGeneral = (WebView) findViewById(R.id.wv_general);
		progressBar = (ProgressBar) findViewById(R.id.pb_web_general);

		// No saved passwords or form data, JavaScript on, zoom off, no cache so each load fetches
		// fresh content, and a wide viewport with overview mode so the page fits the screen width.
		WebSettings webSettings = wvGeneral.getSettings();
		webSettings.setSavePassword(false);

		webSettings.setSaveFormData(false);

		webSettings.setJavaScriptEnabled(true);

		webSettings.setSupportZoom(false);

		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webSettings.setUseWideViewPort(true);

		webSettings.setLoadWithOverviewMode(true);

		wvGeneral.setWebViewClient(new WsqWebViewClient());
		super.setTitleBgImg(resbean.getBgTitle());
		// Flag 7 loads here only when member and location are both ready; otherwise the load comes
		// later from onActivityResult or onReceiveLocation.
		if (7 != webLoadBean.getFLAG()) {
			refreshWv(getRefreshUrl(webLoadBean));
		} else if (7 == webLoadBean.getFLAG()
				&& WeisqApplication.getMember(this) != null
				&& ((WeisqApplication) getApplication())
						.getBaiduLocationInfor() != null) {
			refreshWv(getRefreshUrl(webLoadBean));
		}

		// The left title button acts like the system back key.
		super.setButtonLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * 根据传进来的webLoadBean引用重新生成url
	 */
	private String getRefreshUrl(WebLoadBean webLoadBean) {
		String url = null;
		if (webLoadBean != null && webLoadBean.getUrl() != null) {
			StringBuffer sbUrl = new StringBuffer();
			sbUrl.append(webLoadBean.getUrl());
			HashMap<String, String> params = webLoadBean.getParams();
			if (params != null) {
				Iterator<Map.Entry<String, String>> iter = params.entrySet()
						.iterator();
				Map.Entry<String, String> entryTemp;
				boolean isFirstParam = true;
				while (iter.hasNext()) {
					entryTemp = iter.next();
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
			url = sbUrl.toString();
		}
		return url;
	}

	private void refreshWv(String url) {
		// Null or empty URLs are skipped. loadingSuccess is reset, and the view hidden by
		// onReceivedError is shown again before loading.
		if (!TextUtils.isEmpty(url)) {
			loadingSuccess = true;
			wvGeneral.setVisibility(View.VISIBLE);
			wvGeneral.loadUrl(url);
		}
	}

	/**
	 * Arguments are joined with commas and put in unquoted, so a string argument must already
	 * carry its JavaScript quotes. requestJs("setMemberId", "42") loads
	 * "javascript:setMemberId(42)", and with no arguments it loads "javascript:payFailB()".
	 */
	private void requestJs(String method, String... params) {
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
		wvGeneral.loadUrl("javascript:" + method + "(" + sbParam.toString()
				+ ")");
	}

	/**
	 * A matching URL is URL-decoded as UTF-8, and what follows the prefix is split at its first
	 * "/" into action and params. If decoding throws, the raw text is split instead. A URL without
	 * the prefix returns a bean with no action.
	 */
	private WebParamBean urlReader(String url) {
		WebParamBean wbBean = new WebParamBean();
		if (url.startsWith(ACTION_FRONT)) {
			try {
				url = URLDecoder.decode(url, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String temp = url.substring(ACTION_FRONT.length());
			if (!TextUtils.isEmpty(temp)) {
				String values[] = temp.split(ACTION_SEPARATOR, 2);
				wbBean.setAction(values[0]);
				if (values.length > 1) {
					wbBean.setParams(values[1]);
				}
			}
		}
		return wbBean;
	}

	/**
	 * Returns true when no known action matched, including when there is no action at all, and the
	 * caller then opens the link as a page. Each recognised action is handled here and returns
	 * false.
	 */
	private boolean overrideUrlLoading(WebParamBean wbBeanTemp) {
		boolean isSetTitleFalase = true;
		if (!TextUtils.isEmpty(wbBeanTemp.getAction())) {
			// The login result comes back to onActivityResult under REQUESTCODE_LOGIN, which
			// passes the member id to the page.
			if (wbBeanTemp.getAction().equals(ACTION_LOGIN)) {
				isSetTitleFalase = false;
				DialogUtil.textToastshow("请先登录", WebNewTaskActivity.this);
				Intent intent2login = new Intent(this, LoginActivity.class);
				startActivityForResult(intent2login, REQUESTCODE_LOGIN);
			} else if (wbBeanTemp.getAction().equals(ACTION_HOME)) {
				// Tab indexes 0, 1 and 2 pick the home screen tab; shopcart and mywsq need a
				// member and show the login dialog without one.
				Tools.backToHomepage(this, 0);
				isSetTitleFalase = false;
			} else if (wbBeanTemp.getAction().equals(ACTION_SHOPCART)) {
				isSetTitleFalase = false;
				if (WeisqApplication.getMember(this) == null) {
					DialogUtil.creatLoginDialog(this);
				} else {
					Tools.backToHomepage(this, 1);
				}
			} else if (wbBeanTemp.getAction().equals(ACTION_MYWSQ)) {
				isSetTitleFalase = false;
				if (WeisqApplication.getMember(this) == null) {
					DialogUtil.creatLoginDialog(this);
				} else {
					Tools.backToHomepage(this, 2);
				}
			} else if (wbBeanTemp.getAction().equals(ACTION_CALL)) {
				// Params are read as JSON into WebParamData, and a non-empty data field opens the
				// call dialog. A parse error is printed and no dialog is shown.
				if (!TextUtils.isEmpty(wbBeanTemp.getParams())) {
					WebParamData webParamData = null;
					try {
						webParamData = (WebParamData) JsonUtil
								.decodeObjectWithDefaultValue(
										WebParamData.class, new JSONObject(
												wbBeanTemp.getParams()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (webParamData != null
							&& !TextUtils.isEmpty(webParamData.getData())) {
						DialogUtil.creatCallDialog(this,
								webParamData.getData());
					}
				}
				isSetTitleFalase = false;
			} else if (wbBeanTemp.getAction().equals(ACTION_SETPAYPWD)) {
				isSetTitleFalase = false;
				// Confirm opens the pay-password screen; cancel does nothing.
				DialogUtil.creatPaypwdDialog(this,
						new DialogUtil.CallBackConfirmAlertDialog() {

							public void confirm() {
								Intent intent = new Intent(
										WebNewTaskActivity.this,
										AccountPayPwdActivity.class);
								startActivity(intent);
							}

							public void cancel() {

							}
						});
			} else if (wbBeanTemp.getAction().equals(ACTION_SHOP_MAP)) {
				isSetTitleFalase = false;
				// Both longitude and latitude must be non-empty; shop name and address are passed
				// on as given.
				if (!TextUtils.isEmpty(wbBeanTemp.getParams())) {
					WebParamShopMap webParamShopMap = null;
					try {
						webParamShopMap = (WebParamShopMap) JsonUtil
								.decodeObjectWithDefaultValue(
										WebParamShopMap.class, new JSONObject(
												wbBeanTemp.getParams()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (webParamShopMap != null
							&& !TextUtils.isEmpty(webParamShopMap
									.getLongitude())
							&& !TextUtils.isEmpty(webParamShopMap
									.getLatitude())) {
						Intent intent = new Intent(this, MapActivity.class);
						intent.putExtra("key_map_loc_lng",
								webParamShopMap.getLongitude());
						intent.putExtra("key_map_loc_lat",
								webParamShopMap.getLatitude());
						intent.putExtra("key_map_flag",
								"key_map_flag_shop");// 表示关于店铺的地图
						intent.putExtra("key_shop_name",
								webParamShopMap.getSHOW_NAME());
						intent.putExtra("key_shop_address",
								webParamShopMap.getADDRESS());
						startActivity(intent);
					}
				}
			} else if (wbBeanTemp.getAction().equals(ACTION_CLOSE)) {
				isSetTitleFalase = false;
				// Closes only this page; native screens below it stay.
				this.finish();
			} else if (wbBeanTemp.getAction().equals(ACTION_SHOW_COMMENT)) {
				isSetTitleFalase = false;
				// Both merchantId and itemCode must be non-empty before the comment screen opens;
				// the comment count is passed along with them.
				if (!TextUtils.isEmpty(wbBeanTemp.getParams())) {
					WebParamShowComment webParamShowComment = null;
					try {
						webParamShowComment = (WebParamShowComment) JsonUtil
								.decodeObjectWithDefaultValue(
										WebParamShowComment.class,
										new JSONObject(wbBeanTemp.getParams()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (webParamShowComment != null
							&& !TextUtils.isEmpty(webParamShowComment
									.getMerchantId())
							&& !TextUtils.isEmpty(webParamShowComment
									.getItemCode())) {
						Intent intentComm = new Intent(this,
								ShowCommentActivity.class);
						intentComm
								.putExtra("itemCode",
										webParamShowComment.getItemCode());
						intentComm
								.putExtra("merchantId",
										webParamShowComment.getMerchantId());
						intentComm.putExtra(
								"comment_count",
								webParamShowComment.getCommentCount());
						startActivity(intentComm);
					}
				}
			} else if (wbBeanTemp.getAction().equals(ACTION_SHOW_ERROR)) {
				isSetTitleFalase = false;
				// A non-empty data field is shown as a toast.
				if (!TextUtils.isEmpty(wbBeanTemp.getParams())) {
					WebParamData webParamData = null;
					try {
						webParamData = (WebParamData) JsonUtil
								.decodeObjectWithDefaultValue(
										WebParamData.class, new JSONObject(
												wbBeanTemp.getParams()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (webParamData != null
							&& !TextUtils.isEmpty((webParamData.getData()))) {
						DialogUtil.textToastshow(webParamData.getData(), this);
					}
				}
			} else if (wbBeanTemp.getAction().equals(ACTION_ALIPAY)) {
				// The data field is a hex string, turned into bytes and decrypted after KEY is set
				// into the shared static AESCoder.AES_KEY. An empty result or the text "null"
				// shows a failure toast and calls payFailB(); otherwise Tools.onlinePay runs with
				// mHandler, whose paySuccess and payFail report back to the page. An exception,
				// such as missing params, is only printed, and the page gets no callback.
				isSetTitleFalase = false;
				try {
					WebParamData webParamData = (WebParamData) JsonUtil
							.decodeObjectWithDefaultValue(WebParamData.class,
									new JSONObject(wbBeanTemp.getParams()));
					String payData = webParamData.getData();
					AESCoder.AES_KEY = KEY;
					payData = AESCoder.decrypt(AESCoder
							.hexStringToBytes(payData));
					if (!TextUtils.isEmpty(payData)
							&& !"null".equals(payData)) {
						Tools.onlinePay(this, mHandler, payData);
					} else {
						super.showToast("支付失败");
						requestJs(CALLBACK_METHOD_PAY_FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (wbBeanTemp.getAction().equals(ACTION_UNIONPAY)) {
				// Decrypts the data the same way as alipay, then starts the UnionPay plugin with
				// the decrypted order data. Its outcome comes back as the "pay_result" extra, read
				// in the default branch of onActivityResult.
				isSetTitleFalase = false;
				WebParamData webParamData = null;
				try {
					webParamData = (WebParamData) JsonUtil
							.decodeObjectWithDefaultValue(WebParamData.class,
									new JSONObject(wbBeanTemp.getParams()));
					String payData = webParamData.getData();
					AESCoder.AES_KEY = KEY;
					payData = AESCoder.decrypt(AESCoder
							.hexStringToBytes(payData));
					if (!TextUtils.isEmpty(payData)
							&& !"null".equals(payData)) {
						UPPayAssistEx.startPayByJAR(this, PayActivity.class,
								null, null, payData, "00");
					} else {
						super.showToast("支付失败");
						requestJs(CALLBACK_METHOD_PAY_FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (webParamData != null
						&& !TextUtils.isEmpty((webParamData.getData()))) {

				}
			}
		}
		return isSetTitleFalase;
	}

	private class WsqWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The progress bar is shown at each page start and hidden in onPageFinished.
			progressBar.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
			// A page that loaded posts its title through mHandler with what 100. A title equal to
			// 惠享受 switches the bar to its own background, white text and the release back icon;
			// any other title gets black text. After an error, an empty title is posted instead.
			if (wvGeneral != null && wvGeneral.getTitle() != null) {
				setTitleTextColor(getResources().getColor(
						R.color.title_text_color_black));
				mHandler.sendMessage(mHandler.obtainMessage(
						100, wvGeneral.getTitle()));
			}
			if (loadingSuccess) {
				mHandler.sendMessage(mHandler.obtainMessage(
						100, wvGeneral.getTitle()));
				if ("惠享受".equals(wvGeneral.getTitle())) {
					setTitleBgImg(R.drawable.hxs_bg_title);
					setTitleTextColor(getResources().getColor(R.color.white));
					setTitleLeftBg(R.drawable.btn_back_release);
				} else {
					setTitleTextColor(getResources().getColor(
							R.color.title_text_color_black));
				}
			} else {
				setTitleTextColor(getResources().getColor(
						R.color.title_text_color_black));
				mHandler.sendMessage(mHandler.obtainMessage(
						100, ""));
			}
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Always returns true, so the WebView never navigates by itself. A link that
			// overrideUrlLoading does not handle either opens SupermarketBListActivity, when it
			// contains "/bstore/list", or opens a new flag-6 instance of this activity with the
			// bare URL.
			WebParamBean wbBeanTemp = urlReader(url);
			// 特约商家入口跳转到商家列表，其余链接在新页面中打开
			if (overrideUrlLoading(wbBeanTemp)) {
				if (url.contains(BSTORE_BACKYARD)) {
					Intent intent2Hsx = new Intent(WebNewTaskActivity.this,
							SupermarketBListActivity.class);
					String codeKey = "code=";
					// The code value runs from after "code=" up to the next "&":
					// ".../bstore/list?code=12&x=1" gives "12".
					if (url.contains(codeKey)) {
						String codeValue = url.substring(url.indexOf(codeKey)
								+ codeKey.length()).split("&")[0];
						intent2Hsx.putExtra("key_shopbtype", codeValue);
					}
					startActivity(intent2Hsx);
				} else {
					Intent intentNewweb = new Intent(WebNewTaskActivity.this,
							WebNewTaskActivity.class);
					WebLoadBean webLoadBean = new WebLoadBean();
					webLoadBean.setUrl(url);
					webLoadBean.setFLAG(6);
					intentNewweb.putExtra(WebNewTaskActivity.KEY_WEBLOAD_BEAN,
							webLoadBean);
					startActivity(intentNewweb);
				}
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// The WebView is hidden after an error, and refreshWv shows it again on the next load.
			loadingSuccess = false;
			wvGeneral.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// REQEST_QIANG returns from the login screen started in onCreate, and its result code is
		// not checked. With no cached location, location is requested and onReceiveLocation
		// finishes the load. With a cached location and a member, the parameters are filled and
		// the page loads; with no member, nothing loads.
		switch (requestCode) {
		case REQEST_QIANG:
			if (((WeisqApplication) getApplication()).getBaiduLocationInfor() == null) {
				startProgressBar();
				Tools.initLocation(this, this);
			} else {
				if (7 == webLoadBean.getFLAG()
						&& WeisqApplication.getMember(this) != null) {
					BaiduLocationInfor baiduLocationInfor = ((WeisqApplication) getApplication())
							.getBaiduLocationInfor();
					webLoadBean.getParams().put("token",
							WeisqApplication.getMember(this).getToken());
					webLoadBean.getParams().put("memberId",
							WeisqApplication.getMember(this).getMEMBER_ID());
					webLoadBean.getParams().put("longitude",
							baiduLocationInfor.getLongitude());
					webLoadBean.getParams().put("latitude",
							baiduLocationInfor.getLatitude());
					refreshWv(getRefreshUrl(webLoadBean));
				}
			}
			break;
		case REQUESTCODE_LOGIN:

			// The member id is passed to the page only if login left a member.
			Login member = WeisqApplication.getMember(this);
			if (member != null) {
				requestJs(CALLBACK_METHOD_LOGIN, member.getMEMBER_ID());
			}
			break;
		default:
			// Any other request code is read as a payment result. With no data it returns early.
			// The match is case-insensitive: "success" calls paySuccessB() and counts a statistic,
			// "fail" and "cancel" both call payFailB(), and any other value is ignored.
			if (data == null) {
				return;
			}
			String result = data.getExtras().getString("pay_result");
			if (!TextUtils.isEmpty(result)) {
				if (result.equalsIgnoreCase("success")) {
					requestJs(CALLBACK_METHOD_PAY_SUC);
					StatService.onEvent(this, "event_confirm_order_uppay",
							"用户银联下单", 1);
				} else if (result.equalsIgnoreCase("fail")) {
					requestJs(CALLBACK_METHOD_PAY_FAIL);
				} else if (result.equalsIgnoreCase("cancel")) {
					requestJs(CALLBACK_METHOD_PAY_FAIL);
				}
			}

			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the bean, parameters added so far included, for the fallback in onCreate.
		if (webLoadBean != null) {
			outState.putParcelable(KEY_WEBLOAD_BEAN, webLoadBean);
		}
	}

	/**
	 * Converts the location fix and, for a flag-7 page with a member, fills token, member id and
	 * coordinates and loads the page. The new location is not stored on the application here.
	 */
	public void onReceiveLocation(BDLocation location) {
		stopProgressBar();
		BaiduLocationInfor baiduLocationInfor = new BaiduLocationInfor();
		baiduLocationInfor = BaiduMapUtil.pkgLocationInfo(location);
		if (7 == webLoadBean.getFLAG()
				&& WeisqApplication.getMember(this) != null) {
			webLoadBean.getParams().put("token",
					WeisqApplication.getMember(this).getToken());
			webLoadBean.getParams().put("memberId",
					WeisqApplication.getMember(this).getMEMBER_ID());
			webLoadBean.getParams().put("longitude",
					baiduLocationInfor.getLongitude());
			webLoadBean.getParams().put("latitude",
					baiduLocationInfor.getLatitude());
			refreshWv(getRefreshUrl(webLoadBean));
		}
	}

	/**
	 * The POI callback only stops the progress bar that was started with the location request.
	 */
	public void onReceivePoi(BDLocation arg0) {
		stopProgressBar();

	}
}
