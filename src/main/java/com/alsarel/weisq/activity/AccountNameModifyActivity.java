/*
 * Screen for editing either the member's nickname or real name, chosen by an int extra, that hands
 * the typed text back to the caller instead of saving it. onCreate picks the title and field
 * labels from the flag and prefills the field from the cached member; submit validates the text
 * and returns it as the activity result.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.Tools;

public class AccountNameModifyActivity extends BaseActivity implements View.OnClickListener{
	
	public static final String KEY_ACCOUNTNAME_FLAG = "key_accountname_flag";
	/** 我的昵称*/
	public static final int FLAG_ACCOUNTNAME_NICKNAME = 1;
	/** 我的姓名*/
	public static final int FLAG_ACCOUNTNAME_MEMBERNAME = 2;
	
	private TextView tvName;
	private EditText edtName;
	
	private int mFlag;
	private String name;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// A missing extra falls back to nickname mode; any value other than the two flags matches
		// neither branch here or below, so no layout or labels are set up.
		mFlag =getIntent().getIntExtra(KEY_ACCOUNTNAME_FLAG, FLAG_ACCOUNTNAME_NICKNAME);
		if (mFlag == FLAG_ACCOUNTNAME_NICKNAME) {
			super.addViews(R.layout.account_name_modify_layout, "我的昵称", "取消", "提交");
		}else if (mFlag == FLAG_ACCOUNTNAME_MEMBERNAME) {
			super.addViews(R.layout.account_name_modify_layout, "我的姓名", "取消", "提交");
		}
		super.setButtonLeftOnClickListener(this);
		super.setButtonRightOneOnClickListener(this);
		// The layout and title-bar listeners are registered before super.onCreate, the order every
		// BaseActivity screen in this document follows.
		super.onCreate(savedInstanceState);
		
		tvName =(TextView) findViewById(R.id.tv_name_modify_name);
		edtName =(EditText) findViewById(R.id.edt_name_modify_name);
		
		// The member can be null, in which case the field starts empty with only the hint shown.
		Login member =WeisqApplication.getMember(this);
		if (mFlag == FLAG_ACCOUNTNAME_NICKNAME) {
			tvName.setText("我的昵称:");
			edtName.setHint("请输入昵称");
			if (member !=null) {
				edtName.setText(member.getNICK_NAME());
			}
		}else if (mFlag == FLAG_ACCOUNTNAME_MEMBERNAME) {
			tvName.setText("我的姓名:");
			edtName.setHint("请输入姓名");
			if (member !=null) {
				edtName.setText(member.getMEMBER_NAME());
			}
		}
		
		findViewById(R.id.iv_name_modify_clear).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left:
			finish();
			break;
		case R.id.llt_title_right_three:
			// Unlike the number screen, the text is not trimmed, so a value of only spaces passes
			// checkName.
			name =edtName.getText().toString();
			if (checkName()) {
				if(Tools.checkSpeChar(this, name)){
					// The result reuses the launching intent, and the same key_nic_name extra
					// carries the text in both nickname and real-name mode.
					Intent data =getIntent();
					data.putExtra("key_nic_name", name);
					setResult(RESULT_OK, data);
					finish();
				}
			}
			break;
		case R.id.iv_name_modify_clear:
			edtName.setText("");
			break;
		default:
			break;
		}
	}
	
	/**
	 * True for any non-empty text; an empty field makes submit do nothing, without a message.
	 */
	private boolean checkName(){
		return !TextUtils.isEmpty(name);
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
