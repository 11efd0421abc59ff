/*
 * Invite-friends promotion screen with an SMS button and a WeChat Moments button. Each button
 * first calls checkLogined, which shows the login dialog and blocks the action when no member is
 * stored. SMS opens CommendSmsActivity, and WeChat shares through the application's shareToWeChat
 * with the Moments platform name.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;

public class PlaActDetailActivity2 extends BaseActivity implements View.OnClickListener {

	private ImageView ivBg1; // 背景图1
	private ImageView ivBg2; // 背景图2
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		super.addViews(R.layout.pla_act_detail2_layout, R.drawable.btn_back_selector,
				"邀约好友得2元", null);
		super.setButtonLeftOnClickListener(this);
		super.onCreate(savedInstanceState);
		ivBg1 = (ImageView) findViewById(R.id.iv_pla_act_detail2_bg1);
		ivBg2 = (ImageView) findViewById(R.id.iv_pla_act_detail2_bg2);
		findViewById(R.id.iv_pla_act_detail2_msg).setOnClickListener(this);
		findViewById(R.id.iv_pla_act_detail2_wechat).setOnClickListener(this);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// 调用百度统计
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	/**
	 * 判断用户是否已登录
	 */
	private boolean checkLogined() {
		// A null member means the user is not logged in, so the login dialog opens and false tells
		// onClick to skip the action.
		if (WeisqApplication.getMember(this) == null) {
			DialogUtil.creatLoginDialog(this);
			return false;
		}
		return true;
	}
	
	@Override
	public void onClick(View v) {
		// There is no default branch, so taps on other views do nothing.
		switch (v.getId()) {
		case R.id.iv_pla_act_detail2_msg:
			if (checkLogined()) {
				Intent intent = new Intent(this, CommendSmsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_pla_act_detail2_wechat:
			if (checkLogined()) {
				WeisqApplication application = (WeisqApplication) getApplication();
				// WechatMoments.NAME selects ShareSDK's Moments platform as the share target.
				application.shareToWeChat(this, WechatMoments.NAME);
			}
			break;
		case R.id.llt_title_left:
			finish();
			break;
		}
	}

}
