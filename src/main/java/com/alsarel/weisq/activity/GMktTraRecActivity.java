/*
 * Screen that only sets a layout, a back icon and a trade-records title through addViews.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;

import com.alsarel.weisq.R;

/**
 * 现货交易记录的Activity
 */
public class GMktTraRecActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.gmket_tra_rec_layout, R.drawable.btn_back_selector, "交易记录", null);
		super.onCreate(savedInstanceState);
	}
}
