package com.alsarel.weisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Top-ups and points: the balance topped up by Alipay and its records; points bought, given away, and their history. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private final StubServer server = TestServer.get();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.foreground(app);
    }

    private Activity tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return StartApp.launch(StartApp.waitForNext(app, 3000));
    }

    /** The points screen, from the "mine" tab's 积分 button, for a member logged in by the app. */
    private Activity scores(String mobile) throws Exception {
        TabActivity tabs = TestServer.loggedIn(app, mobile);
        tabs.getTabHost().setCurrentTab(2);
        tabs.getTabHost().getCurrentView().findViewById(R.id.btn_mine_jf).performClick();
        Activity scores = StartApp.launch(StartApp.waitForNext(app, 3000));
        TestServer.await(() -> scores.findViewById(R.id.btn_recharge_pay) != null);
        return scores;
    }

    /** The balance screen, by the Intent that AccountPayActivity's 充值 sends. */
    private Activity balance(String mobile) throws Exception {
        TestServer.loggedIn(app, mobile);
        return StartApp.launch(new Intent(app, RechargeBalanceActivity.class));
    }

    private static String screen(Activity a) {
        return StartApp.text(a.getWindow().getDecorView());
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : ShadowToast.getLatestToast().getView() == null
                ? ShadowToast.getTextOfLatestToast() : ((TextView) StartApp.find(ShadowToast.getLatestToast().getView(), TextView.class)).getText().toString();
    }

    private String info(String mobile, String key) {
        return server.state.members.get(mobile).info.optString(key);
    }

    @Test
    public void aTopUpByAlipayComesBackUnpaidAndTheBalanceStays() throws Exception {
        String mobile = TestServer.newMember("ACCBALANCE", "35.50");
        Activity balance = balance(mobile);
        TestServer.await(() -> screen(balance).contains("￥35.50"));
        Activity alipay = tap(balance, R.id.rlt_recharge_recharge);
        assertTrue(alipay instanceof RechargeAlipayActivity);
        alipay.findViewById(R.id.btn_recharge_next).performClick();
        assertEquals("请输入充值金额", toast());

        ((EditText) alipay.findViewById(R.id.edt_recharge_price)).setText("50");
        alipay.findViewById(R.id.btn_recharge_next).performClick();
        TestServer.await(() -> toast().startsWith("支付失败"));
        assertEquals("35.50", info(mobile, "ACCBALANCE"));
        Activity records = tap(balance, R.id.rlt_recharge_account_detail);
        StartApp.settle(500);
        assertTrue(!screen(records).contains("￥50"));
    }

    @Test
    public void paidTopUpsAreListed() throws Exception {
        Activity records = tap(balance("13800000000"), R.id.rlt_recharge_account_detail);
        assertTrue(records instanceof RecordRechargeActivity);
        TestServer.await(() -> screen(records).contains("￥100"));
        assertTrue(screen(records).contains("2026-01-05 10:20:00"));
    }
}
