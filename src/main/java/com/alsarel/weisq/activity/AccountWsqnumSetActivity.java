/*
 * Screen for entering a new account number and returning it to the caller once the user confirms
 * it in a dialog. Submit trims the input and checks its length, then shows a confirm dialog; only
 * the dialog's confirm callback sets the result and closes, so cancelling leaves the screen open
 * with the text intact.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;
import com.alsarel.weisq.util.DialogUtil;

public class AccountWsqnumSetActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText edtNum;
	
	/**
	 * Holds the trimmed input between the submit click and the dialog's confirm callback, which
	 * reads it later.
	 */
	private String num;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.addViews(R.layout.account_wsqnum_set_layout, "设置微社圈号", "取消", "提交");
		super.setButtonLeftOnClickListener(this);
		super.setButtonRightOneOnClickListener(this);
		super.onCreate(savedInstanceState);
		
		edtNum =(EditText) findViewById(R.id.edt_wsqnum_set_num);
		
		findViewById(R.id.iv_wsqnum_set_clear).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left:
			finish();
			break;
		case R.id.llt_title_right_three:
			num =edtNum.getText().toString().trim();
			if (checkNum()) {
				DialogUtil.confirmAlertDialog(this, "设置微社圈号:"+num, "确定", true, "取消", new DialogUtil.CallBackConfirmAlertDialog() {
					
					@Override
					public void confirm() {
						Intent data =getIntent();
						// The value comes back to the caller under the wsq_no extra on the
						// launching intent.
						data.putExtra("wsq_no", num);
						setResult(RESULT_OK, data);
						finish();
					}
					@Override
					public void cancel() {}
				});
			}
			break;
		case R.id.iv_wsqnum_set_clear:
			edtNum.setText("");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Empty input returns false with no message; otherwise the length must be 6 to 20 inclusive,
	 * so "abc12" (5 chars) shows the toast, while a 6-char value passes.
	 */
	private boolean checkNum(){
		boolean flag =false;
		if (!TextUtils.isEmpty(num)) {
			if (num.length() >=6 && num.length() <=20) {
				flag =true;
			}else {
				showToast("请输入6-20位的微社圈号");
			}
		}
		return flag;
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
