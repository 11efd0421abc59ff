/*
 * Shows an order confirmation screen from values in the "order_success_infor" bundle and, when a
 * payment score is present, a scratch card. The card comes from a chain of requests: awardInsert,
 * then awardGet from success, whose tip text is rendered to a bitmap and passed with the card id
 * to the EraserViewNew. Erasing calls awardOpen, and a reply asking to play again fetches a fresh
 * card through awardGet. The isErase flag sits between these steps so a card is only opened once.
 * The close button and the back key both lead to Tools.backToHomepage.
 */
package com.alsarel.weisq.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.AwardGet;
import com.alsarel.weisq.bean.AwardOpen;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.EraserViewNew;

public class OrderSuccessActivity extends BaseActivity implements OnRequestListener, View.OnClickListener, EraserViewNew.OnEraserListener {
	private Bundle bundle;
	private TextView txtSendtype, txtName, txtPhonenum, txtDetailAddress, txtPaytype, txtSumprice;
	private Button btnClose;
	private LinearLayout lltSendInfor, lltGuaguacard;
	private String sendType, payType, sumPrice, payScorem, name, phoneNum, detailAddress, orderId;
	private EraserViewNew ev;
	/**
	 * False until an awardOpen reply arrives that does not ask to play again; while true, further
	 * erase callbacks send nothing.
	 */
	private boolean isErase = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before anything else; getIntentInfor dereferences it without a null check, so the
		// starting intent must carry this bundle.
		bundle = getIntent().getBundleExtra("order_success_infor");
		addViews(R.layout.pay_order_success, "下单成功", null);
		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);
		// Must run before getIntentInfor, which writes into the views found here.
		initViews();
		getIntentInfor();
	}

	/**
	 * 描述：初始化界面
	 */
	private void initViews() {
		btnClose = (Button) findViewById(R.id.btn_payorder_success_close);
		btnClose.setOnClickListener(this);
		txtSumprice = (TextView) findViewById(R.id.txt_pay_order_success_sumprice);
		txtPaytype = (TextView) findViewById(R.id.txt_pay_order_success_paytype);
		txtSendtype = (TextView) findViewById(R.id.txt_pay_order_success_sendtype);
		txtName = (TextView) findViewById(R.id.txt_pay_order_success_name);
		txtPhonenum = (TextView) findViewById(R.id.txt_pay_order_success_phonenum);
		txtDetailAddress = (TextView) findViewById(R.id.txt_pay_order_success_detailadd);
		lltSendInfor = (LinearLayout) findViewById(R.id.llt_pay_order_success_consi_info);
		lltGuaguacard = (LinearLayout) findViewById(R.id.llt_pay_success_guaguacard);
		// Hidden until an awardGet reply succeeds, so no card shows for orders without a score or
		// when the requests fail.
		lltGuaguacard.setVisibility(View.INVISIBLE);
		ev = (EraserViewNew) findViewById(R.id.ev_guaguacard_new);
	}

	/**
	 * 描述：获取传递过来的参数信息
	 */
	private void getIntentInfor() {
		sumPrice = bundle.getString("order_sumprice");
		payType = bundle.getString("order_paytype");
		sendType = bundle.getString("order_sendtype");
		name = bundle.getString("order_name");
		phoneNum = bundle.getString("order_phonenum");
		detailAddress = bundle.getString("order_detail_address");
		payScorem = bundle.getString("order_detail_payscorem");
		orderId = bundle.getString("orderId");
		// The progress bar started here stays up through awardInsert and is stopped only by the
		// awardGet reply or by fail.
		if (!Tools.is0orNull(payScorem)) {
			this.startProgressBar();
			RequestService.awardInsert(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID(), "1", orderId);
		} else {
			lltGuaguacard.setVisibility(View.INVISIBLE);
		}
		// If any one of name, phone or address is empty, both the delivery type and the whole
		// consignee block are hidden.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(detailAddress)) {
			txtSendtype.setVisibility(View.GONE);
			lltSendInfor.setVisibility(View.GONE);
		} else {
			txtName.setText("收货人：" + name);
			txtPhonenum.setText("联系电话：" + phoneNum);
			txtDetailAddress.setText("收货地址：" + detailAddress);
		}
		loadingData();
		txtSumprice.setText("￥" + sumPrice);
		txtPaytype.setText("支付方式：" + payType);
		// Set even when the view was hidden above, so the text is simply not shown.
		txtSendtype.setText(sendType);
		loadingDataSuccess();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_payorder_success_close:
			actionDone();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first key-down of the back key goes home. Repeats, the key-up and every other
		// key pass to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			actionDone();
		} else {
			return super.dispatchKeyEvent(event);
		}
		return false;
	}

	private void actionDone() {
		Tools.backToHomepage(OrderSuccessActivity.this, 2);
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
	public void eraseComplete(String guaguacardId) {
		// Repeat callbacks after a card has been opened are ignored, so one card yields only one
		// awardOpen request.
		if (!isErase) {
			OrderSuccessActivity.this.startProgressBar();
			RequestService.awardOpen(OrderSuccessActivity.this, WeisqApplication.token, WeisqApplication.getMember(OrderSuccessActivity.this).getMEMBER_ID(),
					guaguacardId);
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		stopProgressBar();
		stopProgressDialog();
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(this, error);
		String errorId = error.getId();
		// Error id "0001" triggers a token reload. The callback ignores the result, so the failed
		// request is not retried.
		if ("0001".equals(errorId)) {
			((WeisqApplication) getApplication()).loadToken(this, new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean success) {
				}
			});
		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		RequestMethod method = (RequestMethod) events.type;
		switch (method) {
		// The progress bar is not stopped here, because awardGet follows at once and stops it when
		// it replies.
		case awardInsert:// 插入获取刮刮卡记录后调用获取刮刮卡信息
			RequestService.awardGet(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID());
			break;
		case awardGet:
			stopProgressBar();
			stopProgressDialog();
			AwardGet ag = (AwardGet) data;
			if (ag != null) {
				// Reset before the new listener is attached, so a card fetched again after a
				// play-again reply starts covered.
				ev.refresh();
				String tips = ag.getAwardtip();
				// A null tip becomes an empty string, so getBitmap always receives text.
				if (tips != null) {
					ev.setOnEraserListener(this, getBitmap(tips), ag.getAtid());
				} else {
					ev.setOnEraserListener(this, getBitmap(""), ag.getAtid());// 设置刮刮中奖后的提示信息
				}
				lltGuaguacard.setVisibility(View.VISIBLE);
			}
			break;
		case awardOpen:
			stopProgressBar();
			stopProgressDialog();
			AwardOpen ao = (AwardOpen) data;
			if (ao != null) {
				// Set first, then cleared again when the server allows another play, which lets
				// the next card's erase call awardOpen again.
				isErase = true;
				if (ao.getAgain()) {
					isErase = false;
					showToast(getResources().getString(R.string.guaguacard_again));
					this.startProgressBar();
					RequestService.awardGet(OrderSuccessActivity.this, WeisqApplication.token, WeisqApplication.getMember(OrderSuccessActivity.this).getMEMBER_ID());
				}
			}
			break;
		default:
			break;
		}
	}
	
	private Bitmap getBitmap(String text) {
		// Renders the tip layout off screen into a bitmap, because the view is never attached to a
		// window.
		View v = LayoutInflater.from(this).inflate(R.layout.guaguacard_new_tips, null);
		TextView tvText = (TextView) v.findViewById(R.id.tv_guaguacard_new_tips);
		tvText.setText(text);
		v.setDrawingCacheEnabled(true);
		// UNSPECIFIED on both axes lets the view take the size of its content. layout then gives
		// it those bounds, which buildDrawingCache needs before it can draw.
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.buildDrawingCache();
		Bitmap bmp = v.getDrawingCache();
		Matrix matrix = new Matrix();
		// Rebuilds the bitmap from the drawing cache through a default Matrix at full width and
		// height, with filtering on.
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		return bmp;
	}

}
