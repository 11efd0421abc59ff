/*
 * Shows a withdrawal request screen and sends the request to the server. onCreate reads the member
 * id, amount, holder name, bank name and account number from the launching intent, then shows them
 * in the text views. When the user confirms, invalidate() checks the login password and stores it
 * in psd. The password is then sent as an MD5 hash with the member id and the shared app token
 * through RequestService.setCommission. The outcome arrives in success or fail, which both stop
 * the progress bar started before the request.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.PasswordEditView;

//立即提现
public class DiscountNowActivity extends BaseActivity implements View.OnClickListener, OnRequestListener {
    private TextView discountAmount, discountName, discountBank, discountBankNo;
    private Button        requestDiscount;
    private PasswordEditView loginPsd;
    /**
     * Filled by invalidate() just before onClick reads it for the request, so validation must run
     * first.
     */
    private String        psd          = "";
    private String memberId = "", ktotalamt = "";
    private String vipmembername = "";
    private String bankname = "";
    private String bankaccno = "";

    private WeisqApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        addViews(R.layout.discount_now_activity, R.drawable.btn_back_selector, "申请提现", null);
        super.onCreate(savedInstanceState);
        application = (WeisqApplication) getApplication();
        // getData must run before initViews, because initViews writes these fields into the text
        // views.
        getData();
        initViews();
        initListener();
    }

    public void getData() {
        Intent data = getIntent();
        memberId = data.getStringExtra("memberId");
        ktotalamt = data.getStringExtra("discount_amount");
        vipmembername = data.getStringExtra("vipmembername");
        bankname = data.getStringExtra("bankname");
        bankaccno = data.getStringExtra("bankaccno");

    }

    public void initViews() {
        discountAmount = (TextView) findViewById(R.id.discount_amount_tv);
        loginPsd = (PasswordEditView) findViewById(R.id.login_psd_pev);
        requestDiscount = (Button) findViewById(R.id.sure_btn);
        discountName = (TextView) findViewById(R.id.discount_name_tv);
        discountBank = (TextView) findViewById(R.id.discount_bankname_tv);
        discountBankNo = (TextView) findViewById(R.id.discount_bankno_tv);

        // The amount string is shown as given, with a yuan sign in front: "120.50" becomes
        // "￥120.50".
        discountAmount.setText("￥" + ktotalamt);
        discountName.setText(vipmembername);
        discountBank.setText(bankname);
        discountBankNo.setText(bankaccno);

    }

    public void initListener() {
        // This activity handles both the title back button and the submit button; onClick tells
        // them apart by view id.
        super.setButtonLeftOnClickListener(this);
        requestDiscount.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sure_btn:// 申请提现
            if (invalidate()) {
                startProgressBar();

                // Only the MD5 hash of the password leaves the device; the progress bar started
                // above is stopped in success or fail.
                RequestService.setCommission(this, WeisqApplication.token, memberId, Tools.MD5(psd));
            }
            break;
        case R.id.llt_title_left:
            finish();
            break;
        default:
            break;
        }
    }

    private Boolean invalidate() {
        Boolean invalidate = true;

        psd = String.valueOf(loginPsd.getText()).trim();


        // Length is counted after trimming, so 6 to 20 characters pass: "abc12" (5) shows the
        // toast, "abc123" is accepted.
        if (TextUtils.isEmpty(psd) || psd.length() < 6 || psd.length() > 20) {
            showToast("请输入正确的6-20位登录密码");
            invalidate = false;
        }

        return invalidate;
    }

    @Override
    public void fail(Events<Enum<?>> events, Object data) {
        // fail expects data to be the framework Error type; any other object would fail this cast.
        com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) data;
        String errId = err.getId();
        DialogUtil.showErrorToast(this, err);
        // Error id "0001" makes the application reload its token. The callback does nothing, so
        // the withdrawal is not resent and the user must tap again.
        if ("0001".equals(errId)) {
            application.loadToken(this, new WeisqApplication.GettokenCallback() {

                @Override
                public void gettokenFinish(boolean result) {

                }
            });
        }

        stopProgressBar();
    }

    @Override
    public void success(Events<Enum<?>> events, Object data) {
        // On success the screen closes right after the toast, returning to whatever launched it.
        loadingDataSuccess();
        stopProgressBar();
        showToast("申请提现成功");
        finish();
    }

}
