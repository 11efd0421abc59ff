/*
 * Shows the member's gold-coin balance and micro-power values and links to the coin, agent and
 * selling screens. onResume reads the logged-in member to fill the balance and choose which
 * buttons show. If the member has a grade, it then requests micro-power data with this activity as
 * the listener. success formats the two values to four decimals, and fail shows the error and may
 * reload the token. onClick sends each tapped view to its screen.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

/**
 * 我的金币(个人钱包)
 */
public class MyPurse extends BaseActivity implements OnRequestListener, View.OnClickListener {
	private TextView tvJb; // 金币
	private WeisqApplication application;
	private TextView goldCollecting;//微收币
	private TextView goldSell;//微售币
	
	private TextView micrDistribution;//微动力分配值
	private TextView micrNow;//当前微动力
	private TextView agentinfo; //代理信息
	private String micropowerValue ="";//当前微动力
	private String microDistributionValue ="";//微动力分配指
	private String sellInfo ="";//备注
	/**
	 * These three are filled from the member in onResume and keep their last values when no member
	 * is found.
	 */
	private String memberId = "";
	private String grade = "";
	private String isAgent = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.addViews(R.layout.my_purse_layout, R.drawable.btn_back_selector, "我的金币", null);
		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);
		tvJb = (TextView) findViewById(R.id.tv_mypurse_jb);
		application = (WeisqApplication) getApplication();
		agentinfo = (TextView) findViewById(R.id.tv_agentinfo);
		micrDistribution = (TextView) findViewById(R.id.tv_micropower_distribution);
		micrNow = (TextView) findViewById(R.id.tv_micropower_now);
		goldCollecting = (TextView) findViewById(R.id.tv_gold_collecting);
		goldSell = (TextView) findViewById(R.id.tv_gold_sell);
		
		tvJb.setOnClickListener(this);
		// The agent-info view is shown only for grades "3" and "4", in onResume.
		agentinfo.setOnClickListener(this);
		goldCollecting.setOnClickListener(this);
		goldSell.setOnClickListener(this);
		// The title back button shares this onClick and is matched by its id llt_title_left.
		super.setButtonLeftOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_mypurse_jb:
			intent = new Intent(this,CoinBenefitActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_agentinfo:
			intent = new Intent(this,AgentInforActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_micropower_distribution://微动力分配指
			intent = new Intent(this,WeidongliFPZActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_micropower_now://当前微动力
			intent = new Intent(this,WeidongliJRActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_gold_collecting://微收币
			intent = new Intent(this,CoinCollectionActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_gold_sell://微售币
			intent = new Intent(this,CoinSellActivity.class);
			// sellInfo is the note from the last successful micro-power reply and stays empty
			// until one arrives.
			intent.putExtra("sellInfo", sellInfo);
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
	public void fail(Events<Enum<?>> api, Object sender) {
		com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) sender;
		String code = err.getId();
		DialogUtil.showErrorToast(this, err);
		// Error code "0001" triggers a token reload; the callback ignores its result, so the
		// request is not retried here.
		if ("0001".equals(code)) {
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean success) {
				}
			});
		}
		
		// The loading state is cleared on failure as well as on success.
		loadingDataSuccess();
		stopProgressBar();
	}
	@Override
	public void success(Events<Enum<?>> api, Object sender) {
		MicropowerInfo mi=(MicropowerInfo)sender;
		// A null reply skips the text updates but still stops the progress bar.
		if(mi!=null){
		sellInfo = mi.getMicroNote();
		// parseDouble throws on a non-numeric value; the catch skips the rest of the formatting,
		// so both fields keep the raw strings assigned just before, and those are still shown.
		try{
		micropowerValue = mi.getMicroPower();
		microDistributionValue = mi.getMicroPowerValue();
		// For example, "1.5" becomes "1.5000" and "0.123456" becomes "0.1235".
		DecimalFormat    df   = new DecimalFormat("0.0000");//格式化型到4位小数
		// Values that Tools.is0orNull accepts are shown as "0.0000" without parsing.
		if(!Tools.is0orNull(micropowerValue)){
		micropowerValue = df.format(Double.parseDouble(micropowerValue));
		}else{
		micropowerValue = "0.0000";
		}
		if(!Tools.is0orNull(microDistributionValue)){
		microDistributionValue = df.format(Double.parseDouble(microDistributionValue));
		}else{
		microDistributionValue = "0.0000";	
		}
		}catch(Exception e){
		e.printStackTrace();	
		}
		micrNow.setText(micropowerValue);
		micrDistribution.setText(microDistributionValue);
		
		}
		loadingDataSuccess();
		stopProgressBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//调用百度统计
		StatService.onResume(this);
		
		Login member= WeisqApplication.getMember(this);
		if(member!=null){
			memberId = member.getMEMBER_ID();
			grade = member.getGrade();
			isAgent = member.getIsAgent();
			tvJb.setText(member.getGOLDCOIN());
			if("3".equals(member.getGrade()) || "4".equals(member.getGrade())){
				agentinfo.setVisibility(View.VISIBLE);
			}
		}
		// The request goes out only when a grade is known, which can be one kept from an earlier
		// resume.
		if(!Tools.is0orNull(grade)){
		startProgressBar();
		RequestService.microPower(this, WeisqApplication.token, memberId);
		}
		// "1" shows collecting only, "2" selling only, "0" neither and "3" both; any other value
		// leaves both views as they were.
		if("1".equals(isAgent)){
			goldSell.setVisibility(View.GONE);
			goldCollecting.setVisibility(View.VISIBLE);
		}else if("2".equals(isAgent)){
			goldSell.setVisibility(View.VISIBLE);
			goldCollecting.setVisibility(View.GONE);
		}else if("0".equals(isAgent)){
			goldSell.setVisibility(View.GONE);
			goldCollecting.setVisibility(View.GONE);
		}else if("3".equals(isAgent)){
			goldSell.setVisibility(View.VISIBLE);
			goldCollecting.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
