/*
 * Final page of password recovery. Its one button opens the login screen with is_register_success
 * set to true and closes this page. The first key-down of the back key is swallowed, so the button
 * is the way forward.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.alsarel.weisq.R;
import com.alsarel.weisq.common.WeisqApplication;

/**
 * 找回密码成功提示页面
 */
public class FindPasswordSuccessActivity extends BaseActivity implements View.OnClickListener{
	
	private Button goLogin_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		super.addViews(R.layout.findpassword_success, "找回密码", null);
		super.onCreate(savedInstanceState);
		initviews();
	}

	private void initviews() {
		// The button is looked up after super.onCreate has applied the layout from addViews.
		goLogin_btn = (Button) findViewById(R.id.goLogin_btn);
		goLogin_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goLogin_btn:
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("is_register_success", true);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {  
        // Returns false for a back key-down with repeat count 0 without calling super, so the
        // default back handling never sees that press. Other keys, key-ups and repeats go through
        // the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)  {  
            return false;  
        }else{  
            return super.dispatchKeyEvent(event);  
        }  
    } 
}
