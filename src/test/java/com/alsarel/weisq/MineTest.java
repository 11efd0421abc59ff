/*
 * Robolectric tests of the "mine" tab and the screens it opens, each run as a new member created
 * with nickname 小李 and level 7 and logged in before the test. A screen is reached by tapping a
 * view and launching the intent the tap started. When that start was for a result, next records
 * the request code under the launched activity, so returnTo can later hand the finished screen's
 * result code and intent back to its caller. Checks read both the shown text and the stub server's
 * state (members, advices, latestVersion); tearDown puts latestVersion back to "1" after every
 * test.
 */
package com.alsarel.weisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alsarel.weisq.activity.LoginActivity;
import com.alsarel.weisq.activity.WebNewTaskActivity;
import com.alsarel.weisq.activity.WeisqTabActivity;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.server.State;
import com.alsarel.weisq.server.StubServer;
import com.alsarel.weisq.util.Tools;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The "mine" tab, the profile, passwords, region, about and feedback, log out. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * The shared stub server; tests read and change its state directly.
     */
    private final StubServer server = TestServer.get();
    private Application app;
    private String mobile;
    private TabActivity tabs;
    /**
     * Filled only for activities that next opened from a start for result. returnTo needs such an
     * entry, since a missing one is a null lookup that fails when unboxed.
     */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The extra pairs set the new member's profile fields, nickname and level 7, which mine
        // later waits for as "Lv7".
        mobile = TestServer.newMember("NICK_NAME", "小李", "lv", "7");
        tabs = TestServer.loggedIn(app, mobile);
    }

    @After
    public void tearDown() {
        TestServer.quiet();
        // aboutDownloadsANewerVersionOrSaysItIsCurrent raises latestVersion to "2", and the reset
        // keeps other tests seeing version "1".
        server.state.latestVersion = "1";
    }

    private State.Member member() {
        // The server's record for this test's member, looked up by mobile number.
        return server.state.members.get(mobile);
    }

    /** Opens the "mine" tab and returns its activity once the member's level has come. */
    private Activity mine() {
        tabs.getTabHost().setCurrentTab(2);
        Activity mine = (Activity) StartApp.find(tabs.getTabHost().getCurrentView(), TextView.class).getContext();
        // Both of the tab's answers are in: the level (GetUserLC) and the counters (getCollection).
        TestServer.await(() -> shown(mine).contains("Lv7")
                && ((TextView) mine.findViewById(R.id.tv_mine_order)).getText().length() > 0);
        return mine;
    }

    private static String shown(Activity a) {
        return StartApp.text(a.getWindow().getDecorView());
    }

    /** Taps the view and opens the screen the tap starts. */
    private Activity tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return next();
    }

    /** Opens the screen just started, keeping the request code of a start for a result. */
    private Activity next() throws Exception {
        // The started intent is taken first, then the for-result record is read, and the two are
        // matched below.
        Intent intent = StartApp.waitForNext(app, 2000);
        ShadowActivity.IntentForResult forResult = shadowOf(app).getNextStartedActivityForResult();
        Activity a = StartApp.launch(intent);
        // The identity check keeps a request code from being tied to an activity started by a
        // different intent.
        if (forResult != null && forResult.intent == intent) {
            requestCodes.put(a, forResult.requestCode);
        }
        return a;
    }

    /** Hands a finished screen's result to the screen that started it. */
    private void returnTo(Activity caller, Activity done) {
        // Delivers the request code recorded in next, with the result code and intent the finished
        // screen set.
        shadowOf(caller).callOnActivityResult(requestCodes.get(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private Activity profile() throws Exception {
        // The head area on "mine" opens the profile screen.
        return tap(mine(), R.id.mine_index_head);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }


    private static void awaitToast(String text) {
        // Waits until StartApp's latest toast text equals the expected text.
        TestServer.await(() -> text.equals(StartApp.toast()));
    }

    @Test
    public void mineShowsTheMemberAndAnEditedNickname() throws Exception {
        Activity mine = mine();
        assertTrue(shown(mine).contains("小李"));
        // A new member has no orders, so the order counter reads "0".
        assertEquals("0", ((TextView) mine.findViewById(R.id.tv_mine_order)).getText().toString());
        Activity profile = tap(mine, R.id.mine_index_head);
        Activity name = tap(profile, R.id.rly_personalinfo_name);
        type(name, R.id.edt_name_modify_name, "老李");
        // The title's right button submits the new nickname.
        name.findViewById(R.id.llt_title_right_three).performClick();
        // The profile only learns of the change when the name screen's result is delivered.
        returnTo(profile, name);
        TestServer.await(() -> shown(profile).contains("老李"));
        // The change reached the server, not only the screen.
        assertEquals("老李", member().info.optString("NICK_NAME"));
        // A fresh login builds new tabs, so the name shown on "mine" comes from the server again.
        tabs = TestServer.loggedIn(app, mobile);
        assertTrue(shown(mine()).contains("老李"));
    }

    @Test
    public void theLoginPasswordChangesAndTheNewOneLogsIn() throws Exception {
        Activity pwd = tap(profile(), R.id.rly_personalinfo_pwd);
        // A wrong old password first, which must be refused with 原密码错误.
        type(pwd, R.id.edt_pwd_modify_oldpwd, "000000");
        type(pwd, R.id.edt_pwd_modify_newpwd, "abcdef");
        type(pwd, R.id.edt_pwd_modify_renewpwd, "abcdef");
        pwd.findViewById(R.id.btn_pwd_modify_commit).performClick();
        awaitToast("原密码错误");
        // Only the old password field is retyped; the new ones keep "abcdef".
        type(pwd, R.id.edt_pwd_modify_oldpwd, "123456");
        pwd.findViewById(R.id.btn_pwd_modify_commit).performClick();
        awaitToast("修改成功");
        // The server keeps the MD5 of the new password.
        assertEquals(Tools.MD5("abcdef"), member().password);
        // Clears the stored member so that opening the tabs must set a member again; the check
        // below ties that member to the server's MEMBER_ID.
        WeisqApplication.setMember(app, null);
        StartApp.toTabs(app);
        assertEquals(member().info.optString("MEMBER_ID"), WeisqApplication.getMember(app).getMEMBER_ID());
    }

    @Test
    public void thePayPasswordIsSetThenChanged() throws Exception {
        Activity profile = profile();
        Activity pay = tap(profile, R.id.rly_personalinfo_paypwd);
        // Without a pay password the screen is titled 设置支付密码.
        assertTrue(shown(pay).contains("设置支付密码"));
        type(pay, R.id.edt_pay_pwd_oldpwd, "123456");
        type(pay, R.id.edt_pay_pwd_newpwd, "654321");
        type(pay, R.id.edt_pay_pwd_renewpwd, "654321");
        pay.findViewById(R.id.btn_pay_pwd_commit).performClick();
        awaitToast("设置成功");
        assertEquals(Tools.MD5("654321"), member().payPassword);
        // The same row, tapped again, now opens the change form titled 修改支付密码.
        Activity change = tap(profile, R.id.rly_personalinfo_paypwd);
        assertTrue(shown(change).contains("修改支付密码"));
        type(change, R.id.edt_pay_pwd_oldpwd, "654321");
        type(change, R.id.edt_pay_pwd_newpwd, "111111");
        type(change, R.id.edt_pay_pwd_renewpwd, "111111");
        change.findViewById(R.id.btn_pay_pwd_commit).performClick();
        awaitToast("修改成功");
        assertEquals(Tools.MD5("111111"), member().payPassword);
    }

    /** Taps the list's row with this name once the list has come, and opens the screen the tap starts. */
    private Activity pick(Activity chooser, String name) throws Exception {
        // Province, city and area choosers all use this one list id.
        ListView list = chooser.findViewById(R.id.lv_choose_province);
        TestServer.await(() -> StartApp.text(list).contains(name));
        // Each row showing the name is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (StartApp.text(list.getChildAt(i)).contains(name)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        // The last level finishes instead of starting another screen, so null is returned for it.
        return chooser.isFinishing() ? null : next();
    }

    @Test
    public void aChosenRegionShowsOnTheProfile() throws Exception {
        Activity profile = profile();
        Activity province = tap(profile, R.id.rly_personalinfo_city);
        Activity city = pick(province, "广东省");
        Activity area = pick(city, "深圳市");
        // Choosing the district ends the chain, so no further screen opens.
        assertNull(pick(area, "南山区"));
        // Results go back up the chain in reverse order of opening: area to city, city to
        // province, province to profile.
        returnTo(city, area);
        returnTo(province, city);
        returnTo(profile, province);
        TestServer.await(() -> shown(profile).contains("深圳市南山区"));
        // The server stores the area code of the chosen district together with the province name.
        assertEquals("440305", member().info.optString("AREA"));
        assertEquals("广东省", member().info.optString("PROVINCE_NAME"));
    }

    @Test
    public void feedbackIsSentAndKept() throws Exception {
        Activity advise = tap(mine(), R.id.rlt_mine_tool_suggestion);
        int kept = server.state.advices.size();
        advise.findViewById(R.id.commit_btn).performClick();
        // An empty submission is refused with a toast at once, without waiting.
        assertEquals("请填写您的意见或建议", StartApp.toast());
        // After a short settle the count of advices is unchanged, so nothing was sent.
        StartApp.settle(200);
        assertEquals(kept, server.state.advices.size());
        type(advise, R.id.suggestion_input_et, "希望多些水果店");
        advise.findViewById(R.id.commit_btn).performClick();
        awaitToast("您的建议我们已收到，非常感谢");
        // The new advice sits at the old size as index; it keeps the text in sfbbody and the
        // member's mobile in sfbcont.
        assertEquals("希望多些水果店", server.state.advices.get(kept).optString("sfbbody"));
        assertEquals(mobile, server.state.advices.get(kept).optString("sfbcont"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aHeadImagePickedFromTheAlbumAndCroppedShowsOnTheProfile() throws Exception {
        // The head picture flow needs external storage to report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity profile = profile();
        // The shared head bitmap is kept so the wait below can see it replaced.
        android.graphics.Bitmap before = WeisqApplication.bmpHead;
        profile.findViewById(R.id.rly_personalinfo_head).performClick();
        // Chooses the album from the dialog the head row opens.
        StartApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        Activity picker = next();
        File photo = File.createTempFile("head", ".png");
        Files.write(photo.toPath(), MineTest.class.getResourceAsStream("/data/files/goods.png").readAllBytes());
        // Answers the album request with a file URI of a PNG copied from test resources.
        shadowOf(picker).receiveResult(StartApp.waitForNext(app, 2000), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop screen writes the cropped picture where it was asked to.
        Intent crop = StartApp.waitForNext(app, 2000);
        // Copies the photo to the EXTRA_OUTPUT path named in the crop request.
        Files.copy(photo.toPath(), new File(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath()).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The crop result carries an empty intent, since the picture is already at the output
        // path.
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Passes the picker's result on to the profile.
        returnTo(profile, picker);
        ImageView head = profile.findViewById(R.id.rciv_personalinfo_head);
        // Waits until the shared bitmap has been replaced and the profile's head view shows that
        // same bitmap object.
        TestServer.await(() -> WeisqApplication.bmpHead != before && head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap() == WeisqApplication.bmpHead);
        // The picture the crop wrote is shown at a width of 60.
        assertEquals(60, WeisqApplication.bmpHead.getWidth());
        // The server records the uploaded head image under a /files/ path.
        assertTrue(member().info.optString("HEAD_IMG").contains("/files/"));
    }

    @Test
    public void aboutDownloadsANewerVersionOrSaysItIsCurrent() throws Exception {
        Activity about = tap(mine(), R.id.rlt_mine_tool_aboutus);
        about.findViewById(R.id.rlt_abouus_bb).performClick();
        // With the server's latestVersion "1" the app reports it is up to date.
        awaitToast("当前已是最新版本");
        server.state.latestVersion = "2";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        about.findViewById(R.id.rlt_abouus_bb).performClick();
        // After the version is raised, the check shows an update dialog.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        StartApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新");
        Intent install = StartApp.waitForNext(app, 5000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points to the downloaded file, whose content is "weisq 2".
        assertEquals("weisq 2", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
        about.findViewById(R.id.tv_server_agreement).performClick();
        // The agreement link opens WebNewTaskActivity.
        assertEquals(WebNewTaskActivity.class.getName(), StartApp.waitForNext(app, 500).getComponent().getClassName());
    }

    @Test
    public void logOutReturnsToTheTabsWithoutAMember() throws Exception {
        Activity profile = profile();
        profile.findViewById(R.id.btn_personal_info_logout).performClick();
        // Logging out starts the tab activity again.
        Intent next = StartApp.waitForNext(app, 5000);
        assertEquals(WeisqTabActivity.class.getName(), next.getComponent().getClassName());
        // The stored member is cleared.
        assertNull(WeisqApplication.getMember(app));
        TabActivity again = (TabActivity) StartApp.launch(next);
        again.getTabHost().setCurrentTab(2);
        // With no member, opening the "mine" tab sends the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), StartApp.waitForNext(app, 500).getComponent().getClassName());
    }
}
