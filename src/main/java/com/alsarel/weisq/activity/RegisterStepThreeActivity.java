/*
 * Third registration screen: collects a display name, a password typed twice and an optional head
 * image, then registers the account using the phone number, region and recommendation code carried
 * in the launching Intent. Pressing commit runs check(), then either uploadHead() or register(). A
 * successful upload callback stores the returned URL in headUrl and then calls register(). A
 * successful registration saves the phone number to preferences and opens step four. A failure
 * re-enables the commit button, and when the error id is "0001" it requests a new token.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.Upload;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.ImageUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.RoundCornerImageView;

import java.util.HashMap;
import java.util.Map;

public class RegisterStepThreeActivity extends BaseActivity implements View.OnClickListener, OnRequestListener {

    // 启动裁减完相册后，为裁减的图片指定路径并保存
    private static final int REQUEST_CODE_HEAD = 0xe71;

    /**
     * Launching Intent; its extras "telephone", "tel_region" and "recom_code" are read again in
     * register() and success().
     */
    private Intent data;
    private Button btnCommit;
    private EditText edtName;
    private EditText edtPwd;
    private EditText edtRepwd;
    private ImageView ivCamera;
    private RoundCornerImageView rcivHead;

    // 登录用户名
    private String name;
    // 登录密码
    private String pwd;
    // 重复密码
    private String repwd;
    /**
     * Stays null unless an upload succeeds, and is passed to regist either way.
     */
    private String headUrl;

    private WeisqApplication application;

    /**
     * Kept in a field so the previous preview can be recycled before a new one is decoded.
     */
    private Bitmap bmpHeadTemp;
    /**
     * Non-null only after a picker result, and it decides whether commit uploads first.
     */
    private Uri uriHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WeisqApplication.listActivities.add(this);
        data = getIntent();
        // Layout and title are handed to the base class before super.onCreate, and initviews runs
        // only after it.
        super.addViews(R.layout.register_step_three, R.drawable.btn_back_selector, "填写个人信息", null);
        super.setButtonLeftOnClickListener(this);
        super.onCreate(savedInstanceState);
        initviews();
    }

    private void initviews() {
        rcivHead = (RoundCornerImageView) findViewById(R.id.rciv_register_three_head);
        ivCamera = (ImageView) findViewById(R.id.iv_register_three_camera);
        edtName = (EditText) findViewById(R.id.edt_register_three_name);
        edtPwd = (EditText) findViewById(R.id.edt_register_three_pwd);
        edtRepwd = (EditText) findViewById(R.id.edt_register_three_repwd);
        btnCommit = (Button) findViewById(R.id.btn_register_three_commit);

        rcivHead.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rciv_register_three_head:
            // 选择头像获取方式
            DialogUtil.showHeadPortraitItems(this, REQUEST_CODE_HEAD, 125, "head.jpg");
            break;
        case R.id.btn_register_three_commit:
            // Fetched lazily on the first commit and cached for later clicks.
            if (application == null) {
                application = (WeisqApplication) getApplication();
            }
            application.getImm().hideSoftInputFromWindow(edtName.getWindowToken(), 0);
            application.getImm().hideSoftInputFromWindow(edtPwd.getWindowToken(), 0);
            application.getImm().hideSoftInputFromWindow(edtRepwd.getWindowToken(), 0);

            // The name is not trimmed, unlike the passwords, so " ab " reaches checkSpeChar with
            // its spaces.
            name = edtName.getText().toString();
            pwd = edtPwd.getText().toString().trim();
            repwd = edtRepwd.getText().toString().trim();
            if (check()) {
                if (uriHead != null) {
                    /** 上传头像，成功后调用注册接口 **/
                    uploadHead();
                } else {
                    // 调用注册接口
                    register();
                }
            }
            break;
        case R.id.llt_title_left:
            finish();
            break;
        default:
            break;
        }
    }

    private void uploadHead() {
        startProgressBar();
        // Disabled to block repeat submits; only fail() enables it again.
        btnCommit.setEnabled(false);
        String fileBase64 = ImageUtil.ImageFileToBase64(uriHead.getPath());
        // If Base64 conversion yields null, registration proceeds without a head image and headUrl
        // stays null.
        if (fileBase64 != null) {
            RequestService.upload(this, WeisqApplication.token, fileBase64, "");
        } else {
            register();
        }

    }

    private void register() {
        startProgressBar();
        // Also reached from success() after an upload, so the progress bar may be started a second
        // time.
        btnCommit.setEnabled(false);
        // Only the MD5 hash of the password is sent.
        RequestService.regist(this, WeisqApplication.token, data.getStringExtra("telephone"), data.getStringExtra("tel_region"), Tools.MD5(pwd),
                name, headUrl, data.getStringExtra("recom_code"));
    }

    /**
     * Checks run in order and stop at the first problem, for example pwd "12345" has length 5 and
     * shows the 6-20 toast. The name is checked only after both passwords pass, and checkSpeChar
     * alone makes the result true.
     */
    private boolean check() {
        boolean b = false;
        if (TextUtils.isEmpty(pwd)) {
            showToast("密码不能为空");
        } else if (pwd.length() < 6) {
            showToast("请设置6-20位密码");
        } else if (!pwd.equals(repwd)) {
            showToast("两次密码输入不一致");
        } else if (Tools.checkSpeChar(this, name)) {
            b = true;
        }
        return b;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result keeps the earlier choice.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
            case REQUEST_CODE_HEAD:
                uriHead = data.getData();
                if (bmpHeadTemp != null) {
                    bmpHeadTemp.recycle();
                    bmpHeadTemp = null;
                }
                // The URI path is read as a file path for the preview and later for the upload.
                bmpHeadTemp = BitmapFactory.decodeFile(uriHead.getPath());
                rcivHead.setImageBitmap(bmpHeadTemp);
                ivCamera.setVisibility(View.GONE);
                break;
            default:
                break;
            }
        }

    }

    @Override
    public void fail(Events<Enum<?>> events, Object object) {
        stopProgressBar();
        btnCommit.setEnabled(true);
        com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) object;
        DialogUtil.showErrorToast(this, error);
        // The token callback does nothing, so the user must press commit again after the token
        // reloads.
        if ("0001".equals(error.getId())) {
            WeisqApplication application = (WeisqApplication) getApplication();
            application.loadToken(this, new WeisqApplication.GettokenCallback() {
                @Override
                public void gettokenFinish(boolean gettokenSuccess) {
                }
            });
        }
    }

    @Override
    public void success(Events<Enum<?>> events, Object object) {
        switch ((RequestMethod) events.type) {
        case upload:
            // The upload is chained into registration, so the server receives the image URL.
            headUrl = ((Upload) object).getUrl();
            register();
            break;
        case regist:
            stopProgressBar();
            // The commit button stays disabled here, and this screen remains in the back stack
            // under step four.
            Intent intent = new Intent(this, RegisterStepFourActivity.class);
            Map<String, String> map = new HashMap<String, String>();
            // The phone number is stored under "pref_mobile" before step four starts.
            map.put("pref_mobile", data.getStringExtra("telephone"));
            Tools.updatePreferences(RegisterStepThreeActivity.this, map);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu Mobile Stats is told about each resume and pause to track page sessions.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
