/*
 * Shows the member's invite code as text and as a QR image, and offers two ways to pass it on:
 * sending it by SMS through CommendSmsActivity, or sharing to WeChat Moments through the
 * application object.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.Tools;

/**
 * 我的推荐码页面
 * */
public class AccountRecomcodeActivity extends BaseActivity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers this screen in the application's shared activity list.
		WeisqApplication.listActivities.add(this);
		super.addViews(R.layout.account_recomcode_layout, R.drawable.btn_back_selector, "我的邀约码", null);
		super.setButtonLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		super.onCreate(savedInstanceState);
		
		ImageView iv = (ImageView)findViewById(R.id.iv_recomcode_tjm);
		// The QR payload is the code prefixed with "weisq:", drawn at size 300; the member is read
		// without a null check, so a logged-in member is a precondition for this screen.
		Bitmap bit = Tools.createQRCode("weisq:"+WeisqApplication.getMember(this).getRECCODE(),300);
		iv.setImageBitmap(bit);
		
		((TextView)findViewById(R.id.tv_recomcode_tjm)).setText("我的邀约码:"+WeisqApplication.getMember(this).getRECCODE());
		
		findViewById(R.id.btn_recomcode_inv).setOnClickListener(this);
		findViewById(R.id.btn_recomcode_wechat).setOnClickListener(this);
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
		case R.id.btn_recomcode_inv:
			Intent intent = new Intent(this, CommendSmsActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_recomcode_wechat:
			// Sharing runs through the application instance, with WechatMoments.NAME choosing the
			// Moments platform.
			WeisqApplication application=(WeisqApplication) getApplication();
			application.shareToWeChat(this,WechatMoments.NAME);
			break;
		default:
			break;
		}
	}
}
