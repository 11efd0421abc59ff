/*
 * Lets a member either set a payment password for the first time or change an existing one,
 * choosing the mode from the cached member's SET_PAY_PASSWORD flag. onCreate relabels the first
 * field as the login password in set mode, or shows a notice in change mode. onClick reads and
 * trims the three fields, check validates them, and the matching RequestService call sends MD5
 * hashes with the token and member id. RequestService answers through success or fail. success
 * saves the member flag after a first-time set and closes the screen; fail shows the error and,
 * for error id 0001, asks the application to reload its token.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

/**
 * <p>设置/修改支付密码</p>
 */
public class AccountPayPwdActivity extends BaseActivity implements View.OnClickListener, OnRequestListener {

    private TextView tvOldpwd; // 旧密码提示信息

    private EditText edtOldpwd; // 旧密码
    private EditText edtNewOpwd; // 新密码
    private EditText edtRenewpwd; // 确认密码

    private String oldpwd;
    private String newpwd;
    private String renewpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and back button are registered with the base class before super.onCreate
        // runs; the empty title is filled in below once the mode is known.
        super.addViews(R.layout.account_pay_pwd_layout, R.drawable.btn_back_selector, "", null);
        super.setButtonLeftOnClickListener(this);
        super.onCreate(savedInstanceState);

        tvOldpwd = (TextView)findViewById(R.id.tv_pay_pwd_oldpwd);
        edtOldpwd = (EditText)findViewById(R.id.edt_pay_pwd_oldpwd);
        edtNewOpwd = (EditText)findViewById(R.id.edt_pay_pwd_newpwd);
        edtRenewpwd = (EditText)findViewById(R.id.edt_pay_pwd_renewpwd);

        // The same flag is read again on submit and in check to pick the matching request and
        // error message.
        if(WeisqApplication.getMember(this).getSET_PAY_PASSWORD()){
            super.setTitle("修改支付密码");
            TextView tvNotice = (TextView)findViewById(R.id.tv_pay_pwd_notice);
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(String.format(getResources().getString(R.string.pay_pwd_notice), "400-000-0000"));
        }else{
            super.setTitle("设置支付密码");
            // In set mode the first field collects the login password, which setPayPwd receives in
            // the slot where editPayPwd gets the old pay password.
            tvOldpwd.setText("登录密码");
            edtOldpwd.setHint("请输入登录密码");
        }

        findViewById(R.id.btn_pay_pwd_commit).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llt_title_left: // 返回
                finish();
                break;
            case R.id.btn_pay_pwd_commit: // 提交
                // Values are trimmed, so surrounding spaces never count toward the 6-20 length
                // rule: " abc123 " becomes 6 characters and passes.
                oldpwd = edtOldpwd.getText().toString().trim();
                newpwd = edtNewOpwd.getText().toString().trim();
                renewpwd = edtRenewpwd.getText().toString().trim();
                if(check()){
                    if(WeisqApplication.getMember(this).getSET_PAY_PASSWORD()){
                        startProgressDialog();
                        // Only MD5 digests of the first and new password are sent; renewpwd serves
                        // only the match check.
                        RequestService.editPayPwd(this, WeisqApplication.token,
                                WeisqApplication.getMember(AccountPayPwdActivity.this).getMEMBER_ID(),
                                Tools.MD5(oldpwd),
                                Tools.MD5(newpwd));
                    }else{
                        startProgressDialog();
                        RequestService.setPayPwd(this, WeisqApplication.token,
                                WeisqApplication.getMember(AccountPayPwdActivity.this).getMEMBER_ID(),
                                Tools.MD5(oldpwd),
                                Tools.MD5(newpwd));
                    }
                }
                break;
        }
    }

    /***
     * 验证输入
     * @return 是否通过验证
     */
    private boolean check(){
        boolean flag = false;
        // Checks run in order and stop at the first failure with a single toast: an empty field,
        // the first password's length outside 6-20, the new one's length outside 6-20, then a
        // mismatch. A 5-character first password is reported as wrong without contacting the
        // server.
        if(!TextUtils.isEmpty(oldpwd) && !TextUtils.isEmpty(newpwd) && !TextUtils.isEmpty(renewpwd)){
            if(oldpwd.length() >= 6 && oldpwd.length() <= 20){
                if(newpwd.length() >= 6 && newpwd.length() <= 20){
                    if(newpwd.equals(renewpwd)){
                        flag = true;
                    }else{
                        showToast("两次密码输入不一致");
                    }
                }else{
                    showToast("请输入6-20位新密码，不能包含特殊字符");
                }
            }else{
                if(WeisqApplication.getMember(this).getSET_PAY_PASSWORD()){
                    showToast("旧支付密码错误");
                }else{
                    showToast("登录密码错误");
                }
            }
        }else{
            showToast("密码不能为空");
        }
        return flag;
    }

    @Override
    public void fail(Events<Enum<?>> events, Object arg1) {
        stopProgressDialog();
        // arg1 is cast to the frame's Error type, so fail expects RequestService to pass one here.
        com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error)arg1;
        DialogUtil.showErrorToast(this, error);
        // Error id 0001 triggers a token reload whose callback ignores the result; nothing
        // resubmits, so the user must press commit again.
        if("0001".equals(error.getId())){
            WeisqApplication application = (WeisqApplication) getApplication();
            application.loadToken(this, new WeisqApplication.GettokenCallback() {
                @Override
                public void gettokenFinish(boolean success) {}
            });
        }
    }

    @Override
    public void success(Events<Enum<?>> events, Object arg1) {
        stopProgressDialog();
        switch ((RequestMethod)events.type){
            case setPayPwd:
                showToast("设置成功");
                // After a first set, the cached member is flagged and saved through setMember, so
                // the next visit opens in change mode.
                WeisqApplication.getMember(this).setSET_PAY_PASSWORD("true");
                WeisqApplication.setMember(this, WeisqApplication.getMember(this));
                break;
            case editPayPwd:
                showToast("修改成功");
                break;
        }
        // Every success closes the screen, including request types the switch does not list.
        finish();
    }

    // 界面访问记录开始
    @Override
    protected void onResume() {
        super.onResume();
        // Page-visit tracking through StatService, paired with the onPause call below.
        StatService.onResume(this);
    }

    // 界面访问记录结束
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
