/*
 * Shows a back-button screen with a fixed title and sets its body to the "key_rule" string extra;
 * if the extra is missing, the text view shows nothing.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;

public class MoreRuleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.addViews(R.layout.more_rule, R.drawable.btn_back_selector, "详细规则", null);
		super.onCreate(savedInstanceState);
		super.setButtonLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back goes through onBackPressed rather than finish, so any back handling in the
				// base class also runs.
				MoreRuleActivity.this.onBackPressed();				
			}
		});
		((TextView) this.findViewById(R.id.tv_more_rule)).setText(getIntent().getStringExtra("key_rule"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The statistics session opened here is closed in onPause.
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}


}
