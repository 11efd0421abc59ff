/*
 * Hosts the VIP mall web page in a WebView and connects it to native login, phone calls, order
 * history and payment. Every page load goes through loadUrl, which counts pages in pageNumber1 and
 * exposes the "login" JavaScript object only for URLs whose scheme, host and port match
 * Constants.WEB. When page script calls toBuy, the chosen payment method is kept in orderType and
 * an order request is sent. success() then reads orderType to start either an Alipay payment on a
 * worker thread, whose result returns through handlerRecharge, or a UnionPay payment, whose
 * outcome arrives in onActivityResult. The back key and the title's left button both go through
 * WebGoBack.
 */
package com.alsarel.weisq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.AliPay;
import com.alsarel.weisq.bean.ResBean;
import com.alsarel.weisq.common.Constants;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.util.pay.Result;

import java.util.ArrayList;
import java.util.List;

public class VipMallActivity extends BaseActivity implements View.OnClickListener,
		OnRequestListener {

	/**
	 * Message codes the Alipay thread posts to handlerRecharge: the first shows a dialog, the
	 * second a toast.
	 */
	private static final int RQF_PAY_SUCCESS = 1;
	private static final int RQF_PAY_FAIL = 3;

	/**
	 * Compared with each loaded URL in isVipShopUrl; only its scheme, host and port matter.
	 */
	private static final String VIP_SHOP_ORIGIN = Constants.WEB;

	private WebView vipWebView;
	private Handler handlerRecharge;
	private String titles;
	private ImageView pageNotFound;
	private List<String> titleLi = new ArrayList<String>();
	private int pageNumber = 2;
	/**
	 * Counts pages loaded through loadUrl and drops by one on each back step; at 1, WebGoBack
	 * closes the activity. Example: the first load makes it 1, a link click makes it 2, one back
	 * press returns it to 1.
	 */
	private int pageNumber1 = 0;

	/**
	 * Payment method code from the last toBuy call; success() picks the payment path by it, so it
	 * must be set before the order reply arrives.
	 */
	private String orderType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.addViews(R.layout.vipmall_layout,
				R.drawable.btn_back_selector_white, "VIP商城", null);
		super.onCreate(savedInstanceState);

		ResBean resBean = new ResBean(8);
		super.setTitleBgImg(resBean.getVipMTitle());
		super.setTitleTextColor(getResources().getColor(R.color.white));

		// Built on the main thread, so messages sent from the payment thread run their UI code
		// here.
		handlerRecharge = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case RQF_PAY_SUCCESS:

					showSuccessDialog(String.valueOf(msg.obj));

					StatService.onEvent(VipMallActivity.this,
							"event_confirm_order_ali", "支付宝积分充值成功", 1);

					break;
				case RQF_PAY_FAIL:

					showToast(String.valueOf(msg.obj));

					break;
				}
				return false;
			}
		});

		inintViews();
		inintWeb();

	}

	private void inintViews() {
		vipWebView = (WebView) findViewById(R.id.vipwebview);
		pageNotFound = (ImageView) findViewById(R.id.view404);
		setButtonLeftOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void inintWeb() {

		vipWebView.getSettings().setJavaScriptEnabled(true);
		vipWebView.requestFocus();
		// Drops any interface of this name before pages load.
		vipWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		vipWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				titles = title;
				titleLi.add(title);
				setTitle(title);
			}
		});

		vipWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadUrl(url, view);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				stopProgressBar();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Nothing in this class switches these views back, so the 404 image stays until
				// the activity restarts.
				pageNotFound.setVisibility(View.VISIBLE);
				vipWebView.setVisibility(View.GONE);
			}

		});

		// Without a logged-in member the id is sent as 0, the same fallback loginJudge gives page
		// script.
		if (WeisqApplication.getMember(this) != null) {
			loadUrl(
					Constants.WEB_URL_VIPM + "?memberid="
							+ WeisqApplication.getMember(this).getMEMBER_ID(),
					vipWebView);
		} else {
			loadUrl(
					Constants.WEB_URL_VIPM + "?memberid=0",
					vipWebView);
		}

	}

	public void loadUrl(String url, WebView webView) {

		if (webView != null) {
			pageNumber1 += 1;
			startProgressBar(); // 开始加载页面
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			// The bridge is added or removed before each load starts, so it is present only while
			// URLs on the mall origin are loaded.
			if (isVipShopUrl(url)) {
				webView.addJavascriptInterface(getLoginInfo(), "login");
			} else {
				webView.removeJavascriptInterface("login");
			}
			webView.loadUrl(url);
		}

	}

	private boolean isVipShopUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri shop = Uri.parse(VIP_SHOP_ORIGIN);
		return shop.getScheme().equalsIgnoreCase(target.getScheme())
				&& shop.getHost().equalsIgnoreCase(target.getHost())
				&& shop.getPort() == target.getPort();
	}

	private Object getLoginInfo() {

		// Page script reaches the public methods of this object through the name "login".
		Object insertObj = new Object() {

			public String getMemberid() {

				return loginJudge();

			}

			public void toLogin() {
				DialogUtil.creatLoginDialog(VipMallActivity.this);
			}

			// 调用电话
			public void callPhone(String number) {

				// A number that is empty or only whitespace is ignored.
				if (number.trim().length() != 0) {
					Intent phoneIntent = new Intent(
							"android.intent.action.CALL", Uri.parse("tel:"
									+ number));
					startActivity(phoneIntent);
				}
			}

			// 购买记录
			public void toOrder() {
				Intent intent = new Intent(VipMallActivity.this,
						OrderRecordActivity.class);
				startActivity(intent);

			}

			public void toBuy(String memberId, String idCard, String name,
					String smid, String smdivnum, String consignee_id,
					String province, String city, String area,
					String Paymethod, String goldcoin, String chargeAmount,
					String ticketnum) {

				// When Tools.is0orNull rejects the method, a toast asks for one and no request is
				// sent.
				if (Tools.is0orNull(Paymethod)) {
					showToast("请选择支付方式");
				} else {

					orderType = Paymethod;

					startProgressDialog();

					RequestService.VipQuanCharg(VipMallActivity.this,
							WeisqApplication.token, memberId, idCard, name,
							smid, smdivnum, consignee_id, province, city, area,
							Paymethod, goldcoin, chargeAmount, ticketnum);

				}

			}

			public void ShowToastHtml(String msg) {
				if (!TextUtils.isEmpty(msg)) {
					showToast(msg);
				}
			}

			// Restarting the activity reloads the mall from its start URL with a fresh page
			// counter.
			public void goToVipM() {
				finish();
				startActivity(new Intent(VipMallActivity.this,
						VipMallActivity.class));
			}

		};

		return insertObj;
	}

	private void WebGoBack() {
		// Closes the activity on the first counted page or when the WebView has no history.
		if (pageNumber1 == 1 || !vipWebView.canGoBack()) {
			finish();
		} else {
			// The title is taken from the entry one step back before goBack, so the bar shows the
			// page being returned to.
			WebBackForwardList history = vipWebView.copyBackForwardList();
			WebHistoryItem previous = history.getItemAtIndex(history.getCurrentIndex() - 1);
			setTitle(previous.getTitle());
			vipWebView.goBack();
			if (pageNumber1 > 1) {
				pageNumber1 = pageNumber1 - 1;
				pageNumber += 1;
			}

		}
	}

	private String loginJudge() {

		if (WeisqApplication.getMember(VipMallActivity.this) != null) {
			return WeisqApplication.getMember(VipMallActivity.this)
					.getMEMBER_ID();
		} else {
			return "0";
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

			WebGoBack();

			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object error) {
		// Both progress indicators are stopped so a failed request leaves no spinner behind.
		com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) error;
		err.getId();
		DialogUtil.showErrorToast(this, err);
		stopProgressBar();
		stopProgressDialog();
	}

	@Override
	public void success(Events<Enum<?>> events, Object d) {

		// Only the VipQuan reply is handled; other request types fall through the switch.
		RequestMethod methodType = (RequestMethod) events.type;
		switch (methodType) {
		case VipQuan:
			stopProgressBar();
			stopProgressDialog();
			AliPay aliPay = (AliPay) d;
			final String orderInfo = aliPay.getData();

			// alipay.pay waits for the payment to finish, so it runs on a new thread and reports
			// through handlerRecharge.
			if ("ORD012".equals(orderType)) {
				// 支付宝支付
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {
						com.alipay.android.app.sdk.AliPay alipay = new com.alipay.android.app.sdk.AliPay(
								VipMallActivity.this, handlerRecharge);

						// 调用支付接口，获取支付结果
						String result = alipay.pay(orderInfo);
						Result resultObj = new Result(result);
						resultObj.parseResult();
						// A status of "9000" posts the success message; any other status posts a
						// failure carrying the memo text.
						if ("9000".equals(resultObj.resultStatus)) {

							Message message = new Message();
							message.what = RQF_PAY_SUCCESS;
							message.obj = "充值成功";
							handlerRecharge.sendMessage(message);
						} else {

							Message message = new Message();
							message.what = RQF_PAY_FAIL;
							message.obj = "支付失败 " + resultObj.memo;
							handlerRecharge.sendMessage(message);
						}

					}
				};
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			} else if ("ORD016".equals(orderType)) {
				// 银联支付
				if (orderInfo == null || TextUtils.isEmpty(orderInfo)
						|| "null".equals(orderInfo)) {
					showToast("支付参数有错误");
				} else {
					// The UnionPay outcome returns to onActivityResult as the "pay_result" extra.
					UPPayAssistEx.startPayByJAR(VipMallActivity.this,
							PayActivity.class, null, null, orderInfo, "00");
				}
			}

			break;
		}
	}

	public void showSuccessDialog(final String alertStr) {

		DialogUtil.confirmAlertDialog(this, alertStr, "确定", false, "",
				new DialogUtil.CallBackConfirmAlertDialog() {

					@Override
					public void confirm() {

					}

					@Override
					public void cancel() {

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {

			String str = data.getExtras().getString("pay_result");

			if (!TextUtils.isEmpty(str)) {
				// Values are compared ignoring case; on success the counter is reset and the
				// activity restarted so the mall reloads.
				if (str.equalsIgnoreCase("success")) {

					showToast("支付成功，到账时间可能存在短暂延迟");
					pageNumber1 = 0;
					finish();
					startActivity(new Intent(VipMallActivity.this,
							VipMallActivity.class));

				} else if (str.equalsIgnoreCase("fail")) {

					showToast("您的订单支付失败了");

				} else if (str.equalsIgnoreCase("cancel")) {

					showToast("您取消了支付");
				}
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag;
		// Only the first back event is handled, so holding the key does not step back through
		// several pages.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			WebGoBack();

			flag = true;
		} else {

			flag = super.onKeyDown(keyCode, event);

		}

		return flag;
	}

}
