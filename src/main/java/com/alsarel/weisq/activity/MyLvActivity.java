/*
 * Shows the signed-in member's level screen and sends taps on its rows to related screens.
 * onCreate builds the layout and finds the two text views, and onResume refills them from
 * WeisqApplication.getMember each time the screen returns. Most rows open another activity at
 * once, but the referrer row may send an asynchronous getrecommend request with this activity as
 * listener. The answer arrives in success or fail, and both stop the progress bar that itemClick
 * started.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.RecommendMember;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

public class MyLvActivity extends BaseActivity implements OnRequestListener {

	private TextView mTvLv;

	private TextView mTvVipdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout, back icon and title go to the base class before super.onCreate runs, and the
		// findViewById lookups come only after it.
		super.addViews(R.layout.mylv_layout, R.drawable.btn_back_selector, "我的等级", null);
		super.setButtonLeftOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		super.onCreate(savedInstanceState);

		mTvVipdate = (TextView) findViewById(R.id.tv_mylv_vipdate);
		mTvLv = (TextView) findViewById(R.id.tv_mylv_lv);

	}

	@Override
	protected void onResume() {
		// The views are refilled on every resume rather than once in onCreate, so member data
		// changed while another screen was in front shows on return.
		setData();
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * The referrer row can end without an Intent: when a referrer id is set, it starts a request
	 * and leaves intent null, so success opens the result screen instead.
	 */
	public void itemClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rlt_mylv_vip:
			intent = new Intent(this, VipRechargeActivity.class);
			break;
		case R.id.rlt_mylv_vip_jb:// VIP赠送列表
			intent = new Intent(this, VipCommendCoinListActivity.class);
			break;
		case R.id.rlt_mylv_yjtc:// 佣金提成
			intent = new Intent(this, BenefitHistoryActivity.class);
			break;
		case R.id.rlt_mylv_tjr:// 推荐人
			// An empty or null referrer id opens the screen for setting one; otherwise the
			// referrer's details are fetched first.
			if (TextUtils.isEmpty(WeisqApplication.getMember(this).getRECOMMEND_MEMBER_ID())) {
				intent = new Intent(this, RecommendMemberSetActivity.class);
			} else {
				startProgressBar();
				RequestService.getrecommend(this, WeisqApplication.token,
						WeisqApplication.getMember(this).getMEMBER_ID());
			}
			break;
		case R.id.rlt_mylv_sj:
			intent = new Intent(this, LvupStepThreeActivity.class);
			break;

		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void setData() {
		if (WeisqApplication.getMember(this) != null) {

			// With no nickname only the level string is shown, rather than "nickname: level".
			if (TextUtils.isEmpty(WeisqApplication.getMember(this).getNICK_NAME())) {
				mTvLv.setText(Tools.getMemberLvStr(this));
			} else {
				mTvLv.setText(WeisqApplication.getMember(this).getNICK_NAME() + ": " + Tools.getMemberLvStr(this));
			}
			// The expiry line is hidden entirely when no date is stored.
			if (TextUtils.isEmpty(WeisqApplication.getMember(this).getVipedate())) {
				mTvVipdate.setVisibility(View.GONE);
			} else {
				mTvVipdate.setVisibility(View.VISIBLE);
				mTvVipdate.setText("VIP会员到期时间: " + WeisqApplication.getMember(this).getVipedate());
			}
			// The upgrade row is hidden when Tools.is0orNull returns false for the grade, and
			// nothing here makes it visible again.
			if (!Tools.is0orNull(WeisqApplication.getMember(this).getGrade())) {
				findViewById(R.id.rlt_mylv_sj).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		stopProgressBar();
		Error e = (Error) data;
		DialogUtil.showErrorToast(this, e);
		// Error id "0001" triggers a token reload whose callback is empty, so the failed request
		// is not sent again.
		if ("0001".equals(e.getId())) {
			WeisqApplication application = (WeisqApplication) getApplication();
			application.loadToken(this, new GettokenCallback() {

				@Override
				public void gettokenFinish(boolean istokenClear) {
				}
			});
		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		stopProgressBar();
		// Only getrecommend is handled, and its data is passed on as a RecommendMember extra under
		// "key_recommend_member".
		switch ((RequestMethod) events.type) {
		case getrecommend:
			RecommendMember recom = (RecommendMember) data;
			Intent intent = new Intent(this, RecommendMemberActivity.class);
			intent.putExtra("key_recommend_member", recom);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
