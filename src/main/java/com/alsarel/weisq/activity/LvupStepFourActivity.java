/*
 * Shows a package's picture and description from the intent's LvupStepBean and lets a member whose
 * grade is 0 or null buy it. The commit button branches on the bean's pay method: 1 upgrades
 * directly through updateVip, while 2 and 3 first place an order through payVipOrder. success()
 * then chains that order into orderPay or orderPayUnionpay, whose payloads go to Tools.onlinePay
 * with mHandler or to the UnionPay SDK, which reports back in onActivityResult. Each request
 * starts the progress dialog, and the response handlers stop it; mGoldInOrder carries the order's
 * gold value from the order response to the payment response.
 */
package com.alsarel.weisq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.alsarel.weisq.bean.LvupStepBean;
import com.alsarel.weisq.bean.OrderDetail;
import com.alsarel.weisq.bean.UpdateVip;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.OnlinepayHandler;
import com.alsarel.weisq.util.Tools;

/**套餐详情**/
public class LvupStepFourActivity extends BaseActivity implements View.OnClickListener, OnRequestListener{

	private ImageView ivSmpic;
	private TextView tvDes;
	private Button btnCommit;
	
	private LvupStepBean lvupdata;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before anything reads lvupdata; if the extra is missing, lvupdata is null and
		// the getPkgpicb call below throws.
		getIntentData();
		super.addViews(R.layout.lvup_step_four_layout, R.drawable.btn_back_selector, "套餐详情", null);
		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);
		super.setButtonLeftOnClickListener(this);
		ivSmpic = (ImageView)findViewById(R.id.iv_lvup_step_four_picb);
		tvDes = (TextView)findViewById(R.id.tv_lvup_step_four_des);
		btnCommit = (Button)findViewById(R.id.btn_lvup_step_four_commit);
		if (!TextUtils.isEmpty(lvupdata.getPkgpicb())) {
			// The loading image stays until a bitmap is available; both the returned bitmap and
			// the callback's bitmap are scaled with setBitmapScaleXY before display.
			ivSmpic.setImageResource(R.drawable.img_loading_data);
			BitmapLoader mBitmapLoader = new BitmapLoader(this,WeisqApplication.getScreenWidth(this),0);
			Bitmap bitmapCache = mBitmapLoader.loadBitmap(ivSmpic,lvupdata.getPkgpicb(), new BitmapLoader.ImageCallBack() {
				@Override
				public void imageLoad(final ImageView imgview,Bitmap bitmap) {
					// A null bitmap in the callback falls back to bg_item_seller_act.
					if (bitmap != null) {
						Tools.setBitmapScaleXY(LvupStepFourActivity.this,imgview, bitmap);
						imgview.setImageBitmap(bitmap);
					}else{
						imgview.setImageResource(R.drawable.bg_item_seller_act);
					}
				}
			});
			// A bitmap returned directly by loadBitmap is shown right away, in the same way the
			// callback does.
			if (bitmapCache != null) {
				Tools.setBitmapScaleXY(LvupStepFourActivity.this, ivSmpic, bitmapCache);
				ivSmpic.setImageBitmap(bitmapCache);
			}
		}
		
		/*****************************套餐详情***********************************/
		tvDes.setText(lvupdata.getPkgdes());
		/****************************确认购买************************************/
		if (!Tools.is0orNull(WeisqApplication.getMember(this).getGrade())) {//已经是vip
			btnCommit.setEnabled(false);
			btnCommit.setText("确认购买");
			btnCommit.setBackgroundColor(getResources().getColor(R.color.btn_unenable));
		}else{
			btnCommit.setOnClickListener(this);
		}
	}
	
	private void getIntentData(){
		this.lvupdata = (LvupStepBean)getIntent().getSerializableExtra("KEY_LVUP_DATA");
	}
	
	//购买套餐
	private void updateVip(){
		this.startProgressDialog();
		RequestService.updateVip(this,WeisqApplication.token,
				WeisqApplication.getMember(this).getMEMBER_ID(),lvupdata.getIdcard(),lvupdata.getName(),
				lvupdata.getVipcard(),lvupdata.getPkgid(),lvupdata.getFhnum(),lvupdata.getConsigneeid()
				,lvupdata.getProvincecode(),lvupdata.getCitycode(),lvupdata.getAreacode());
	}
	//购买套餐单独下单
	private void payVipOrder(String paymethod){
		this.startProgressDialog();
		RequestService.payVipOrder(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID(), 
				lvupdata.getIdcard(), lvupdata.getName(), lvupdata.getPkgid(), lvupdata.getFhnum(), lvupdata.getConsigneeid(),
				lvupdata.getProvincecode(), lvupdata.getCitycode(), lvupdata.getAreacode(),paymethod, lvupdata.getGold());
	}
	
	private void gotoSuccess(){
		Intent intent = new Intent(this,LvupSuccessActivity.class);
		this.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_lvup_step_four_commit:
			// A pay method other than 1, 2 or 3 does nothing and starts no progress dialog.
			if (lvupdata.getPaymethod() == 1) {
				updateVip();
			}
			else if (lvupdata.getPaymethod() == 2) {
				payVipOrder("ORD012");
			}
			//银联
			else if (lvupdata.getPaymethod() == 3) {
				payVipOrder("ORD016");
			}
			break;

		case R.id.llt_title_left://返回
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Empty until an order reply arrives; it is read when the payment reply comes back.
	 */
	private String mGoldInOrder = "";
	@SuppressLint("HandlerLeak")
	private OnlinepayHandler mHandler = new OnlinepayHandler(){

		@Override
		public void paySuccess(Object msgobj) {
			gotoSuccess();
			StatService.onEvent(LvupStepFourActivity.this, "event_confirm_order_ali", "支付宝下单", 1);
		}

		@Override
		public void payFail(Object msgobj) {
			if (msgobj == null) {
				showToast("支付失败");
			}else{
				showToast(msgobj.toString());
			}
			Tools.backToHomepage(LvupStepFourActivity.this, 2);	
		}
		
	};
	
	@Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
      if (data != null) {
          //通过payment返回支付结果
          String result = data.getExtras().getString("pay_result");  
          // The result is compared case-insensitively; any value other than success, fail or
          // cancel is ignored without feedback.
          if (!TextUtils.isEmpty(result)) {
        	  if( result.equalsIgnoreCase("success")){
        		  showToast("支付成功，到账时间可能存在短暂延迟");
        		  StatService.onEvent(this, "event_confirm_order_uppay", "用户银联下单", 1);
        		  gotoSuccess();
        	   }else if(result.equalsIgnoreCase("fail")){
        		   showToast("您的订单支付失败了");
        		   Tools.backToHomepage(this, 2);
        	   }else if(result.equalsIgnoreCase("cancel")){
        		   showToast("您取消了支付");
        		   Tools.backToHomepage(this, 2);	
        	   }
		   }
	   }
    }

	@Override
	public void fail(Events<Enum<?>> event, Object data) {
		this.stopProgress();
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error)data;
		DialogUtil.showErrorToast(this, error);
		String errorId = error.getId();
		// For error id "0001" the token is reloaded, but the callback ignores the outcome, so the
		// failed request is not retried.
		if("0001".equals(errorId)){
			WeisqApplication mApplication = (WeisqApplication)getApplication();
			mApplication.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean success) {
					
				}
			});
		}
	}

	@Override
	public void success(Events<Enum<?>> event, Object data) {
		RequestMethod method = (RequestMethod)event.type;
		switch (method) {
		case updateVip:
			this.stopProgress();
			UpdateVip temp = (UpdateVip)data;
			if (temp == null) {
				showToast("升级失败");
			}else{
				// The new grade is written to the cached member and saved through setMember, so
				// onCreate's grade check disables the button on a later visit.
				WeisqApplication.getMember(this).setGrade(temp.getGrade());
				WeisqApplication.setMember(this, WeisqApplication.getMember(this));
				gotoSuccess();
			}
			break;
		case payVipOrder:
			// The progress dialog stays open here because a payment request follows; the OrderPay
			// and OrderPayUnionpay cases stop it.
			OrderDetail orderDetail = (OrderDetail) data;
			if (orderDetail != null) {
				mGoldInOrder = orderDetail.getPaygoldcoin();
				if (lvupdata.getPaymethod() == 2) {
					RequestService.orderPay(LvupStepFourActivity.this,
							WeisqApplication.token, orderDetail.getORDER_ID());
				}
				// 银联
				else if (lvupdata.getPaymethod() == 3) {
					RequestService.orderPayUnionpay(LvupStepFourActivity.this,
							WeisqApplication.token, orderDetail.getORDER_ID());
				}
			} else {
				this.stopProgress();
				showToast("下单失败");
			}
			break;
		case OrderPay:
			stopProgress();
			// When paygoldcoin parses to exactly 20000, the payment step is skipped: "20000" goes
			// straight to gotoSuccess, while "15000" continues to the payload.
			if (!TextUtils.isEmpty(mGoldInOrder)
					&& Integer.parseInt(mGoldInOrder) == 20000) {
				gotoSuccess();
				return;
			}

			AliPay aliPay = (AliPay) data;
			// With a null payload, the progress is stopped and nothing else happens.
			if (aliPay != null) {
				Tools.onlinePay(LvupStepFourActivity.this, mHandler,
						aliPay.getData());
			}
			break;
		case OrderPayUnionpay:
			stopProgress();
			if (!TextUtils.isEmpty(mGoldInOrder)
					&& Integer.parseInt(mGoldInOrder) == 20000) {
				gotoSuccess();
				return;
			}

			AliPay yilTemp = (AliPay) data;
			// The payload is rejected when it is null, empty or the literal text "null"; the user
			// is then sent home.
			if (yilTemp == null
					|| TextUtils.isEmpty(yilTemp.getData())
					|| "null".equals(yilTemp.getData())) {
				showToast("支付参数有错误");
				Tools.backToHomepage(LvupStepFourActivity.this, 2);
			} else {
				// Starts the UnionPay payment with the payload and "00" as the last argument; its
				// result returns through onActivityResult.
				UPPayAssistEx.startPayByJAR(LvupStepFourActivity.this,
						PayActivity.class, null, null, yilTemp.getData(), "00");
			}
			break;
		default:
			// Other request types only close the progress dialog.
			this.stopProgress();
			break;
		}	
	}
	
}
