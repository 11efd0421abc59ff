/*
 * Confirms a finished member level upgrade and shows the member's level text from
 * Tools.getMemberLvStr. The screen adds itself to the application's static activity list. Its
 * close button, title back button and hardware back key all call Tools.backToHomepage with 2.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.Tools;

public class LvupSuccessActivity extends BaseActivity implements View.OnClickListener{
	//控件
	//按钮
	private Button btnLevelSuccess;
	//文本
	private TextView txtGrade;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.addViews(R.layout.level_up_success_layout, R.drawable.btn_back_selector, "升级成功", null);
		super.onCreate(savedInstanceState);
		setButtonLeftOnClickListener(this);
		// Kept in the application-wide static activity list alongside other screens.
		WeisqApplication.listActivities.add(this);
		findviews();
	}
	
	/**
	 * 功能：实例化控件
	 */
	private void findviews() {
		btnLevelSuccess = (Button) findViewById(R.id.btn_levelup_success_cls);
		btnLevelSuccess.setOnClickListener(this);
		txtGrade = (TextView) findViewById(R.id.txt_levelup_success_grade);
		// Level text is filled once at creation and is not refreshed later.
		txtGrade.setText(Tools.getMemberLvStr(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_levelup_success_cls:
		// Falls through so the title back button acts like the close button.
		case R.id.llt_title_left:
			Tools.backToHomepage(this, 2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 功能：监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			// Going home does not consume the key; the event still goes to super and its result is
			// returned.
			Tools.backToHomepage(this, 2);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with StatService.onPause for page statistics.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
}
