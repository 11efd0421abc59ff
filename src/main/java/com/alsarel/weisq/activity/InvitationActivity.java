/*
 * Invitation page that shows the member's invitation code as text and as a QR code, then offers
 * ways to share it. The QR code is 400 pixels and encodes "weisq:" followed by the code, so
 * another client can tell it from other scanned text. One click handler serves the two WeChat
 * share buttons, the SMS screen, the back icon and the history list opened from the title bar.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alsarel.weisq.R;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.Tools;

public class InvitationActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnWcMoument;
	private Button btnWcFriend;
	private Button btnMsg;

	/**
	 * One icon passed to addViews for the title bar's right side.
	 */
	private int[] ic = { R.drawable.invitation_reco_ic };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.addViews(R.layout.invitation_layout, R.drawable.btn_back_selector, "邀约",
				ic);
		super.onCreate(savedInstanceState);
		initViews();
		setOncks();
		ImageView iv = (ImageView) findViewById(R.id.iv_invitation_tjm);
		// The code is read twice from getMember, once for the image and once for the label below
		// it.
		iv.setImageBitmap(Tools.createQRCode("weisq:"+WeisqApplication.getMember(
				this).getRECCODE(), 400));
		
		TextView tv = (TextView) findViewById(R.id.tv_invitation_tjm);
		tv.setText("我的邀约码:"+WeisqApplication.getMember(
				this).getRECCODE());
	}

	private void initViews() {
		// This activity also receives the right title button's clicks, handled in onClick.
		setButtonRightOneOnClickListener(this);
		btnWcMoument = (Button) findViewById(R.id.btn_invitation_wcmoument);
		btnWcFriend = (Button) findViewById(R.id.btn_invitation_wcfriend);
		btnMsg = (Button) findViewById(R.id.btn_invitation_msg);
	}

	private void setOncks() {
		btnWcFriend.setOnClickListener(this);
		btnWcMoument.setOnClickListener(this);
		btnMsg.setOnClickListener(this);
		super.setButtonLeftOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_invitation_wcmoument:
			((WeisqApplication) getApplication()).shareToWeChat(this,
					WechatMoments.NAME);
			break;
		case R.id.btn_invitation_wcfriend:
			((WeisqApplication) getApplication()).shareToWeChat(this,
					Wechat.NAME);
			break;

		case R.id.btn_invitation_msg:
			Intent intent2Sms = new Intent(this, CommendSmsActivity.class);
			startActivity(intent2Sms);
			break;
		case R.id.llt_title_left:
			finish();
			break;
		// Clicks from llt_title_right_three open the recommendation history list.
		case R.id.llt_title_right_three:
			Intent intent = new Intent(this, RecommendHistoryListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
