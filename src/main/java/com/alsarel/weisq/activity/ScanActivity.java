/*
 * Hosts the inherited QR scanner view inside this app's own layout and returns each decoded string
 * to the caller as the activity result.
 */
package com.alsarel.weisq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.zxing.client.android.QRCodeActivity;

public class ScanActivity extends QRCodeActivity {
	private LinearLayout lltScan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_layout);
		WeisqApplication.listActivities.add(this);
		lltScan = (LinearLayout) findViewById(R.id.llt_scan_view);
		// view is inherited from QRCodeActivity. It is added to the container after setContentView
		// has made llt_scan_view findable.
		lltScan.addView(view);
	}

	@Override
	public void handleDecode(String data) {
		Intent i = new Intent();
		// The caller reads the decoded text under "key_scan_data" with RESULT_OK.
		i.putExtra("key_scan_data", data);
		ScanActivity.this.setResult(Activity.RESULT_OK, i);
		ScanActivity.this.finish();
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
