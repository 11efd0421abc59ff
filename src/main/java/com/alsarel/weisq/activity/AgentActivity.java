/*
 * Shows the current member's agent details on one screen. onCreate registers the activity in the
 * application's shared activity list, hands the layout and back button to the base class, binds
 * the text views, fires one getVipMemberInfo request and shows a progress bar. The request answers
 * through success or fail: success fills every text view from the returned bean, while fail shows
 * an error toast and, for error id "0001", asks the application to reload its token.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetVipMemberInfo;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;

public class AgentActivity extends BaseActivity implements OnRequestListener {

	private TextView mTvName;
	private TextView mTvLv;
	private TextView mTvArea;
	private TextView mTvSheyuan;
	private TextView mTvShanghu;
	private TextView mTvSheyuanNew;
	private TextView mTvJfFenhong;
	private TextView mTvJbFenhong;
	private TextView mTvJbShouyi;
	private RelativeLayout mRlJbShowyi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		// Layout, back icon and title go to the base class before super.onCreate, and findViewById
		// only runs after super.onCreate.
		super.addViews(R.layout.agent_layout, R.drawable.btn_back_selector,
				"代理商信息", null);
		super.setButtonLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		super.onCreate(savedInstanceState);
		mTvName = (TextView) findViewById(R.id.tv_agent_name);
		mTvLv = (TextView) findViewById(R.id.tv_agent_lv);
		mTvArea = (TextView) findViewById(R.id.tv_agent_area);
		mTvSheyuan = (TextView) findViewById(R.id.tv_agent_num_sheyuan);
		mTvShanghu = (TextView) findViewById(R.id.tv_agent_shanghu);
		mTvSheyuanNew = (TextView) findViewById(R.id.tv_agent_sheyuan_new);
		mTvJfFenhong = (TextView) findViewById(R.id.tv_agent_jf_fenhong);
		mTvJbFenhong = (TextView) findViewById(R.id.tv_agent_jb_fenhong);
		mTvJbShouyi = (TextView) findViewById(R.id.tv_agent_jb_shouyi);
		mRlJbShowyi = (RelativeLayout) findViewById(R.id.rl_agent_jb_shouyi);
		// Tapping the gold-earnings row opens AgentCoinBenefitActivity; nothing is passed in the
		// intent.
		mRlJbShowyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AgentActivity.this,
						AgentCoinBenefitActivity.class);
				startActivity(intent);
			}
		});
		// The request uses the global token and the stored member's id, and its reply comes back
		// through success or fail on this listener.
		RequestService.getVipMemberInfo(AgentActivity.this,
				WeisqApplication.token,
				WeisqApplication.getMember(AgentActivity.this).getMEMBER_ID());
		// The progress bar is stopped in fail, or in success only for the getVipMemberInfo case.
		super.startProgressBar();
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
	public void fail(Events<Enum<?>> events, Object obj) {
		super.stopProgressBar();
		Error error = (Error) obj;
		DialogUtil.showErrorToast(AgentActivity.this, error);
		// The callback below is empty, so after a token reload the member info request is not sent
		// again.
		if ("0001".equals(error.getId())) {
			WeisqApplication application = (WeisqApplication) getApplication();
			application.loadToken(AgentActivity.this,
					new WeisqApplication.GettokenCallback() {
						@Override
						public void gettokenFinish(boolean sucseed) {
						}
					});
		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object obj) {
		// Other request types fall to default and leave the progress bar running.
		switch ((RequestMethod) events.type) {
		case getVipMemberInfo:
			super.stopProgressBar();
			GetVipMemberInfo getVipMemberInfo = (GetVipMemberInfo) obj;
			mTvName.setText(getVipMemberInfo.getMEMBERNAME());
			mTvLv.setText(getVipMemberInfo.getVIPLEVEL());
			// Province, city and area are joined with no separator, so "A", "B", "C" shows as
			// "ABC".
			mTvArea.setText(getVipMemberInfo.getAPROVINCE()
					+ getVipMemberInfo.getACITY() + getVipMemberInfo.getAAREA());
			mTvSheyuan.setText(getVipMemberInfo.getVIP_TOTAL());
			mTvShanghu.setText(getVipMemberInfo.getSTORE_TOTAL());
			mTvSheyuanNew.setText(getVipMemberInfo.getADD_VIP());
			mTvJfFenhong.setText(getVipMemberInfo.getBONUS());
			mTvJbFenhong.setText(getVipMemberInfo.getYESTERDAY_MARKET_GOLD());
			mTvJbShouyi.setText(getVipMemberInfo.getYESTERDAY_GOLD());
			break;
		default:
			break;
		}
	}
}
