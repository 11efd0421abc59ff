/*
 * Collects feedback text and an optional contact and sends them with RequestService.advise, with
 * this activity receiving the response. The contact field starts out filled with the signed-in
 * member's mobile number when one is stored. Submitting requires feedback that is non-empty after
 * trimming. The progress dialog stays up until success closes the page or fail dismisses it so the
 * user can try again.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;

/**
 * 意见反馈页面
 */
public class SuggestionActivity extends BaseActivity 
	implements View.OnClickListener, OnRequestListener {
	private EditText suggestionInput, contactInput;
	private Button commitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(SuggestionActivity.this);
		super.addViews(R.layout.suggestion_activity, R.drawable.btn_back_selector, "意见反馈", null);
		super.onCreate(savedInstanceState);

		suggestionInput = (EditText) findViewById(R.id.suggestion_input_et);
		contactInput = (EditText) findViewById(R.id.contact_input_et);
		commitBtn = (Button) findViewById(R.id.commit_btn);

		Login member = WeisqApplication.getMember(this);
		if (null != member && !TextUtils.isEmpty(member.getMOBILE_NO())) {
			contactInput.setText(member.getMOBILE_NO());
		}

		commitBtn.setOnClickListener(this);
		super.setButtonLeftOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llt_title_left:
				finish();
				break;
			case R.id.commit_btn:
				String suggesttion = String.valueOf(suggestionInput.getText()).trim();
				String contact = String.valueOf(contactInput.getText()).trim();
				// Only the feedback is required; an empty contact is still sent.
				if (TextUtils.isEmpty(suggesttion)) {
					showToast("请填写您的意见或建议");
					return ;
				}
				// The dialog opens before the request, so it is already showing when success or
				// fail runs.
				startProgressDialog();
				RequestService.advise(this, WeisqApplication.token, suggesttion, contact);
				break;
		}

	}

	@Override
	public void fail(Events<Enum<?>> event, Object data) {
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(this, error);
		// Failure restores the page's loaded state and closes both progress indicators, leaving
		// the typed text in place for another try.
		loadingDataSuccess();
		stopProgressBar();
		stopProgressDialog();
	}

	@Override
	public void success(Events<Enum<?>> event, Object data) {
		// The page closes as the confirmation toast is shown.
		finish();
		showToast("您的建议我们已收到，非常感谢");
	}

}
