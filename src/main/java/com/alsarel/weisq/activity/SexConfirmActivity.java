/*
 * Shows a two-row sex picker and returns the choice to the activity that started it. onCreate
 * reads a default code from the intent extra "key_sex_default" and pre-checks the matching radio
 * button: MEM021 goes with the male row and MEM022 with the female row, and any other value,
 * including null, leaves both unchecked. A tap on a row that matches the default closes quietly. A
 * tap on the other row checks it, writes its code into the starting intent as "key_sex" and
 * finishes with RESULT_OK.
 */
package com.alsarel.weisq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.alsarel.weisq.R;
import com.alsarel.weisq.common.WeisqApplication;

public class SexConfirmActivity extends Activity implements
		View.OnClickListener {
	private RadioButton rbFemale, rbMale;
	String memberId = "", sexDefaultCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sex_choose_dialog);
		memberId = WeisqApplication.getMember(this).getMEMBER_ID();

		rbFemale = (RadioButton) findViewById(R.id.sex_female_btn);
		rbMale = (RadioButton) findViewById(R.id.sex_man_btn);

		this.findViewById(R.id.llt_sexchoose_female).setOnClickListener(this);
		this.findViewById(R.id.llt_sexchoose_male).setOnClickListener(this);

		sexDefaultCode = getIntent().getStringExtra("key_sex_default");
		if ("MEM021".equals(sexDefaultCode)) {

			rbMale.setChecked(true);
			rbFemale.setChecked(false);

		} else if ("MEM022".equals(sexDefaultCode)) {

			rbMale.setChecked(false);
			rbFemale.setChecked(true);
		} else {

			rbMale.setChecked(false);
			rbFemale.setChecked(false);
		}

	}

	@Override
	public void onClick(View v) {
		Intent data;
		switch (v.getId()) {
		case R.id.llt_sexchoose_male:
			// Picking the value that was already set finishes without setResult, so the caller
			// gets Android's default RESULT_CANCELED and no "key_sex".
			if ("MEM021".equals(sexDefaultCode)) {

				finish();
			} else {
				rbMale.setChecked(true);
				rbFemale.setChecked(false);

				// The launching intent is reused as the result, so the caller also gets back
				// "key_sex_default" and any other extras it sent.
				data = getIntent();

				data.putExtra("key_sex", "MEM021");

				setResult(Activity.RESULT_OK, data);
				finish();

			}

			break;
		case R.id.llt_sexchoose_female:
			if ("MEM022".equals(sexDefaultCode)) {
				finish();
			} else {
				rbMale.setChecked(false);
				rbFemale.setChecked(true);

				data = getIntent();

				data.putExtra("key_sex", "MEM022");

				setResult(Activity.RESULT_OK, data);
				finish();
			}

			break;
		}
	}

}
