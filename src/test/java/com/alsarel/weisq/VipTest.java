/*
 * Drives the VIP screens under Robolectric against the stub server from TestServer.get(), and
 * checks both what the screens show and what the server's state records. stepThree seeds a default
 * address, logs the member in, and walks from the level page's 升级VIP row to the filled-in third
 * step, including a region result. toConfirm builds on stepThree: it commits that step, picks the
 * second package row and commits its detail page, so a test resumes right where payment is
 * answered. The other tests cover the VIP recharge, the VIP profile with bank and ID photo, the
 * withdrawal that depends on that profile, and a voucher recharge made through the web page's
 * JavaScript bridge. Most tests make their own member with TestServer.newMember and only the
 * fields they need.
 */
package com.alsarel.weisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alsarel.weisq.activity.DiscountNowActivity;
import com.alsarel.weisq.activity.MyLvActivity;
import com.alsarel.weisq.activity.PersonalInfoActivity;
import com.alsarel.weisq.activity.VipInfoCompleteActivity;
import com.alsarel.weisq.activity.VipQuanActivity;
import com.alsarel.weisq.server.State;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** VIP: the level-up through its steps paid from the balance, the VIP profile, and service-voucher recharges. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @After
    public void quiet() {
        TestServer.quiet();
    }

    private Application app;

    @Before
    public void setUp() {
        // The returned server is discarded, so this call is made only for its effect, before the
        // application is read and before any screen starts.
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Every text in the window's view tree, joined by StartApp.text. The tests only use contains
     * on it, so layout order and extra text do not matter.
     */
    private static String shown(Activity a) {
        return StartApp.text(a.getWindow().getDecorView());
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The latest toast's text; error toasts show it in their own view. */
    private static String toast() {
        // Falls through three cases. With no toast at all, v and t are null and the plain text
        // lookup answers. With a custom view holding txt_toastshow, that TextView's text is
        // returned. With any other toast, its plain text is returned. The getLatestToast() null
        // check is needed because getView() is called on its result.
        View v = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        TextView t = v == null ? null : v.findViewById(R.id.txt_toastshow);
        return t != null ? t.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private Activity next() throws Exception {
        // Waits up to 5000 for the next started Intent and launches it. Each flow step that opens
        // a new screen uses this, so steps must be taken in the order the app starts them.
        return StartApp.launch(StartApp.waitForNext(app, 5000));
    }

    /** From the level page's 升级VIP row to 充值信息, paid the way the button chooses and filled in, before 提交. */
    private Activity stepThree(String mobile, int payButton) throws Exception {
        // The member is looked up by mobile. A mobile that newMember did not create gives null
        // here, and the next line then throws on m.info.
        State.Member m = TestServer.get().state.members.get(mobile);
        // The lock is the state object itself, the same one the other test classes take when they
        // edit server state directly.
        synchronized (TestServer.get().state) {
            TestServer.get().state.addresses.put(m.info.getString("MEMBER_ID"), new java.util.ArrayList<>(java.util.List.of(
                    new JSONObject().put("CONSIGNEE_ID", "a" + mobile).put("CONSIGNEE", "王明").put("CONTACT_PHONE", mobile)
                            .put("CONSIGNEE_ADDRESS", "漕溪北路88号").put("CONSIGNEE_CITY", "上海市").put("CONSIGNEE_AREA", "徐汇区")
                            .put("ISDEFAULT", "true"))));
        }
        // Logging in before the level page starts lets that page read this member.
        TestServer.loggedIn(app, mobile);
        // Nothing in the code starts the level page yet: its Intent.
        Activity level = StartApp.launch(new Intent(app, MyLvActivity.class));
        // stepThree is only called with grade "0" members, which the level page shows as 普通会员.
        assertTrue(shown(level).contains("普通会员"));
        level.findViewById(R.id.rlt_mylv_sj).performClick();
        Intent toThree = StartApp.waitForNext(app, 5000);
        Activity three = StartApp.launch(toThree);
        TestServer.await(() -> shown(three).contains("漕溪北路88号"));
        // Tests pass btn_lvup_step_three_czk to pay from the balance and btn_lvup_step_three_zfb
        // for Alipay. The choice is made before the text fields are filled.
        three.findViewById(payButton).performClick();
        type(three, R.id.edt_lvup_step_three_name, "王明");
        type(three, R.id.edt_lvup_step_three_idcard, "310104199001011234");
        type(three, R.id.edt_input_charge_num, "VIP000000000000001");
        // 归属地 comes back from ChooseRegionActivity (its regions are the seed's regions.json): the result it sends.
        three.findViewById(R.id.tv_lvup_step_three_belong).performClick();
        // The region chooser is only recorded, not run. Passing its own Intent to receiveResult
        // lets the step-three page match the result to the request it made. The names sent here
        // later appear in the profile as 上海市 上海市 徐汇区.
        Intent toRegion = StartApp.waitForNext(app, 5000);
        shadowOf(three).receiveResult(toRegion, Activity.RESULT_OK, new Intent().putExtra("province_id", "310000")
                .putExtra("province_name", "上海市").putExtra("city_id", "310100").putExtra("city_name", "上海市")
                .putExtra("area_id", "310104").putExtra("area_name", "徐汇区"));
        return three;
    }

    /** From the level page's 升级VIP row through 充值信息 (paid the way the button chooses), the package and its detail, to 确认购买. */
    private Activity toConfirm(String mobile, int payButton) throws Exception {
        stepThree(mobile, payButton).findViewById(R.id.btn_lvup_step_three_commit).performClick();
        Activity two = next();
        ListView packages = (ListView) two.findViewById(R.id.lst_package_selection);
        // The wait is for more than two rows before position 1 (the second row) is clicked. The
        // step-four page must then name 家居日用礼包.
        TestServer.await(() -> packages.getAdapter() != null && packages.getAdapter().getCount() > 2);
        packages.performItemClick(null, 1, 0);
        Activity four = next();
        assertTrue(shown(four).contains("家居日用礼包"));
        // This commit is the last step taken here. The caller's own next() or await picks up
        // whatever the confirmation leads to.
        four.findViewById(R.id.btn_lvup_step_four_commit).performClick();
        return four;
    }

    @Test
    public void levelUpPaidFromTheBalanceRaisesTheLevelShownOnTheLevelPage() throws Exception {
        String mobile = TestServer.newMember("ACCBALANCE", "25000.00", "grade", "0", "vipedate", "");
        toConfirm(mobile, R.id.btn_lvup_step_three_czk);
        Activity success = next();
        assertTrue(shown(success).contains("VIP会员"));
        State.Member m = TestServer.get().state.members.get(mobile);
        assertEquals("5000.00", m.info.getString("ACCBALANCE"));
        assertEquals("1", m.info.getString("grade"));
        Activity level = StartApp.launch(new Intent(app, MyLvActivity.class));
        assertTrue(shown(level).contains("VIP会员"));
        // Once the grade is 1, the 升级VIP row is hidden on a freshly launched level page.
        assertEquals(View.GONE, level.findViewById(R.id.rlt_mylv_sj).getVisibility());
        Activity profile = StartApp.launch(new Intent(app, VipInfoCompleteActivity.class));
        // The region picked in stepThree comes back on the VIP profile screen, joined with spaces.
        TestServer.await(() -> shown(profile).contains("归属地:上海市 上海市 徐汇区"));
    }

    @Test
    public void aLevelUpByAlipayComesBackUnpaidAndLeavesBalanceAndLevel() throws Exception {
        String mobile = TestServer.newMember("ACCBALANCE", "25000.00", "grade", "0");
        toConfirm(mobile, R.id.btn_lvup_step_three_zfb);
        // In this environment an Alipay payment comes back as failed, shown in this toast. The
        // balance and the grade then stay as they started.
        TestServer.await(() -> "支付失败 订单支付失败".equals(toast()));
        assertEquals("25000.00", TestServer.get().state.members.get(mobile).info.getString("ACCBALANCE"));
        assertEquals("0", TestServer.get().state.members.get(mobile).info.getString("grade"));
    }

    @Test
    public void aGoldDeductionTooLargeToCountIsRefusedOnTheAlipayLevelUp() throws Exception {
        // 99999999999 is larger than Java's int maximum of 2147483647. The page still answers with
        // its 10000 cap message, starts no screen and stays open.
        Activity three = stepThree(TestServer.newMember("ACCBALANCE", "25000.00", "grade", "0"), R.id.btn_lvup_step_three_zfb);
        three.findViewById(R.id.ck_lvup_step_three_jb).performClick();
        type(three, R.id.edt_lvup_step_three_jb, "99999999999");
        three.findViewById(R.id.btn_lvup_step_three_commit).performClick();
        assertEquals("抵扣金币数不能大于10000", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(three.isFinishing());
    }

    @Test
    public void theLevelPagesVipRechargeAsksTheServerAndComesBackUnpaid() throws Exception {
        TestServer.loggedIn(app, TestServer.newMember("grade", "1"));
        Activity level = StartApp.launch(new Intent(app, MyLvActivity.class));
        level.findViewById(R.id.rlt_mylv_vip).performClick();
        Activity recharge = next();
        // The price shown first comes from the server, so it is awaited.
        TestServer.await(() -> shown(recharge).contains("￥90.0"));
        type(recharge, R.id.edt_vip_recharge, "5");
        // No await is used here: the total is recomputed on the page as soon as the quantity 5 is
        // typed.
        assertTrue(shown(recharge).contains("￥150.0"));
        recharge.findViewById(R.id.btn_vip_recharge_pay).performClick();
        TestServer.await(() -> "支付失败 订单支付失败".equals(toast()));
        assertTrue(!recharge.isFinishing());
    }

    @Test
    public void aWithdrawalOpensOnceTheVipProfileHoldsTheBank() throws Exception {
        // The seeded VIP with a commission and no bank (data/agents.json).
        TestServer.loggedIn(app, "13800001102");
        Activity level = StartApp.launch(new Intent(app, MyLvActivity.class));
        level.findViewById(R.id.rlt_mylv_yjtc).performClick();
        Intent toBenefits = StartApp.waitForNext(app, 5000);
        Activity benefits = StartApp.launch(toBenefits);
        // 可提总额 shows 60.00 for this seeded member.
        TestServer.await(() -> shown(benefits).contains("可提总额：￥60.00"));
        benefits.findViewById(R.id.go_discount_bt).performClick();
        // The refusal's toast is shown and the VIP profile is opened, which next() then launches.
        assertEquals("请先设置银行卡信息", toast());
        Activity vip = next();
        TestServer.await(() -> shown(vip).contains("手机号:13800001102"));
        vip.findViewById(R.id.tv_personalinfo_comp_khh).performClick();
        // The bank is chosen by clicking its name in the latest dialog's views.
        StartApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "中国工商银行");
        type(vip, R.id.edt_personalinfo_comp_yhzh, "6222020200112233446");
        vip.findViewById(R.id.btn_vip_info_update).performClick();
        TestServer.await(() -> "保存成功".equals(toast()));

        // The benefits page is relaunched from its saved Intent. With the bank now saved, the same
        // button opens DiscountNowActivity, which shows the card number entered above.
        Activity again = StartApp.launch(toBenefits);
        TestServer.await(() -> shown(again).contains("可提总额：￥60.00"));
        again.findViewById(R.id.go_discount_bt).performClick();
        Intent toWithdraw = StartApp.waitForNext(app, 5000);
        assertEquals(DiscountNowActivity.class.getName(), toWithdraw.getComponent().getClassName());
        assertTrue(shown(StartApp.launch(toWithdraw)).contains("6222020200112233446"));
    }

    @Test
    public void tooLittleBalanceIsRefused() throws Exception {
        // A 100.00 balance is too little for the level-up. The toast is matched by its prefix
        // only, and the balance and grade stay unchanged.
        String mobile = TestServer.newMember("ACCBALANCE", "100.00", "grade", "0");
        toConfirm(mobile, R.id.btn_lvup_step_three_czk);
        TestServer.await(() -> toast() != null && toast().startsWith("账户余额不足"));
        assertEquals("100.00", TestServer.get().state.members.get(mobile).info.getString("ACCBALANCE"));
        assertEquals("0", TestServer.get().state.members.get(mobile).info.getString("grade"));
    }

    @Test
    public void theCompletedVipProfileIsShownAgain() throws Exception {
        String mobile = TestServer.newMember("grade", "1");
        TestServer.loggedIn(app, mobile);
        // PersonalInfoActivity's 完善销售商信息 row sends this Intent.
        Activity vip = StartApp.launch(new Intent(app, VipInfoCompleteActivity.class));
        TestServer.await(() -> shown(vip).contains("手机号:" + mobile));
        // A missing bank: its message, and no call.
        vip.findViewById(R.id.btn_vip_info_update).performClick();
        assertEquals("银行信息填写不完整", toast());
        vip.findViewById(R.id.tv_personalinfo_comp_khh).performClick();
        StartApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "中国工商银行");
        type(vip, R.id.edt_personalinfo_comp_yhzh, "6222020200112233445");
        // A temporary PNG is filled with the bytes of a test resource. Its file Uri is then
        // returned as the picker's result, as if chosen from the gallery.
        File photo = File.createTempFile("idcard", ".png");
        Files.write(photo.toPath(), VipTest.class.getResourceAsStream("/data/files/vip_pkg1.png").readAllBytes());
        vip.findViewById(R.id.btn_personalinfo_comp_sfz).performClick();
        StartApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        // waitForNext takes the picker Intent that the 相册 choice started, so the result is matched
        // to that request.
        shadowOf(vip).receiveResult(StartApp.waitForNext(app, 5000), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        vip.findViewById(R.id.btn_vip_info_update).performClick();
        TestServer.await(() -> "保存成功".equals(toast()));

        Activity again = StartApp.launch(new Intent(app, VipInfoCompleteActivity.class));
        TestServer.await(() -> shown(again).contains("6222020200112233445"));
        assertTrue(shown(again).contains("中国工商银行"));
        JSONObject profile = TestServer.get().state.vipProfiles.get(TestServer.get().state.members.get(mobile).info.getString("MEMBER_ID"));
        // The greedy .* strips everything through the last /files/, so a value ending in
        // /files/abc.png becomes abc.png. That key must be in state.files, which proves the photo
        // was uploaded.
        assertTrue(TestServer.get().state.files.containsKey(profile.getString("idcardfile").replaceAll(".*/files/", "")));
    }

    @Test
    public void aVoucherRechargeIsListedInTheRechargeHistory() throws Exception {
        String mobile = TestServer.newMember("ACCBALANCE", "500.00", "grade", "1");
        TestServer.loggedIn(app, mobile);
        // "Mine"'s VIP消费券 row sends this Intent; the voucher page calls the bridge's toBuy, paying from the balance.
        Activity vouchers = StartApp.launch(new Intent(app, VipQuanActivity.class));
        // The bridge is the object the WebView registered under the name login.
        Object bridge = shadowOf((WebView) vouchers.findViewById(R.id.vipwebview)).getJavascriptInterface("login");
        String id = TestServer.get().state.members.get(mobile).info.getString("MEMBER_ID");
        // toBuy takes 13 String parameters and is found by reflection, because the bridge's class
        // is only known at run time. setAccessible allows the call even if that class is not
        // public.
        java.lang.reflect.Method toBuy = bridge.getClass().getMethod("toBuy", String.class, String.class, String.class, String.class, String.class, String.class,
                String.class, String.class, String.class, String.class, String.class, String.class, String.class);
        toBuy.setAccessible(true);
        toBuy.invoke(bridge,
                id, "", "", "", "", "", "", "", "", "ORD018", "0", "120", "4");
        // Worked numbers: 500.00 minus the 120 passed to toBuy gives 380.00. The last argument, 4,
        // is what the history then lists next to ￥120.
        TestServer.await(() -> "380.00".equals(TestServer.get().state.members.get(mobile).info.optString("ACCBALANCE")));

        Activity level = StartApp.launch(new Intent(app, MyLvActivity.class));
        level.findViewById(R.id.rlt_mylv_vip).performClick();
        Activity recharge = next();
        // The title bar's right button on the recharge page opens the recharge history.
        recharge.findViewById(R.id.llt_title_right_three).performClick();
        Activity history = next();
        TestServer.await(() -> shown(history).contains("￥120"));
        assertTrue(shown(history).contains("4"));
    }
}
