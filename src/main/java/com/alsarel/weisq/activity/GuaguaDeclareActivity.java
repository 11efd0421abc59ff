/*
 * Shows the voucher usage notes in a scroll view with over-scroll effects turned off. The back
 * icon acts like the hardware back key. Resume and pause are reported to StatService, the
 * statistics library.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;
import com.alsarel.weisq.common.WeisqApplication;

public class GuaguaDeclareActivity extends BaseActivity {

	private ScrollView sv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		super.addViews(R.layout.guaguacard_new_declare,R.drawable.btn_back_selector,"奖券使用说明", null);
		super.onCreate(savedInstanceState);
		
		sv = (ScrollView)findViewById(R.id.sv_guaguacard_new_declare);
		// Turns off the edge glow and bounce when the notes are scrolled past either end.
		sv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		setButtonLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Routing through onBackPressed makes the title back icon behave like the hardware
				// back key.
				onBackPressed();
			}
		});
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
	
}
