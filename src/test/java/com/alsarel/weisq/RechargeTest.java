/*
 * Drives the balance and points screens against the stub server: balance top-up by Alipay and its
 * records, points bought, and points given to another member with the fee and history that follow.
 * The tests expect an Alipay payment to end in a 支付失败 toast with the server's values unchanged.
 * The points screen is reached through the mine tab after login; the balance screen is launched
 * straight after login. Each test makes its own member with the fields it needs, except
 * paidTopUpsAreListed, which uses a mobile the server already holds.
 */
package com.alsarel.weisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alsarel.weisq.activity.RechargeAlipayActivity;
import com.alsarel.weisq.activity.RechargeBalanceActivity;
import com.alsarel.weisq.activity.RechargeScoresHistory;
import com.alsarel.weisq.activity.RecordRechargeActivity;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.server.StubServer;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.PasswordEditView;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Top-ups and points: the balance topped up by Alipay and its records; points bought, given away, and their history. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @After
    public void quiet() {
        TestServer.quiet();
    }

    private final StubServer server = TestServer.get();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.foreground(app);
    }

    /**
     * Clicks the view and launches whatever activity the app starts next, waiting up to 3 seconds
     * for it.
     */
    private Activity tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return StartApp.launch(StartApp.waitForNext(app, 3000));
    }

    /** The points screen, from the "mine" tab's 积分 button, for a member logged in by the app. */
    private Activity scores(String mobile) throws Exception {
        TabActivity tabs = TestServer.loggedIn(app, mobile);
        tabs.getTabHost().setCurrentTab(2);
        // Tab 2 is the mine tab; btn_mine_jf opens the points screen.
        tabs.getTabHost().getCurrentView().findViewById(R.id.btn_mine_jf).performClick();
        Activity scores = StartApp.launch(StartApp.waitForNext(app, 3000));
        // Returns only once the screen holds its pay button.
        TestServer.await(() -> scores.findViewById(R.id.btn_recharge_pay) != null);
        return scores;
    }

    /** The balance screen, by the Intent that AccountPayActivity's 充值 sends. */
    private Activity balance(String mobile) throws Exception {
        // The tab activity loggedIn returns is dropped; only the login itself is needed here.
        TestServer.loggedIn(app, mobile);
        return StartApp.launch(new Intent(app, RechargeBalanceActivity.class));
    }

    private static String screen(Activity a) {
        return StartApp.text(a.getWindow().getDecorView());
    }

    private String info(String mobile, String key) {
        // Reads the server's record, not the app's cached member.
        return server.state.members.get(mobile).info.optString(key);
    }

    @Test
    public void aTopUpByAlipayComesBackUnpaidAndTheBalanceStays() throws Exception {
        String mobile = TestServer.newMember("ACCBALANCE", "35.50");
        Activity balance = balance(mobile);
        // The seeded 35.50 is shown as ￥35.50.
        TestServer.await(() -> screen(balance).contains("￥35.50"));
        Activity alipay = tap(balance, R.id.rlt_recharge_recharge);
        assertTrue(alipay instanceof RechargeAlipayActivity);
        alipay.findViewById(R.id.btn_recharge_next).performClick();
        // An empty amount only raises this toast.
        assertEquals("请输入充值金额", StartApp.toast());

        ((EditText) alipay.findViewById(R.id.edt_recharge_price)).setText("50");
        alipay.findViewById(R.id.btn_recharge_next).performClick();
        TestServer.await(() -> StartApp.toast().startsWith("支付失败"));
        // The failed payment leaves the server balance at its seeded 35.50.
        assertEquals("35.50", info(mobile, "ACCBALANCE"));
        Activity records = tap(balance, R.id.rlt_recharge_account_detail);
        // A fixed settle is used because the check is for a row that must be absent, which gives
        // nothing to wait for.
        StartApp.settle(500);
        assertTrue(!screen(records).contains("￥50"));
    }

    @Test
    public void paidTopUpsAreListed() throws Exception {
        // This mobile is already known to the server with a paid top-up of ￥100 at the time
        // checked below.
        Activity records = tap(balance("13800000000"), R.id.rlt_recharge_account_detail);
        assertTrue(records instanceof RecordRechargeActivity);
        TestServer.await(() -> screen(records).contains("￥100"));
        assertTrue(screen(records).contains("2026-01-05 10:20:00"));
    }

    @Test
    public void pointsBoughtByAlipayComeBackUnpaidAndThePointsStay() throws Exception {
        String mobile = TestServer.newMember("CREDITS", "120", "GOLDCOIN", "40");
        Activity scores = scores(mobile);
        TestServer.await(() -> screen(scores).contains("我的积分:120"));
        scores.findViewById(R.id.mine_jifenchongzhi_300points).performClick();
        // The test expects the 300points option to show 200积分 for 30元.
        TestServer.await(() -> screen(scores).contains("200积分"));
        assertTrue(screen(scores).contains("30元"));
        scores.findViewById(R.id.btn_recharge_pay).performClick();
        TestServer.await(() -> StartApp.toast().startsWith("支付失败"));
        assertEquals("120", info(mobile, "CREDITS"));
        // Neither credits nor GOLDCOIN change after the failed payment.
        assertEquals("40", info(mobile, "GOLDCOIN"));
    }

    @Test
    public void pointsGivenMoveToTheOtherMemberAndTheHistoryListsThem() throws Exception {
        String other = TestServer.newMember("CREDITS", "0");
        String mobile = TestServer.newMember("CREDITS", "500", "SET_PAY_PASSWORD", "true");
        // The pay password is stored in the form Tools.MD5 produces for the eight digits typed
        // below.
        server.state.members.get(mobile).payPassword = Tools.MD5("12345678");
        Activity scores = scores(mobile);
        scores.findViewById(R.id.btn_4tab_2).performClick();
        // Inner tab 2 is the giving form; its fee rate reads 5%.
        TestServer.await(() -> screen(scores).contains("5%"));
        ((EditText) scores.findViewById(R.id.edt_scores_to_no)).setText("13700000000");
        ((EditText) scores.findViewById(R.id.edt_give_scores)).setText("200");
        // 200 at 5% gives a fee of 10积分, shown as the amount is typed.
        assertTrue(screen(scores).contains("10积分"));
        ((PasswordEditView) scores.findViewById(R.id.edt_pay_password)).setText("12345678");
        scores.findViewById(R.id.btn_sure_pay).performClick();
        // A number with no member gets this toast, and the giver's credits stay at 500.
        TestServer.await(() -> StartApp.toast().equals("转入账户不存在"));
        assertEquals("500", info(mobile, "CREDITS"));

        ((EditText) scores.findViewById(R.id.edt_scores_to_no)).setText(other);
        scores.findViewById(R.id.btn_sure_pay).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && StartApp.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("积分赠送成功"));
        // 500 − 200 given − 10 fee leaves 290, on screen and in the app's member below.
        TestServer.await(() -> screen(scores).contains("我的积分:290"));
        assertEquals("290", WeisqApplication.getMember(app).getCREDITS());
        // The other member gets the 200 alone; the fee is not passed on.
        assertEquals("200", info(other, "CREDITS"));

        scores.findViewById(R.id.btn_4tab_3).performClick();
        // Inner tab 3 shows expenditure 210, the 200 given plus the 10 fee.
        TestServer.await(() -> "210".contentEquals(((TextView) scores.findViewById(R.id.tv_expanditure)).getText()));
        Activity today = tap(scores, R.id.rlt_history_today);
        assertTrue(today instanceof RechargeScoresHistory);
        TestServer.await(() -> screen(today).contains("积分转赠给" + other) && screen(today).contains("-200"));
        // Today's history has the transfer and its fee as separate rows under today's date, taken
        // from the JVM's default time zone.
        assertTrue(screen(today).contains("转赠手续费") && screen(today).contains("-10") && screen(today).contains(LocalDate.now().toString()));
    }
}
