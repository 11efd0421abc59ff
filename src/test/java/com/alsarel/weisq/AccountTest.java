/*
 * Drives the account screens end to end under Robolectric against the stub server: sign-up with a
 * referrer, login failures, password recovery, binding a mobile, a failing Weibo sign-in and
 * scanning a referrer's QR code. Each test starts from the application brought to the foreground
 * in setUp. It moves between screens by taking the Intent the app starts and launching it, and
 * reads captchas and stored members straight from the server's state to type or check them.
 */
package com.alsarel.weisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alsarel.weisq.activity.BindingMobileActivity;
import com.alsarel.weisq.activity.LoginActivity;
import com.alsarel.weisq.activity.ScanActivity;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.server.StubServer;
import com.alsarel.weisq.util.RandomVerificationCode;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.PasswordEditView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign up, log in (also through Weibo), recover the password, the referrer scanned from a QR image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    @After
    public void quiet() {
        TestServer.quiet();
    }

    /**
     * The stub server whose state supplies the captchas and member records read below.
     */
    private final StubServer server = TestServer.get();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.foreground(app);
    }

    /** The login screen as the "mine" tab opens it without a member. */
    private Activity loginFromMineTab() throws Exception {
        TabActivity tabs = (TabActivity) StartApp.toTabs(app);
        // Selecting tab 2 starts another screen instead of showing one in place, so that Intent is
        // taken from the application and launched.
        tabs.getTabHost().setCurrentTab(2);
        return StartApp.launch(shadowOf(app).getNextStartedActivity());
    }

    /** Clicks the view and starts the screen it opens, once the answers have come. */
    private Activity next(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        // Waits up to 5000 for the Intent, so screens started only after a server answer are
        // caught; the assertion names the screen that did not move on.
        Intent next = StartApp.waitForNext(app, 5000);
        assertNotNull("no next screen after " + a.getClass().getSimpleName(), next);
        return StartApp.launch(next);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }


    private static void clickInDialog(String label) {
        // The dialog may appear only after a server answer, so this waits until the latest dialog
        // is showing and its text holds the label before clicking it.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && StartApp.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(label));
        StartApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    private void logIn(Activity login, String mobile, String pwd) {
        type(login, R.id.edt_login_mobile, mobile);
        type(login, R.id.edt_login_pwd, pwd);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void signUpInFourStepsThenLogInAndTheMineTabOpens() throws Exception {
        // Creates a member whose RECCODE is REF20001 and keeps the returned key, which later finds
        // the referrer in the server's members.
        String referrer = TestServer.newMember("RECCODE", "REF20001");
        String mobile = "13700000091";
        Activity login = loginFromMineTab();
        StartApp.save(login, "login");
        Activity one = next(login, R.id.llt_title_right_three);
        type(one, R.id.edt_register_one_tel, mobile);
        type(one, R.id.edt_register_one_recom_code, "REF20001");
        one.findViewById(R.id.btn_register_one_register).performClick();
        // Two dialogs follow the register button, and each must be confirmed before the code
        // screen opens.
        clickInDialog("确定");
        clickInDialog("继续");
        Activity two = StartApp.launch(StartApp.waitForNext(app, 5000));
        // The SMS captcha the server stored for this mobile is typed as the user would have
        // received it.
        type(two, R.id.edt_register_two_validatecode, server.state.captchas.get(mobile));
        Activity three = next(two, R.id.btn_register_two_next);
        type(three, R.id.edt_register_three_name, "新邻居");
        type(three, R.id.edt_register_three_pwd, "654321");
        type(three, R.id.edt_register_three_repwd, "654321");
        Activity four = next(three, R.id.btn_register_three_commit);
        StartApp.save(four, "register-four");
        // The new member's RECOMMEND_MEMBER_ID must equal the referrer's MEMBER_ID, which shows
        // the typed code linked the accounts on the server.
        assertEquals(server.state.members.get(referrer).info.optString("MEMBER_ID"),
                server.state.members.get(mobile).info.optString("RECOMMEND_MEMBER_ID"));

        Activity again = next(four, R.id.btn_register_four_commit);
        assertEquals(mobile, ((EditText) again.findViewById(R.id.edt_login_mobile)).getText().toString());
        logIn(again, mobile, "654321");
        TabActivity tabs = (TabActivity) StartApp.launch(StartApp.waitForNext(app, 5000));
        assertEquals("新邻居", WeisqApplication.getMember(app).getNICK_NAME());
        tabs.getTabHost().setCurrentTab(2);
        assertEquals(2, tabs.getTabHost().getCurrentTab());
        // Once logged in, selecting the mine tab must not start LoginActivity; starting nothing at
        // all also passes.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(started == null || !LoginActivity.class.getName().equals(started.getComponent().getClassName()));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyMobileIsRefused() throws Exception {
        Activity login = loginFromMineTab();
        logIn(login, "", "123456");
        // Checked without waiting: an empty mobile is refused before any request, so the toast is
        // already shown.
        assertEquals("手机号不能为空", StartApp.toast());
        logIn(login, TestServer.newMember(), "000000");
        // An existing member's mobile with a wrong password: the server's message arrives
        // asynchronously and is awaited as the toast.
        TestServer.await(() -> "手机号或密码错误".equals(StartApp.toast()));
    }

    @Test
    public void recoverThePasswordThenLogInWithTheNewOne() throws Exception {
        String mobile = TestServer.newMember();
        Activity one = next(loginFromMineTab(), R.id.btn_login_findpwd);
        StartApp.save(one, "find-password-one");
        type(one, R.id.edt_findpass_stepone_phone, mobile);
        // The image code is read from RandomVerificationCode's private static field code by
        // reflection, so the test can type the value the screen generated.
        Field code = RandomVerificationCode.class.getDeclaredField("code");
        code.setAccessible(true);
        type(one, R.id.et_vercode_in, (String) code.get(null));
        Activity two = next(one, R.id.btn_stepone_getvercode);
        String sms = server.state.captchas.get(mobile);
        // A code sure to differ from the real one: "111111" if the real code is "000000",
        // otherwise "000000". The step must refuse it with a toast and stay on the same screen.
        type(two, R.id.findpass_steptwo_messagevercode, sms.equals("000000") ? "111111" : "000000");
        two.findViewById(R.id.go_next_step).performClick();
        TestServer.await(() -> "验证码错误".equals(StartApp.toast()));
        type(two, R.id.findpass_steptwo_messagevercode, sms);
        Activity three = next(two, R.id.go_next_step);
        ((PasswordEditView) three.findViewById(R.id.password_edt)).setText("abc7890");
        Activity done = next(three, R.id.submit_btn);
        StartApp.save(done, "find-password-success");
        Activity login = next(done, R.id.goLogin_btn);
        logIn(login, mobile, "abc7890");
        // Login with the new password succeeds once the application holds a member, and that
        // member has the recovered mobile.
        TestServer.await(() -> WeisqApplication.getMember(app) != null);
        assertEquals(mobile, WeisqApplication.getMember(app).getMOBILE_NO());
    }

    @Test
    public void aWeiboSignInReportsItsFailure() throws Exception {
        Activity login = loginFromMineTab();
        login.findViewById(R.id.btn_login_xl).performClick();
        TestServer.await(() -> "授权失败".equals(StartApp.toast()));
    }

    @Test
    public void bindAMobileAndSetAPasswordThenLogInWithThem() throws Exception {
        // Starts logged in as a fresh member and keeps its MEMBER_ID, so the test can later show
        // that binding created no second account.
        TestServer.loggedIn(app, TestServer.newMember());
        String id = WeisqApplication.getMember(app).getMEMBER_ID(), mobile = "13700000092";
        Activity bind = StartApp.launch(new Intent(app, BindingMobileActivity.class));
        type(bind, R.id.mobile_input_et, mobile);
        bind.findViewById(R.id.btn_steptwo_getvercode).performClick();
        // The captcha is typed only after the server has stored one for the mobile, because the
        // request is asynchronous.
        TestServer.await(() -> server.state.captchas.containsKey(mobile));
        type(bind, R.id.verificationcode_input_et, server.state.captchas.get(mobile));
        Activity pwd = next(bind, R.id.verification_message_btn);
        StartApp.save(pwd, "binding-password");
        type(pwd, R.id.login_password_ed, "bind123");
        type(pwd, R.id.password_confirm_ed, "bind123");
        pwd.findViewById(R.id.submit_btn).performClick();
        TestServer.await(() -> mobile.equals(WeisqApplication.getMember(app).getMOBILE_NO()));
        Activity login = StartApp.launch(new Intent(app, LoginActivity.class));
        assertEquals(mobile, ((EditText) login.findViewById(R.id.edt_login_mobile)).getText().toString());
        // Clears earlier toasts, so only this login can satisfy the await below; no password is
        // typed on this screen.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        TestServer.await(() -> "登录成功".equals(StartApp.toast()));
        // The same MEMBER_ID shows that the new mobile logs into the account it was bound to.
        assertEquals(id, WeisqApplication.getMember(app).getMEMBER_ID());
    }

    /** Scans a QR image holding the text, as the scan button's screen would from its camera. */
    private void scan(Activity register, String text) throws Exception {
        register.findViewById(R.id.btn_register_one_scan).performClick();
        // The scan button starts an activity for a result; its Intent is kept so the scanner can
        // be built from it and its answer returned.
        ShadowActivity.IntentForResult request = shadowOf(register).getNextStartedActivityForResult();
        File image = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A QR image of the text, made by Tools.createQRCode, is written to the cache as PNG
            // and passed to ScanActivity as the Intent's data Uri.
            Tools.createQRCode(text, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity scanner = Robolectric.buildActivity(ScanActivity.class, new Intent(request.intent).setData(Uri.fromFile(image))).setup().get();
        // ScanActivity's result code and Intent are delivered to the register screen, as the
        // platform would deliver them after it finishes.
        shadowOf(register).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void aScannedMembersCodeFillsTheReferrer() throws Exception {
        String code = server.state.members.get(TestServer.newMember()).info.optString("RECCODE");
        Activity register = next(loginFromMineTab(), R.id.llt_title_right_three);
        StartApp.save(register, "register-one");
        // Text of the form weisq: plus a member's RECCODE fills the recommend code field with that
        // code.
        scan(register, "weisq:" + code);
        assertEquals(code, ((EditText) register.findViewById(R.id.edt_register_one_recom_code)).getText().toString());
        // A plain web link is refused with a toast, which is already shown when the result
        // returns.
        scan(register, "http://example.com/");
        assertEquals("亲，您扫描的不是微社圈二维码哟", StartApp.toast());
    }
}
