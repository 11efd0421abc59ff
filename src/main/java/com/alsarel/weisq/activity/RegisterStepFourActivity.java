/*
 * Final step of registration: shows a completion screen and records an "event_register_success"
 * statistics event. Its commit button opens LoginActivity with "is_register_success" set to true
 * and closes this screen.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;
import com.alsarel.weisq.common.WeisqApplication;

public class RegisterStepFourActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.addViews(R.layout.register_step_four, "注册完成", null);
        // Registers this screen in WeisqApplication.listActivities, the shared list that the other
        // screens here also join.
        WeisqApplication.listActivities.add(this);
        super.onCreate(savedInstanceState);
        // 提交按钮
        findViewById(R.id.btn_register_four_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterStepFourActivity.this,
                        LoginActivity.class);
                intent.putExtra("is_register_success", true);
                startActivity(intent);
                RegisterStepFourActivity.this.finish();
            }
        });
        StatService.onEvent(RegisterStepFourActivity.this, "event_register_success", "用户注册成功", 1);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The first key-down of back returns false without being passed to super, so the activity
        // does not receive it. Repeated and other key events go through as usual.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            return false;
        }
        return super.dispatchKeyEvent(event);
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
