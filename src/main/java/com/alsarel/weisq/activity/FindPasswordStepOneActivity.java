/*
 * Runs the first step of password recovery. The user enters a phone number and the code shown in a
 * locally generated image. If the code matches, RequestService.captcha asks the server to send a
 * verification code to that number. The image is made again on every onResume, on a tap of the
 * image or its placeholder, and after failures other than a token error. The send button stays
 * unclickable while a request is pending. Success opens FindPasswordStepTwoActivity with the phone
 * number and leaves this screen open.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.RandomVerificationCode;

/**
 * 找回密码第一步
 */
public class FindPasswordStepOneActivity extends BaseActivity implements View.OnClickListener, OnRequestListener {
    private TextView    phone, verCode, no_verCode;
    private ImageView   iv_verCode;
    /**
     * Captured by invalidate() and later passed to step two in success.
     */
    private String      phoneNum      = "", verCode_str = "";
    private Button      btnVerCode;
    private WeisqApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WeisqApplication.listActivities.add(this);
        addViews(R.layout.findpassword_step_one, R.drawable.btn_back_selector, "找回密码", null);
        super.onCreate(savedInstanceState);
        super.setButtonLeftOnClickListener(this);
        initviews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh image each time the screen comes back, e.g. after returning from step two.
        initVerCode();
    }

    private void initviews() {
        phone = (TextView) findViewById(R.id.edt_findpass_stepone_phone);
        verCode = (TextView) findViewById(R.id.et_vercode_in);
        btnVerCode = (Button) findViewById(R.id.btn_stepone_getvercode);
        iv_verCode = (ImageView) findViewById(R.id.iv_stepone_vercode);
        no_verCode = (TextView) findViewById(R.id.iv_no_vercode);

        btnVerCode.setOnClickListener(this);
        no_verCode.setOnClickListener(this);
        iv_verCode.setOnClickListener(this);

        initVerCode();
    }

    public void initVerCode() {
        // When no bitmap is produced, the text placeholder is shown instead; it is clickable and
        // tries again.
        Bitmap vercode = RandomVerificationCode.getVerificationCode();
        if (vercode != null) {
            no_verCode.setVisibility(View.GONE);
            iv_verCode.setVisibility(View.VISIBLE);
            iv_verCode.setImageBitmap(vercode);
        } else {
            iv_verCode.setVisibility(View.GONE);
            no_verCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Both the image and the placeholder regenerate the code.
        case R.id.iv_stepone_vercode:
        case R.id.iv_no_vercode:
            initVerCode();
            break;
        case R.id.btn_stepone_getvercode:
            if (invalidate()) {
                startProgressBar();
                // Blocks repeat taps while a request is pending; success and fail both make it
                // clickable again.
                btnVerCode.setClickable(false);
                // The phone number is sent with country code "+86"; the last argument is an empty
                // string.
                RequestService.captcha(this, WeisqApplication.token, "2", phoneNum, "+86", "");// 会员端2
            }
            break;
        case R.id.llt_title_left:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * 检测提交
     */
    private boolean invalidate() {
        // The field is not set in onCreate, so it is fetched here on first use.
        if (application == null) {
            application = (WeisqApplication) this.getApplication();
        }
        // The keyboard is hidden for both inputs before any check shows a toast.
        application.getImm().hideSoftInputFromWindow(phone.getWindowToken(), 0);
        application.getImm().hideSoftInputFromWindow(verCode.getWindowToken(), 0);
        boolean invalidate = true;

        phoneNum = String.valueOf(phone.getText()).trim();
        verCode_str = String.valueOf(verCode.getText()).trim();
        // Only the first problem is reported: an empty phone hides any code error. The phone
        // format is not checked here.
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请填写手机号");
            invalidate = false;
        } else if (TextUtils.isEmpty(verCode_str)) {
            showToast("请填写验证码");
            invalidate = false;
        } else if (!RandomVerificationCode.isVerifySuccess(verCode_str)) {
            showToast("验证码输入不正确");
            invalidate = false;
        }
        return invalidate;
    }

    @Override
    public void fail(Events<Enum<?>> events, Object data) {
        stopProgressBar();
        btnVerCode.setClickable(true);

        com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
        DialogUtil.showErrorToast(this, error);

        // Error id "0001" reloads the token and keeps the current image; any other error makes a
        // new image, so the user must type the new code.
        if ("0001".equals(error.getId())) {
            // This local variable takes the place of the application field within this block.
            WeisqApplication application = (WeisqApplication) this.getApplication();
            application.loadToken(this, new WeisqApplication.GettokenCallback() {

                @Override
                public void gettokenFinish(boolean result) {

                }
            });
        } else {
            initVerCode();
        }
    }

    @Override
    public void success(Events<Enum<?>> events, Object data) {
        stopProgressBar();
        btnVerCode.setClickable(true);
        // The phone number goes to step two under "findpass_phone"; this activity is not finished,
        // so back returns here.
        Intent intent = new Intent(this, FindPasswordStepTwoActivity.class);
        intent.putExtra("findpass_phone", phoneNum);
        startActivity(intent);
    }
}
