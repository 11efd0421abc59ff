/*
 * Shows the VIP coupon web page in a WebView and lets that page start a purchase through a
 * JavaScript object named "login". When the page calls toBuy, a charge request is sent through
 * RequestService, and the result arrives in success or fail. A successful result starts Alipay
 * (ORD012) on a worker thread, which reports back through handlerRecharge, or starts UnionPay
 * (ORD016), which reports back through onActivityResult. The back button and the back key both
 * walk the WebView history, using pageNumber1 to decide when to close the activity instead.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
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

/**
 * @Description: VIP消费券
 *
 * @File: VipQuanActivity.java
 *
 */
public class VipQuanActivity extends BaseActivity implements View.OnClickListener,OnRequestListener{


	/**
	 * Holds the coupon pages; it is hidden and pageNotFound is shown when a load error is
	 * reported.
	 */
	private WebView vipWebView;
	private ImageView pageNotFound;
	/**
	 * Built in onCreate so that messages posted from the Alipay worker thread run their dialogs
	 * and toasts on the thread that created it; it is also handed to the Alipay SDK.
	 */
	private Handler handlerRecharge;
	/** 提示充值失败 */
	private static final int RQF_PAY_FAIL = 3;
	/** 支付宝支付成功 */
	private static final int RQF_PAY_SUCCESS = 1;
	private List<String> titleLi= new ArrayList<String>();
	private int pageNumber = 2;
	/**
	 * Counts loadUrl calls minus back steps. The first load makes it 1 and a clicked link makes it
	 * 2. One back step returns it to 1, and the next back press finishes the activity.
	 */
	private int pageNumber1 =0;
	private String titles;
	/** 购买或者充值的支付方式 */
	private String orderType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout, back icon and title are handed to the base class before its onCreate runs.
		super.addViews(R.layout.vipmall_layout,R.drawable.btn_back_selector_white,"VIP消费券",null);
		super.onCreate(savedInstanceState);
		ResBean resBean = new ResBean(8);
		super.setTitleBgImg(resBean.getVipMTitle());
		super.setTitleTextColor(getResources().getColor(R.color.white));
		handlerRecharge = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case RQF_PAY_SUCCESS:
					showSuccessDialog(String.valueOf(msg.obj));
					StatService.onEvent(VipQuanActivity.this,"event_confirm_order_ali","支付宝积分充值成功",1);
					break;
				case RQF_PAY_FAIL:
					showToast(String.valueOf(msg.obj));
					break;
				default:
					break;
				}
				return false;
			}
		});
		// inintViews must run first, because inintWeb uses vipWebView and pageNotFound.
		inintViews();
		inintWeb();
	}

	private void inintViews(){
		vipWebView = (WebView) findViewById(R.id.vipwebview);
		pageNotFound = (ImageView) findViewById(R.id.view404);
		setButtonLeftOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void inintWeb(){
		vipWebView.getSettings().setJavaScriptEnabled(true);
		vipWebView.requestFocus();
		// Removes the interface registered under this name so page script cannot call it.
		vipWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		vipWebView.setWebChromeClient(new WebChromeClient() {
			// Each received page title is shown in the title bar.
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
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				pageNotFound.setVisibility(View.VISIBLE);
				vipWebView.setVisibility(View.GONE);
			}
		});
		// The memberid query value is the logged-in member's id, or "0" when no member is stored.
		if(WeisqApplication.getMember(this) != null) { // 判断是否登录
			loadUrl(Constants.WEB_URL_VIPQ + "?memberid=" +
					WeisqApplication.getMember(this).getMEMBER_ID(), vipWebView);
		}else {
			loadUrl(Constants.WEB_URL_VIPQ + "?memberid=0", vipWebView);
		}
	}

	/**
	 * Does nothing for a null WebView. The progress bar started here is stopped in onPageFinished.
	 */
	public void loadUrl(final String url , final WebView webView){
		if(webView != null){
			pageNumber1++;
			startProgressBar();
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			// Pages under Constants.WEB get the "login" object; any other URL has it removed
			// before loading.
			if (url.startsWith(Constants.WEB)) {
				webView.addJavascriptInterface(getLoginInfo(),"login");
			} else {
				webView.removeJavascriptInterface("login");
			}
			webView.loadUrl(url);
		}
	}

	/**
	 * The public methods of this anonymous object are the calls page script can make as
	 * login.name(...).
	 */
	private Object getLoginInfo(){
		Object insertObj = new Object() {
			public String getMemberid() {
				return loginJudge();
			}
			public void toLogin(){
				DialogUtil.creatLoginDialog(VipQuanActivity.this);
			}
			// A blank number is ignored; otherwise a CALL intent dials the tel: URI.
			public void callPhone(String number){
				if (number.trim().length() != 0) {
					Intent phoneIntent = new Intent(
							"android.intent.action.CALL", Uri.parse("tel:"
									+ number));
					startActivity(phoneIntent);
				}
			}

			public void toOrder(){
				Intent intent = new Intent(VipQuanActivity.this,OrderRecordActivity.class);
				startActivity(intent);
			}

			public void toBuy(String memberId,String idCard,String name,String smid,String smdivnum,
							  String consignee_id,String province,String city,String area,String Paymethod,
							  String goldcoin,String chargeAmount,String ticketnum){
				// Without a usable payment method only a toast is shown. Otherwise the method is
				// kept in orderType and the charge request is sent, with the progress dialog open
				// until success or fail closes it.
				if(Tools.is0orNull(Paymethod)){
					showToast("请选择支付方式");
				}else {
					orderType = Paymethod;
					startProgressDialog();
					RequestService.VipQuanCharg(VipQuanActivity.this, WeisqApplication.token, memberId, idCard, name, smid,
							smdivnum, consignee_id, province, city, area, Paymethod, goldcoin,chargeAmount,ticketnum);
				}
			}

			public void ShowToastHtml(String msg) {
				if (!TextUtils.isEmpty(msg)) {
					showToast(msg);
				}
			}
		};
		return insertObj;
	}

	/**
	 * 相关方法：webview Goback操作
	 */
	private void WebGoBack(){
		// Finishes when the counter is at 1 or there is no history. Otherwise it shows the
		// previous history entry's title before going back, and lowers the counter only while it
		// is above 1.
		if(pageNumber1 == 1 || !vipWebView.canGoBack()){
			finish();
		}else{
			WebBackForwardList history = vipWebView.copyBackForwardList();
			setTitle(history.getItemAtIndex(history.getCurrentIndex() - 1).getTitle());
			vipWebView.goBack();
			if(pageNumber1>1){
				pageNumber1--;
				pageNumber++;
			}
		}
	}

	private String loginJudge(){
		// Uses "0" for no member, the same value the initial URL uses.
		return WeisqApplication.getMember(this)!=null ? WeisqApplication.getMember(this).getMEMBER_ID():"0";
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
			default:
				break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object error) {
		// The error object is cast to Error. Both the progress bar and the dialog are closed so
		// the page is usable again.
		Error err = (Error) error;
		err.getId();
		DialogUtil.showErrorToast(this, err);
		stopProgressBar();
		stopProgressDialog();
	}

	@Override
	public void success(Events<Enum<?>> event, Object data) {
		final AliPay ap;
		// The event type is cast to RequestMethod; only the VipQuan charge result is acted on.
		switch ((RequestMethod)event.type) {
			case VipQuan:
				stopProgressBar();
				stopProgressDialog();
				ap = (AliPay)data;
				final String orderInfo = ap.getData();
				if("ORD012".equals(orderType)){
					// The Alipay pay call runs on its own thread. A result status of "9000" is
					// treated as success, and any other status posts a failure message with the
					// SDK memo.
					Thread payThread = new Thread() {
						public void run() {
							String result = new com.alipay.android.app.sdk.AliPay(VipQuanActivity.this, handlerRecharge).pay(orderInfo);
							Result r = new Result(result);
							r.parseResult();
							if ("9000".equals(r.resultStatus)) {
								Message message = new Message();
								message.what = RQF_PAY_SUCCESS;
								message.obj = "充值成功";
								handlerRecharge.sendMessage(message);
							} else {
								Message message = new Message();
								message.what = RQF_PAY_FAIL;
								message.obj = "支付失败 " +r.memo;
								handlerRecharge.sendMessage(message);
							}
						}
					};
					payThread.start();
				}else if("ORD016".equals(orderType)){
					// UnionPay starts only for a non-empty order string that is not the literal
					// text "null"; its outcome returns through onActivityResult.
					if (orderInfo != null
							&& !TextUtils.isEmpty(orderInfo)
							&& !"null".equals(orderInfo)) {
						UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, orderInfo, "00");
					} else {
						showToast("支付参数有错误");
					}
				}
				break;
			default:
				break;
		}
	}

	public void showSuccessDialog(String alertStr) {
		DialogUtil.confirmAlertDialog(this, alertStr, "确定", false, "", new DialogUtil.CallBackConfirmAlertDialog() {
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
		// Reads the pay_result extra. On "success", both dialog buttons finish this activity and
		// start it again, which reloads the page. "fail" and "cancel" show toasts, and other
		// values are ignored.
		if (data != null) {
			String msg = "";
			/* 获取返回的参数 */
			String pay_result = data.getExtras().getString("pay_result");
			if(!TextUtils.isEmpty(pay_result)){
				if (pay_result.equalsIgnoreCase("success")) {
					// 银联支付成功
					msg = "支付成功，到账时间可能存在短暂延迟";
					DialogUtil.confirmAlertDialog(this, msg, "确定", false, "", new DialogUtil.CallBackConfirmAlertDialog() {
						@Override
						public void confirm() {
							finish();
							startActivity(new Intent(VipQuanActivity.this,VipQuanActivity.class));
						}
						@Override
						public void cancel() {
							finish();
							startActivity(new Intent(VipQuanActivity.this,VipQuanActivity.class));
						}
					});
				} else if (pay_result.equalsIgnoreCase("fail")) {
					// 银联支付失败
					msg = "您的订单支付失败了";
					showToast(msg);
				} else if (pay_result.equalsIgnoreCase("cancel")) {
					// 银联支付取消
					msg = "您取消了支付";
					showToast(msg);
				}
			}
		}
		// super is called whether or not data was present.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is consumed by WebGoBack; repeated key events fall through to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			WebGoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
