/*
 * Shows a bill preview for one order and lets the user pay it. onCreate reads the orderId extra
 * and requests the preview, and success fills the amount views and reveals one radio button for
 * each payment code in the returned paymethod string. Pressing the pay button records the chosen
 * code in payType and requests OrderBill, whose reply then triggers either orderPay for ORD012 or
 * orderPayUnionpay for ORD016. The ORD012 path ends in mHandler and the ORD016 path in
 * onActivityResult through the UnionPay plug-in; each opens the success page on success or returns
 * home otherwise. previewBill and payType are the state shared between these steps.
 */
package com.alsarel.weisq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.AliPay;
import com.alsarel.weisq.bean.OrderDetail;
import com.alsarel.weisq.bean.PreviewBill;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.OnlinepayHandler;
import com.alsarel.weisq.util.Tools;

public class PreviewBillActivity extends BaseActivity implements
		OnRequestListener, View.OnClickListener {
	private TextView tvPBAmount, tvCaculate, tvActruellyPay, tvLoading;
	private RadioButton rdoZhiFuBao, rdoYL, rdoJF;
	private Button btnSurepay;
	private PreviewBill previewBill;
	private String payType;
	private Bundle bundle;
	private String orderId;
	private LinearLayout lltPay;
	private ScrollView scvContent;
	private RelativeLayout rltNodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The launching intent must carry extras holding an orderId, since getExtras is
		// dereferenced directly.
		orderId = getIntent().getExtras().getString("orderId");
		addViews(R.layout.preview_bill_layout, R.drawable.btn_back_selector,
				"预订", null);
		super.onCreate(savedInstanceState);
		initViews();
		setOcks();
		// The reply comes back through success or fail with the PreviewBill request type.
		RequestService.previewBill(this, WeisqApplication
				.getMember(this).getToken(), orderId);

	}

	private void initViews() {
		setButtonLeftOnClickListener(this);
		tvPBAmount = (TextView) findViewById(R.id.tv_preview_bill_amount);
		tvCaculate = (TextView) findViewById(R.id.tv_preview_bill_cacula);
		tvActruellyPay = (TextView) findViewById(R.id.tv_preview_bill_actually_pay);
		rdoZhiFuBao = (RadioButton) findViewById(R.id.rdo_preview_zhifubao);
		rdoYL = (RadioButton) findViewById(R.id.rdo_preview_yl);
		rdoJF = (RadioButton) findViewById(R.id.rdo_preview_jf);
		tvLoading = (TextView) findViewById(R.id.tv_preview_bill_loading);
		btnSurepay = (Button) findViewById(R.id.btn_preview_bill_surepay);
		scvContent = (ScrollView) findViewById(R.id.scv_preview_bill_content);
		lltPay = (LinearLayout) findViewById(R.id.llt_preview_bill_surepay);
		rltNodata = (RelativeLayout) findViewById(R.id.llt_preview_bill_nodata);

	}

	private void setOcks() {
		rdoZhiFuBao.setOnClickListener(this);
		rdoYL.setOnClickListener(this);
		rdoJF.setOnClickListener(this);
		btnSurepay.setOnClickListener(this);

	}

	@Override
	public void fail(Events<Enum<?>> events, Object error) {
		stopProgressBar();
		stopProgressDialog();
		com.taldarel.frame.controller.Error resError = (com.taldarel.frame.controller.Error) error;
		DialogUtil.showErrorToast(this, resError);
		String errId = resError.getId();
		if ("0001".equals(errId)) {
			WeisqApplication wqApplication = (WeisqApplication) getApplication();
			wqApplication.loadToken(this, new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean result) {

				}
			});
		}
		// A failed preview leaves the screen as it is, while a failed OrderPay or OrderPayUnionpay
		// request sends the user back to the home page with argument 2.
		RequestMethod method = (RequestMethod) events.type;
		switch (method) {
		case PreviewBill:
			break;
		case OrderPay:
		case OrderPayUnionpay:
			Tools.backToHomepage(this, 2);

			break;
		default:
			break;

		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object value) {
		RequestMethod method = (RequestMethod) events.type;
		switch (method) {
		case PreviewBill:
			previewBill = (PreviewBill) value;
			if (previewBill != null) {
				// A preview without a paymethod is handled like a missing preview and shows the
				// no-data layout.
				if (previewBill.getPaymethod()!=null) {
					tvPBAmount.setText("￥" + previewBill.getSpendamt());
					tvCaculate.setText(previewBill.getDispreamt());
					tvActruellyPay.setText(Tools.getAmtScore(
							previewBill.getPayamt(),
							previewBill.getSpendmscore(), null, null, false));
					// split takes a regex, so the dollar is escaped to split on a literal $. For
					// example ORD012$ORD016 yields two codes, showing two buttons and checking
					// neither, while ORD016 alone shows rdoYL and checks it. Codes other than the
					// three known ones are skipped.
					String[] zffs = previewBill.getPaymethod().split("\\$");
					for (int i = 0; i < zffs.length; i++) {
						if (zffs[i].equals("ORD012")) {
							setDefaultChecked(rdoZhiFuBao, zffs);
						} else if (zffs[i].equals("ORD016")) {
							setDefaultChecked(rdoYL, zffs);
						} else if (zffs[i].equals("ORD017")) {
							setDefaultChecked(rdoJF, zffs);
						}
					}
					tvLoading.setVisibility(View.GONE);
				} else {
					setViewGone();
				}

			} else {
				setViewGone();
				
			}
			break;
		case OrderBill:
			OrderDetail tempDate = (OrderDetail) value;
			if (tempDate != null) {
				// payType here is ORD012 or ORD016, because the pay button only sends OrderBill
				// while one of those two buttons is checked.
				if (payType.equals("ORD012")) {
					RequestService.orderPay(PreviewBillActivity.this,
							WeisqApplication.token, tempDate.getORDER_ID());

				} else if (payType.equals("ORD016")) {
					RequestService.orderPayUnionpay(PreviewBillActivity.this,
							WeisqApplication.token, tempDate.getORDER_ID());

				}

			} else {
				stopProgressBar();
				showToast("买单失败");
				Tools.backToHomepage(this, 2);
			}
			break;
		case OrderPay:
			stopProgressBar();
			AliPay aliPay = (AliPay) value;
			// The returned data string goes to Tools.onlinePay, whose outcome arrives in mHandler.
			if ((AliPay) value != null) {
				Tools.onlinePay(PreviewBillActivity.this, mHandler,
						aliPay.getData());
			}
			break;
		case OrderPayUnionpay:
			stopProgressBar();
			AliPay temp = (AliPay) value;
			// The payment data must be non-empty and not the literal text null before the UnionPay
			// plug-in starts; its result returns through onActivityResult.
			if (temp != null && !TextUtils.isEmpty(temp.getData())
					&& !"null".equals(temp.getData())) {
				UPPayAssistEx.startPayByJAR(this, PayActivity.class, null,
						null, temp.getData(), "00");
			} else {
				showToast("支付参数有错误");
				Tools.backToHomepage(this, 2);
			}
			break;
		default:
			break;

		}

	}

	/**
	 * Replaces the content and the pay bar with the no-data layout.
	 */
	private void setViewGone() {
		rltNodata.setVisibility(View.VISIBLE);
		scvContent.setVisibility(View.GONE);
		lltPay.setVisibility(View.GONE);

	}

	/**
	 * Maps the checked radio button to its payment code; when none is checked payType keeps its
	 * previous value.
	 */
	public void whichPaytypeSelect() {
		if (rdoYL.isChecked()) {
			payType = "ORD016";
		} else if (rdoZhiFuBao.isChecked()) {
			payType = "ORD012";
		} else if (rdoJF.isChecked()) {
			payType = "ORD017";
		}
	};

	// 页面跳转
	private void gotoOrderSuccess() {
		// Passes the previewed amount, a label built from payType by Tools.payType and a fixed
		// delivery text to OrderSuccessActivity in a bundle under order_success_infor, so
		// previewBill and payType must already be set by the preview and pay steps.
		Intent intent = new Intent(this, OrderSuccessActivity.class);
		bundle = new Bundle();
		bundle.putString("order_sumprice", previewBill.getSpendamt());
		bundle.putString("order_paytype", Tools.payType(payType));
		bundle.putString("order_sendtype", "收货人信息");
		intent.putExtra("order_success_infor", bundle);
		startActivity(intent);
	}

	/**
	 * Reveals the button for an offered code and checks it only when it is the sole code, so the
	 * user has to choose when several are offered.
	 */
	private void setDefaultChecked(RadioButton radioButton, String[] zffs) {
		radioButton.setVisibility(View.VISIBLE);
		if (zffs.length == 1) {
			radioButton.setChecked(true);
		}
	}

	/**
	 * Receives the outcome of Tools.onlinePay on the ORD012 path; success opens the success page
	 * and logs a statistics event, failure returns to the home page.
	 */
	@SuppressLint("HandlerLeak")
	private OnlinepayHandler mHandler = new OnlinepayHandler() {

		@Override
		public void paySuccess(Object msgobj) {
			gotoOrderSuccess();
			StatService.onEvent(PreviewBillActivity.this,
					"event_confirm_order_ali", "支付宝下单", 1);
		}

		@Override
		public void payFail(Object msgobj) {
			Tools.backToHomepage(PreviewBillActivity.this, 2);
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rdo_preview_zhifubao:
			whichPaytypeSelect();
		break;
		case R.id.rdo_preview_yl:
			whichPaytypeSelect();
		break;
		case R.id.rdo_preview_jf:
			whichPaytypeSelect();
		break;
		case R.id.btn_preview_bill_surepay:
			// Only rdoYL and rdoZhiFuBao allow ordering; with rdoJF or nothing checked a prompt is
			// shown instead.
			if(rdoYL.isChecked() || rdoZhiFuBao.isChecked()){
				// a method checked by default never went through onClick
				whichPaytypeSelect();
				startProgressBar();
				// Sends the member token, the member id, the preview's ppuid and payType; the
				// reply arrives in success as OrderBill.
				RequestService.orderBill(this, WeisqApplication
						.getMember(this)
						.getToken(),WeisqApplication.getMember(this).getMEMBER_ID(), previewBill.getPpuid(), payType);
			}else {
				showToast("请选择支付方式");
			}
		break;
		case R.id.llt_title_left:
			finish();
		break;

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/*
		 * 银联支付控件返回字段说明：success 支付成功 fail 支付失败 cancel 取消支付
		 */
		if (data != null) {
			// Reads the pay_result extra; a value other than success, fail or cancel leaves the
			// screen unchanged.
			String result = data.getExtras().getString("pay_result");
			if (!TextUtils.isEmpty(result)) {
				if (result.equalsIgnoreCase("success")) {
					showToast("支付成功，到账时间可能存在短暂延迟");
					gotoOrderSuccess();

				} else if (result.equalsIgnoreCase("fail")) {
					showToast("您的订单支付失败了");

					Tools.backToHomepage(this, 2);
				} else if (result.equalsIgnoreCase("cancel")) {
					showToast("您取消了支付");
					Tools.backToHomepage(this, 2);
				}

			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
