/*
 * Screen where the signed-in member sets a referrer by entering an 11-digit mobile number or an
 * 8-digit referral code. A submit tap trims the input into num, validates it in checkNum, asks for
 * confirmation, then sends it with the member id and token. On success the returned referrer's
 * member id is stored on the cached member, the member is saved, and the referrer screen opens in
 * place of this one. On failure an error toast is shown, and error id "0001" triggers a token
 * reload.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.RecommendMember;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;

/**
 * 设置推荐人界面
 */
public class RecommendMemberSetActivity extends BaseActivity implements
		View.OnClickListener, OnRequestListener {
	private EditText edtNum;
	private String num;

	// 请求时那个关键字 0001 为token失效

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.addViews(R.layout.recommend_member_set_layout, "设置推荐人", "取消",
				"提交");
		super.setButtonLeftOnClickListener(this);
		super.setButtonRightOneOnClickListener(this);
		super.onCreate(savedInstanceState);
		edtNum = (EditText) findViewById(R.id.edt_recommend_set);
		findViewById(R.id.iv_recommend_set_clear).setOnClickListener(this);
	}

	/**
	 * Returns true only when num has length 8 or 11 and matches neither the member's own mobile
	 * number nor own referral code. Empty input returns false without a toast, and a 7-character
	 * entry shows the length toast.
	 */
	private boolean checkNum() {
		boolean ok = false;
		if (!TextUtils.isEmpty(num)) {
			if (num.length() == 8 || num.length() == 11) {
				if (num.equals(WeisqApplication.getMember(this).getMOBILE_NO())
						|| num.equals(WeisqApplication.getMember(this)
								.getRECCODE())) {
					showToast("不能设置自己为推荐人");
					return ok;
				}
				ok = true;
			} else {
				showToast("请输入11位手机号或8位推荐码");
			}
		}
		return ok;
	}

	/**
	 * Uses the num set by the last submit tap, and the progress dialog opened here is closed in
	 * fail or success.
	 */
	private void setRecommedMember() {
		// 请求
		startProgressDialog();
		RequestService.setrecommend(this, WeisqApplication.token,
				WeisqApplication.getMember(this).getMEMBER_ID(), num);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left: {
			finish();
			break;
		}
		case R.id.llt_title_right_three: { // 提交
			// Trimming keeps surrounding spaces from failing the 8/11 length check.
			num = edtNum.getText().toString().trim();
			if (checkNum()) {
				DialogUtil.confirmAlertDialog(this, "确认推荐人手机号/推荐码:\n" + num, "确定",
						true, "取消", new DialogUtil.CallBackConfirmAlertDialog() {

							@Override
							public void confirm() {
								setRecommedMember();
							}

							@Override
							public void cancel() {

							}
						});
			}
			break;
		}
		case R.id.iv_recommend_set_clear: {
			edtNum.setText("");
			break;
		}
		}
	}

	/******* 请求部分 ******/

	@Override
	public void fail(Events<Enum<?>> e, Object error) {
		stopProgressDialog();
		com.taldarel.frame.controller.Error error2 = (com.taldarel.frame.controller.Error) error;
		DialogUtil.showErrorToast(this, error2);
		// The reload callback is empty, so the member has to submit again once a new token has
		// loaded.
		if ("0001".equals(error2.getId())) { // token失败，重新获取
			WeisqApplication app = (WeisqApplication) getApplication();
			app.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean ok) {

				}
			});

		}
	}

	@Override
	public void success(Events<Enum<?>> e, Object success) {
		stopProgressDialog();
		switch ((RequestMethod) e.type) {
		case setrecommend: // 设置推荐人成功，更新个人信息中的推荐人id
			showToast("设置推荐人成功");
			RecommendMember recom = (RecommendMember) success;
			WeisqApplication.getMember(this).setRECOMMEND_MEMBER_ID(
					recom.getMemberid());
			// Saving the same member object again persists the updated referrer id.
			WeisqApplication.setMember(this, WeisqApplication.getMember(this));
			Intent intent = new Intent(this, RecommendMemberActivity.class);
			// The referrer returned by the server goes to the next screen under this key.
			intent.putExtra("key_recommend_member", recom);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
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
