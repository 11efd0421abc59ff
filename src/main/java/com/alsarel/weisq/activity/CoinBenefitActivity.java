/*
 * Shows the signed-in member's gold-coin balance and four rows (yesterday, today, this week, this
 * month). Each row opens CoinBenefitDetailsActivity with a display label under KEY_RQ and a period
 * code under KEY_TYPE. Member id and balance are read once in onCreate, and then one income
 * request for "month" is sent with this activity as listener. Its success only stores RQ, which
 * becomes the today row's label. Its failure shows the error and, for code "0001", reloads the
 * token.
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
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GoldcoinIncome;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;

public class CoinBenefitActivity extends BaseActivity implements View.OnClickListener,OnRequestListener{
	
	private RelativeLayout RlYesterday,RlToday,RlWeek,RlMonth;
	private TextView tvCoinIncome;
	/**
	 * Both stay at these defaults when no member is stored, so the request goes out with an empty
	 * id and the balance reads 0.
	 */
	private String memberId="";
	private String coins="0";
	public static String KEY_RQ="rq";
	public static String KEY_TYPE="type";
	/**
	 * Empty until success stores the server's value, so a tap on the today row before that passes
	 * an empty label.
	 */
	private String RQ="";
	private WeisqApplication application;
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.coin_benefit_activity, R.drawable.btn_back_selector, "金币收益", null);	
		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);
		application = (WeisqApplication) getApplication();
		if (WeisqApplication.getMember(this)!=null) {
			memberId=WeisqApplication.getMember(this).getMEMBER_ID();
			coins=WeisqApplication.getMember(this).getGOLDCOIN();
		}
		initView();
		initListener();
		startProgressBar();
		// The spinner started just before is stopped by either success or fail.
		RequestService.getGoldcoinIncome(this, WeisqApplication.token, memberId,"month");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);	
	}
	public void initView() {
		tvCoinIncome=(TextView) findViewById(R.id.tv_coinincome);
		RlYesterday=(RelativeLayout) findViewById(R.id.rlt_benefit_yesterday);
		RlToday=(RelativeLayout) findViewById(R.id.rlt_benefit_today);
		RlWeek=(RelativeLayout) findViewById(R.id.rlt_benefit_week);
		RlMonth=(RelativeLayout) findViewById(R.id.rlt_benefit_month);
		tvCoinIncome.setText(coins);
	}
	
	public void initListener(){
		super.setButtonLeftOnClickListener(this);
		RlYesterday.setOnClickListener(this);
		RlToday.setOnClickListener(this);
		RlWeek.setOnClickListener(this);
		RlMonth.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Built on every click but started only for the four rows; the back button finishes
		// instead.
		Intent intent=new Intent(this, CoinBenefitDetailsActivity.class);
		switch (v.getId()) {
		case R.id.rlt_benefit_yesterday:
			intent.putExtra(KEY_RQ,"昨日");
			intent.putExtra(KEY_TYPE,"yesterday");
			startActivity(intent);
			break;
		case R.id.rlt_benefit_today:
			intent.putExtra(KEY_RQ,RQ);
			intent.putExtra(KEY_TYPE,"today");
			startActivity(intent);
			break;
		case R.id.rlt_benefit_week:
			intent.putExtra(KEY_RQ,"本周");
			intent.putExtra(KEY_TYPE,"week");
			startActivity(intent);
			break;
		case R.id.rlt_benefit_month:
			intent.putExtra(KEY_RQ,"本月");
			intent.putExtra(KEY_TYPE,"month");
			startActivity(intent);
			break;
		case R.id.llt_title_left:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		Error err=(Error) data;
		String errId=err.getId();
		DialogUtil.showErrorToast(this, err);
		// The reload callback is empty, so the failed income request is not sent again and RQ
		// stays as it was.
		if ("0001".equals(errId)) {
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean result) {		
				}
			});
		}
		stopProgressBar();
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		GoldcoinIncome gci=(GoldcoinIncome) data;
		// A null result leaves RQ unchanged, and the balance on screen is never updated from this
		// response.
		if(gci!=null){
			RQ=gci.getRQ();	
		}
		stopProgressBar();
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);	
	}

}
