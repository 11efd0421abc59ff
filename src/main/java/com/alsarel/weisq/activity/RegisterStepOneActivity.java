/*
 * Runs the first step of phone registration: the user picks a region dial code from a drop-down,
 * enters a mobile number and an optional referrer code (typed or read from a scanned QR code), and
 * asks the server for an SMS captcha. onClick validates the input, confirms the number in a
 * dialog, then calls RequestService.captcha with this activity as listener. The success and fail
 * callbacks re-enable the button, and either open RegisterStepTwoActivity or handle error ids.
 * currentMenu, tel, recomcode and recomcodeTemp are shared between the click handler, the
 * callbacks and startStepTwoActivity.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.WebLoadBean;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class RegisterStepOneActivity extends BaseActivity implements View.OnClickListener,
        OnRequestListener {
    private RelativeLayout rlyContry;
    private TextView tvContry, tvTelfront;
    private EditText edtTel, edtRecomCode;
    private Button btnRegister;
    /**
     * Row index into menus; 0 selects the first row until ContryMenuClick changes it.
     */
    private int currentMenu = 0;
    /**
     * Each row is {dial prefix, label}: column 0 is shown in tvTelfront and sent to the server,
     * column 1 is the drop-down and tvContry text.
     */
    private String[][] menus = { {"+86", "中国大陆+86"}, {"+853", "中国香港+853"},
            {"+852", "中国澳门+852"}, {"+886", "中国台湾+886"}};
    private List<MenuItem> contrys;
    private PopupWindow popContry;
    /*    270002 的错误信息格式: 推荐人手机号###提示
     *    第1个是推荐人手机号
     *    第2个是提示
     *    如果长度是1，只提示
     */
    private String recomcode, tel;
    /**
     * Referrer value taken from a 270002 error message; when non-empty it replaces recomcode in
     * the step-two intent, and cancelling that dialog clears it.
     */
    private String recomcodeTemp;
    private TextView tvArgement, tvSatement;
    private WeisqApplication application;

    private static final int REQUEST_CODE_SCAN = 1988;

    private static final String EEROR_ID_270002 = "270002";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // addViews and the left-button listener are set before super.onCreate, and initviews runs
        // last, so the view lookups come after the layout has been passed in.
        WeisqApplication.listActivities.add(this);
        addViews(R.layout.register_step_one, R.drawable.btn_back_selector,
                "使用手机号注册", null);
        super.setButtonLeftOnClickListener(this);
        super.onCreate(savedInstanceState);
        this.initviews();
    }

    private void initviews() {
        rlyContry = (RelativeLayout) findViewById(R.id.rly_register_one_contry);
        tvContry = (TextView) findViewById(R.id.tv_register_one_contry);
        tvTelfront = (TextView) findViewById(R.id.tv_register_one_telfront);
        edtTel = (EditText) findViewById(R.id.edt_register_one_tel);
        edtRecomCode = (EditText) findViewById(R.id.edt_register_one_recom_code);
        btnRegister = (Button) findViewById(R.id.btn_register_one_register);
        tvArgement = (TextView) findViewById(R.id.tv_server_agreement);
        tvSatement = (TextView) findViewById(R.id.tv_server_lay_statement);
        tvArgement.setOnClickListener(this);
        tvSatement.setOnClickListener(this);
        rlyContry.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        findViewById(R.id.btn_register_one_scan).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_server_agreement://服务协议
                Intent intentAgreement = new Intent(RegisterStepOneActivity.this, WebNewTaskActivity.class);
                WebLoadBean webLoadBeanAgreement = new WebLoadBean();
                webLoadBeanAgreement.setUrl(System.getProperty("weisq.web", "http://203.0.113.19:8080/") + "wsqappweb/serviceAgreement");
                webLoadBeanAgreement.setFLAG(5);
                intentAgreement.putExtra("key_webload_bean", webLoadBeanAgreement);
                startActivity(intentAgreement);
                break;
            case R.id.tv_server_lay_statement://法律声明
                Intent intentStatement = new Intent(RegisterStepOneActivity.this, WebNewTaskActivity.class);
                WebLoadBean webLoadBeanStatement = new WebLoadBean();
                webLoadBeanStatement.setUrl(System.getProperty("weisq.web", "http://203.0.113.19:8080/") + "wsqappweb/legalNotices");
                webLoadBeanStatement.setFLAG(5);
                intentStatement.putExtra("key_webload_bean", webLoadBeanStatement);
                startActivity(intentStatement);
                break;
            case R.id.rly_register_one_contry:
                // The menu items are built once and reused, but a new popup is made on every tap.
                if (contrys == null) {
                    contrys = this.makeMenu();
                }
                popContry = makePopupWindow(this,contrys);
                popContry.showAsDropDown(tvContry, 0, 0);
                break;
            case R.id.btn_register_one_scan:
                Intent openScan = new Intent(this, ScanActivity.class);
                startActivityForResult(openScan, REQUEST_CODE_SCAN);

                break;
            case R.id.btn_register_one_register:
                // The application is looked up lazily and cached in the field for later taps.
                if (application == null) {
                    application = (WeisqApplication) this.getApplication();
                }
                application.getImm().hideSoftInputFromWindow(edtTel.getWindowToken(), 0);
                application.getImm().hideSoftInputFromWindow(edtRecomCode.getWindowToken(), 0);
                // tel and recomcode are stored in fields because the confirm callback, invalidate
                // and startStepTwoActivity read them later.
                tel = edtTel.getText().toString().trim();
                recomcode = edtRecomCode.getText().toString().trim();
                if (invalidate()) {
                    DialogUtil.confirmAlertDialog(this,
                            "我们将发送短信验证码至:\n" + menus[currentMenu][0] + tel, "确定",
                            true, "取消", new DialogUtil.CallBackConfirmAlertDialog() {

                                @Override
                                public void confirm() {
                                    startProgressBar();
                                    // The button stays disabled until success or fail re-enables
                                    // it, so a second captcha request can't start while one is
                                    // pending.
                                    btnRegister.setEnabled(false);
                                    RequestService.captcha(
                                            RegisterStepOneActivity.this,
                                            WeisqApplication.token, "1",
                                            RegisterStepOneActivity.this.tel,
                                            menus[currentMenu][0],
                                            RegisterStepOneActivity.this.recomcode);
                                }

                                @Override
                                public void cancel() {
                                }
                            });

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
     * Returns true only when tel is non-empty, Tools.checkMobileNum accepts it, recomcode has
     * length 0, 8 or 11, and Tools.checkSpeChar accepts recomcode. For example, an empty code
     * passes the length check, while "1234567" (7 characters) shows the not-found toast and
     * returns false.
     */
    private boolean invalidate() {
        if (TextUtils.isEmpty(tel)) {
            this.showToast("请填写手机号码");
        } else if (Tools.checkMobileNum(tel, this)) {
            if (recomcode.length() != 0 && recomcode.length() != 8
                    && recomcode.length() != 11) {
                this.showToast("推荐人邀约码/手机号不存在，请重新填写");
            } else if (Tools.checkSpeChar(this, recomcode)) {// 判断特殊字符
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one MenuItem per menus row, each with its own ContryMenuClick carrying that row's
     * index.
     */
    private List<MenuItem> makeMenu() {
        List<MenuItem> list = new ArrayList<MenuItem>();
        for (int i = 0; i < menus.length; i++) {
            MenuItem menu = new MenuItem();
            menu.setName(menus[i][1]);
            menu.setListener(new ContryMenuClick(i));
            list.add(menu);
        }
        return list;
    }

    /**
     * Each instance keeps its row index, so tapping an item sets currentMenu and both region
     * labels from that one row.
     */
    private class ContryMenuClick implements View.OnClickListener {
        private int index = 0;

        public ContryMenuClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            currentMenu = this.index;
            tvTelfront.setText(menus[index][0]);
            tvContry.setText(menus[index][1]);
            // Dismisses the popup only if it exists and is showing.
            if (popContry != null && popContry.isShowing())
                popContry.dismiss();
        }
    }

    private void startStepTwoActivity() {
        Intent intent = new Intent(this, RegisterStepTwoActivity.class);
        intent.putExtra("telephone", tel);
        intent.putExtra("tel_region", menus[currentMenu][0]);
        // A referrer from a 270002 reply wins over the typed code; for example, recomcodeTemp "X"
        // with recomcode "12345678" sends "X".
        intent.putExtra("recom_code",
                TextUtils.isEmpty(recomcodeTemp) ? recomcode : recomcodeTemp);

        this.startActivity(intent);
    }

    /**
     * 接收扫描二维码信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Acts only on a successful result from the scan request that carries data; every other
        // result is ignored silently.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SCAN
                && data != null) {

            String scanResule = data.getStringExtra("key_scan_data");
            if (TextUtils.isEmpty(scanResule)) {
                showToast("未能获取二维码内容");
            } else {
                // Only content that starts with "weisq:" is accepted. For "weisq: AB12 ", the
                // prefix is removed and the rest is trimmed to "AB12" before it goes into the
                // referrer field.
                if (scanResule.startsWith("weisq:")) {
                    String recomcodeTemp = scanResule.substring("weisq:"
                            .length());
                    // Trimmed content longer than 20 characters is cut to its first 20.
                    edtRecomCode.setText(recomcodeTemp.trim().length() > 20 ? recomcodeTemp.trim()
                            .subSequence(0, 20) : recomcodeTemp.trim());

                } else {
                    showToast("亲，您扫描的不是微社圈二维码哟");
                }
            }
        }
    }

    @Override
    public void fail(Events<Enum<?>> events, Object obj) {
        stopProgressBar();
        btnRegister.setEnabled(true);
        com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) obj;
        // Error "0001" shows the error and reloads the token with a callback that does nothing, so
        // the captcha request is not sent again automatically and the user has to tap register
        // again.
        if ("0001".equals(error.getId())) {
            DialogUtil.showErrorToast(this, error);
            WeisqApplication application = (WeisqApplication) this.getApplication();
            application.loadToken(this, new WeisqApplication.GettokenCallback() {
                @Override
                public void gettokenFinish(boolean suc) {
                }
            });
        } else if (EEROR_ID_270002.equals(error.getId())) {
            // The message is split on "###": "A###B" sets recomcodeTemp to "A" and shows "B",
            // while a message without "###" is shown whole and leaves recomcodeTemp unchanged.
            String[] msg = error.getMsg().split("###");
            String toastMsg = "";
            if (msg.length > 1) {
                recomcodeTemp = msg[0];
                toastMsg = msg[1];

            } else {
                toastMsg = msg[0];
            }
            // Continuing still opens step two even though the request failed, using the referrer
            // value from the message when one was given.
            DialogUtil.confirmAlertDialog(this, toastMsg, "继续", true, "取消",
                    new DialogUtil.CallBackConfirmAlertDialog() {

                        @Override
                        public void confirm() {
                            startStepTwoActivity();
                        }

                        @Override
                        public void cancel() {
                            recomcodeTemp = "";
                        }
                    });

        } else {
            // Any other error id is shown as a toast and leaves the user on this screen.
            DialogUtil.showErrorToast(this, error);
        }
    }

    @Override
    public void success(Events<Enum<?>> events, Object obj) {
        // Progress and button state are restored before the request type is checked, so this also
        // happens for types that are not handled below.
        stopProgressBar();
        btnRegister.setEnabled(true);
        RequestMethod method = (RequestMethod) events.type;
        // Only a captcha success moves on to step two; other request types do nothing here.
        switch (method) {
            case captcha:
                this.startStepTwoActivity();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // StatService.onResume here and StatService.onPause in onPause are paired with the
        // activity lifecycle calls.
        StatService.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
