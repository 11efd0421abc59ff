/*
 * Builds the vault menu screen from the logged-in member's id, grade and agent flag. Those values
 * decide which menu rows are shown, and each tapped row opens a different activity. When the grade
 * check passes, one micro power request is sent with this activity as listener. A successful reply
 * fills two four-decimal values and keeps a note string that is later handed to the sell screen,
 * while a failure shows the error; both paths end by clearing the loading state. onResume checks
 * the grade again each time to decide whether to reveal the agent row.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.bean.MicropowerInfo;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.text.DecimalFormat;

public class VaultActivity extends BaseActivity implements OnRequestListener, View.OnClickListener {

	private RelativeLayout coinBenefit; // 均每日微宝回报前100
	private RelativeLayout agentInfo; // 代理人信息
	private RelativeLayout coinMarket; // 微币市场
	private RelativeLayout goldCollecting; // 微币收集
	private RelativeLayout goldSell; // 微币拍卖
	private RelativeLayout micropowerDistribution; // 微动力分配主页
	private TextView tvMicropowerDistribution, tvMicropowerNow;
	private RelativeLayout micropowerNow; // 微动力当前页
	/**
	 * Holds the raw value from the response first, then its formatted text.
	 */
	private String micropowerValue = "";// 微动力当前值
	private String microDistributionValue = "";
	private WeisqApplication application;

	/**
	 * Note from the micro power response. It stays empty until success runs and is passed as the
	 * "sellInfo" extra when the sell row is tapped.
	 */
	private String sellInfo = "";
	private String memberId = "";
	private String grade = "";
	private String isAgent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers this screen in the application's shared activity list before the layout is set
		// up.
		WeisqApplication.listActivities.add(VaultActivity.this);
		addViews(R.layout.vault_activity_layout, R.drawable.btn_back_selector, "金库", null);
		super.onCreate(savedInstanceState);
		application = (WeisqApplication) getApplication();
		Login loginInfo = WeisqApplication.getMember(this);

		// Without a login the three fields keep their empty defaults, so initViews decides row
		// visibility from empty strings.
		if (loginInfo != null) {
			memberId = loginInfo.getMEMBER_ID();
			grade = loginInfo.getGrade();
			isAgent = loginInfo.getIsAgent();
		}

		// 初始化按钮并监听
		initViews();
		initListener();
	}

	/**
	 * 初始化视图
	 */
	public void initViews() {
		agentInfo = (RelativeLayout) findViewById(R.id.rlt_vault_agentinfo);
		coinBenefit = (RelativeLayout) findViewById(R.id.rlt_coin_benefit);
		coinMarket = (RelativeLayout) findViewById(R.id.rlt_coin_market);
		goldCollecting = (RelativeLayout) findViewById(R.id.rlt_gold_collecting);
		goldSell = (RelativeLayout) findViewById(R.id.rlt_gold_sell);
		micropowerDistribution = (RelativeLayout) findViewById(R.id.rlt_micropower_distribution);
		tvMicropowerDistribution = (TextView) findViewById(R.id.tv_micropower_distribution);
		micropowerNow = (RelativeLayout) findViewById(R.id.rlt_micropower_now);
		tvMicropowerNow = (TextView) findViewById(R.id.tv_micropower_now);
		
        // 微动力分配规则
        if (Tools.is0orNull(grade)) {
            micropowerDistribution.setVisibility(View.GONE);
            micropowerNow.setVisibility(View.GONE);
        } else {
            micropowerDistribution.setVisibility(View.VISIBLE);// 微动力分配主页
            micropowerNow.setVisibility(View.VISIBLE); // 微动力当前页

            // The reply arrives through success or fail, which update the two TextViews looked up
            // above.
            RequestService.microPower(this, WeisqApplication.token, memberId);
            loadingData();
        }

		// Only the four values "0" to "3" are handled. Any other value, including the empty
		// default, leaves both rows as the layout sets them.
		if ("1".equals(isAgent)) { // 是微币收集中心
			goldSell.setVisibility(View.GONE);
			goldCollecting.setVisibility(View.VISIBLE);
		} else if ("2".equals(isAgent)) { // 是微币拍卖中心
			goldSell.setVisibility(View.VISIBLE);
			goldCollecting.setVisibility(View.GONE);
		} else if ("0".equals(isAgent)) { // 不是微币中心
			goldSell.setVisibility(View.GONE);
			goldCollecting.setVisibility(View.GONE);
		} else if ("3".equals(isAgent)) { // 既是微币收集中心又是微币拍卖中心
			goldSell.setVisibility(View.VISIBLE);
			goldCollecting.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化监听
	 */
	public void initListener() {
		agentInfo.setOnClickListener(this);
		coinBenefit.setOnClickListener(this);
		coinMarket.setOnClickListener(this);
		goldCollecting.setOnClickListener(this);
		goldSell.setOnClickListener(this);
		micropowerDistribution.setOnClickListener(this); // 微动力分配规则
		// The title bar's left button reports to onClick with the id llt_title_left.
		super.setButtonLeftOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.llt_title_left:
			finish();
			break;
		case R.id.rlt_vault_agentinfo: // 代理人信息
			intent = new Intent(this, AgentActivity.class);
			startActivity(intent);
			break;
		case R.id.rlt_coin_benefit: // 均每日微宝回报前100
			intent = new Intent(this, CoinBenefitActivity.class);
			startActivity(intent);
			break;
		case R.id.rlt_coin_market: // 微币市场
			intent = new Intent(this, GMktTabActivity.class);
			startActivity(intent);
			break;
		case R.id.rlt_gold_collecting: // 微币收集
			intent = new Intent(this, CoinCollectionActivity.class);
			startActivity(intent);
			break;
		case R.id.rlt_gold_sell: // 微币拍卖
			intent = new Intent(this, CoinSellActivity.class);
			// Carries whatever the last successful response held, or an empty string if no reply
			// has arrived yet.
			intent.putExtra("sellInfo", sellInfo);
			startActivity(intent);
			break;
		// 微动力分配规则
		case R.id.rlt_micropower_distribution:
			intent = new Intent(this, WeidongliFPZActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		String errorId = error.getId();
		DialogUtil.showErrorToast(this, error);
		// Every error is shown as a toast first, and only the error id "0001" also triggers a
		// token reload.
		if ("0001".equals(errorId)) {
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean isSuccess) {
				}
			});
		}
		// Runs for every failure so the loading view and progress bar do not stay on screen.
		loadingDataSuccess();
		stopProgressBar();
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		MicropowerInfo mp = (MicropowerInfo) data;
		if (mp != null) {
			sellInfo = mp.getMicroNote();
			// If Double.parseDouble rejects a value, the catch skips both setText calls and the
			// TextViews keep their old text. This can happen even after micropowerValue has
			// already been reformatted.
			try {
				micropowerValue = mp.getMicroPower();
				microDistributionValue = mp.getMicroPowerValue();
				// The pattern always prints four decimals: for example "12.5" becomes "12.5000",
				// and "0.123456" rounds to "0.1235".
				DecimalFormat df = new DecimalFormat("0.0000");
				if (Tools.is0orNull(micropowerValue)) {
					micropowerValue = "0.0000";
				} else {
					micropowerValue = df.format(Double.parseDouble(micropowerValue));
				}

				if (Tools.is0orNull(microDistributionValue)) {
					microDistributionValue = "0.0000";
				} else {
					microDistributionValue = df.format(Double.parseDouble(microDistributionValue));
				}

				tvMicropowerNow.setText(micropowerValue);
				tvMicropowerDistribution.setText(microDistributionValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached whether or not the response was null or failed to parse.
		loadingDataSuccess();
		stopProgressBar();
	}

	@Override
	protected void onResume() {
		// 如果个人信息的等级为代理,则展示代理人信息按钮
		Login loginInfo = WeisqApplication.getMember(this);
		if (loginInfo != null) {
			// The row is only ever made visible here and never hidden again, so once shown it
			// stays shown for this activity's life.
			if ("3".equals(loginInfo.getGrade()) || "4".equals(loginInfo.getGrade())) {
				agentInfo.setVisibility(View.VISIBLE);
			}
		}
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
