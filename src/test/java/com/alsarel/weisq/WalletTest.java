/*
 * Exercises the wallet screens reached from the "mine" tab under Robolectric, against the shared
 * stub server. tap clicks a view and launches whatever screen it starts. mine logs a member in and
 * returns tab 2's view, and transfer fills a coin transfer, reads the SMS code straight from
 * server.state.transfers and confirms it. Each test compares what the app shows (GOLDCOIN with
 * four decimals) with the server's own record (GOLDCOIN as entered, without padding), read through
 * gold.
 */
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

import com.alsarel.weisq.activity.CoinCollectHistoryActivity;
import com.alsarel.weisq.activity.CoinSellHistoryActivity;
import com.alsarel.weisq.activity.VaultActivity;
import com.alsarel.weisq.activity.WeidongliFPZActivity;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.server.StubServer;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The wallet: gold coins moved in and out with their histories, income by day and month, micro power, the vault. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @After
    public void quiet() {
        TestServer.quiet();
    }

    /**
     * The field is set at construction, so it holds the same server every method uses.
     */
    private final StubServer server = TestServer.get();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.foreground(app);
    }

    /** Taps a view of the screen and starts the screen that the tap opens. */
    private Activity tap(Activity a, int id) throws Exception {
        return tap(a.getWindow().getDecorView(), id);
    }

    private Activity tap(View screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        // Waits up to 3000 for the screen the click starts.
        return StartApp.launch(StartApp.waitForNext(app, 3000));
    }

    /** The "mine" tab's screen, for a member logged in by the app. */
    private View mine(String mobile) throws Exception {
        TabActivity tabs = TestServer.loggedIn(app, mobile);
        tabs.getTabHost().setCurrentTab(2);
        // Tab 2 is the "mine" tab in these tests.
        return tabs.getTabHost().getCurrentView();
    }

    private static String screen(Activity a) {
        return StartApp.text(a.getWindow().getDecorView());
    }


    private String gold(String mobile) {
        // The server's own value is returned as stored, e.g. "80", while the app shows the same
        // amount as "80.0000".
        return server.state.members.get(mobile).info.optString("GOLDCOIN");
    }

    /** Fills the transfer form, confirms it with the code sent by SMS, and waits for the success dialog. */
    private void transfer(Activity a, String mobile, String quantity, String confirm, String done) {
        ((EditText) a.findViewById(R.id.edt_phone_no)).setText(mobile);
        ((EditText) a.findViewById(R.id.edt_coin_counts)).setText(quantity);
        ((EditText) a.findViewById(R.id.edt_coin_price)).setText("1.5");
        a.findViewById(R.id.btn_sure_pay).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edt_verification_code) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The last of transfers.values() is taken as the one this click created, and its code is
        // typed into the verification dialog.
        List<JSONObject> all = new ArrayList<>(server.state.transfers.values());
        ((EditText) dialog.findViewById(R.id.edt_verification_code)).setText(all.get(all.size() - 1).optString("code"));
        StartApp.click(dialog, confirm);
        // Waits until the latest dialog's text includes the success message passed as done.
        TestServer.await(() -> StartApp.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(done));
    }

    @Test
    public void coinsMovedInThenOutFollowInBalancesAndBothHistories() throws Exception {
        String other = TestServer.newMember("GOLDCOIN", "80", "MEMBER_NAME", "李华");
        String mobile = TestServer.newMember("GOLDCOIN", "50", "isAgent", "3");
        Activity purse = tap(mine(mobile), R.id.btn_mine_jbsc);
        assertTrue(screen(purse).contains("50"));

        Activity in = tap(purse, R.id.tv_gold_collecting);
        assertTrue(screen(in).contains("金币转入"));
        // Worked numbers: this member has 50 and the other 80. Moving 30 in gives 80 here and 50
        // there.
        transfer(in, other, "30", "确认转入", "金币转入成功");
        TestServer.await(() -> "80.0000".equals(WeisqApplication.getMember(app).getGOLDCOIN()));
        assertEquals("50", gold(other));
        Activity inHistory = tap(in, R.id.llt_title_right_three);
        assertTrue(inHistory instanceof CoinCollectHistoryActivity);
        TestServer.await(() -> screen(inHistory).contains("李华") && screen(inHistory).contains("30"));

        Activity out = tap(purse, R.id.tv_gold_sell);
        ((EditText) out.findViewById(R.id.edt_phone_no)).setText(other);
        ((EditText) out.findViewById(R.id.edt_coin_counts)).setText("81");
        ((EditText) out.findViewById(R.id.edt_coin_price)).setText("1.5");
        out.findViewById(R.id.btn_sure_pay).performClick();
        // 81 is more than the 80 now held, so the server is never charged and gold stays at 80.
        TestServer.await(() -> StartApp.toast().equals("金币余额不足"));
        assertEquals("80", gold(mobile));

        transfer(out, other, "20", "确认转出", "金币转出成功");
        // Worked numbers: moving 20 out gives 80 − 20 = 60 here and 50 + 20 = 70 there.
        TestServer.await(() -> "60.0000".equals(WeisqApplication.getMember(app).getGOLDCOIN()));
        assertEquals("70", gold(other));
        Activity outHistory = tap(out, R.id.llt_title_right_three);
        assertTrue(outHistory instanceof CoinSellHistoryActivity);
        TestServer.await(() -> screen(outHistory).contains("李华") && screen(outHistory).contains("20"));
        // The 30 moved in earlier must not appear as a line of its own in the out history.
        assertTrue(!screen(outHistory).contains("\n30\n"));
    }

    @Test
    public void incomeIsListedByDayAndByMonth() throws Exception {
        String mobile = TestServer.newMember("GOLDCOIN", "212");
        String id = server.state.members.get(mobile).info.optString("MEMBER_ID");
        synchronized (server.state) {
            // Two records are seeded: 5 on the first day of last month and 7 just after midnight
            // today.
            server.state.goldRecords.put(id, new ArrayList<>(List.of(
                    new JSONObject().put("SOURCEFROM", "奖励").put("BZ", "").put("GIVERGOLDCOIN", "5")
                            .put("ACCTDATE", YearMonth.now().minusMonths(1).atDay(1) + " 10:00:00"),
                    new JSONObject().put("SOURCEFROM", "微动力").put("BZ", "").put("GIVERGOLDCOIN", "7")
                            .put("ACCTDATE", LocalDate.now() + " 00:00:01"))));
        }
        Activity benefit = tap(tap(mine(mobile), R.id.btn_mine_jbsc), R.id.tv_mypurse_jb);
        assertTrue(screen(benefit).contains("212"));
        Activity day = tap(benefit, R.id.rlt_benefit_today);
        // The day view lists only today's 7, shown with four decimals.
        TestServer.await(() -> screen(day).contains("微动力") && screen(day).contains("+7.0000"));
        assertTrue(screen(day).contains(LocalDate.now().toString()) && !screen(day).contains("奖励"));

        Activity month = tap(benefit, R.id.rlt_benefit_month);
        // 本月 shows the 212 balance.
        TestServer.await(() -> screen(month).contains("212.0000"));
        assertTrue(screen(month).contains("本月") && !screen(month).contains("奖励"));
        month.findViewById(R.id.rlt_before_month).performClick();
        // Worked numbers: moving to the previous month shows 205.0000, which is 212 minus this
        // month's 7, and lists that month's 奖励 record.
        TestServer.await(() -> screen(month).contains("奖励") && screen(month).contains("205.0000"));
        assertTrue(screen(month).contains(YearMonth.now().minusMonths(1).toString()));
    }

    @Test
    public void microPowerIsReceivedOnceADay() throws Exception {
        String mobile = TestServer.newMember("lv", "60", "grade", "1");
        Activity power = tap(mine(mobile), R.id.btn_mine_hy);
        TestServer.await(() -> screen(power).contains("微动力分配值："));
        power.findViewById(R.id.btn_3tab_2).performClick();
        // My micro power is 200 for this level-60, grade-1 member.
        TestServer.await(() -> screen(power).contains("我的微动力：200"));
        // An ImageButton is clickable from the start; the screen gives it its listener once JudgeMicroPower answers "2".
        TestServer.await(() -> power.findViewById(R.id.weidongli_get).hasOnClickListeners());

        power.findViewById(R.id.weidongli_get).performClick();
        TestServer.await(() -> StartApp.toast().startsWith("今日领取"));
        // "今日领取" is four characters, so the share is the text from index 4 up to 个金币.
        String share = StartApp.toast().substring(4, StartApp.toast().indexOf("个金币"));
        // The expected gold is 200 plus the share, in plain form without trailing zeros: a share
        // of "3.50" gives "203.5".
        String after = new BigDecimal(200).add(new BigDecimal(share)).stripTrailingZeros().toPlainString();
        assertEquals(after, gold(mobile));
        TestServer.await(() -> !power.findViewById(R.id.weidongli_get).isClickable());

        power.findViewById(R.id.weidongli_get).performClick();
        // A second claim on the same day is refused, and the gold is unchanged.
        TestServer.await(() -> StartApp.toast().equals("今日微动力已领取"));
        assertEquals(after, gold(mobile));
    }

    @Test
    public void belowLevel55TheMicroPowerChartsShowTheirExplanation() throws Exception {
        Activity power = tap(mine(TestServer.newMember("lv", "54")), R.id.btn_mine_hy);
        StartApp.settle(300);
        // At level 54 the explanation image is shown instead of the chart values.
        assertTrue(power.findViewById(R.id.weidongli_bg_img).isShown());
        assertTrue(!screen(power).contains("微动力分配值："));
    }

    @Test
    public void theVaultShowsMicroPowerAndOpensItsChart() throws Exception {
        String mobile = TestServer.newMember("grade", "1", "GOLDCOIN", "120");
        TestServer.loggedIn(app, mobile);
        Activity vault = StartApp.launch(new Intent(app, VaultActivity.class));
        // The vault shows the 120 coins with four decimals.
        TestServer.await(() -> screen(vault).contains("120.0000"));
        Activity chart = tap(vault, R.id.rlt_micropower_distribution);
        assertTrue(chart instanceof WeidongliFPZActivity);
        // getDayOfWeek runs from 1 for Monday to 7 for Sunday, and % 7 turns Sunday into 0. So
        // Sunday picks 日 and Monday picks 一, the label expected on the chart's seventh x axis
        // slot.
        String today = "日一二三四五六".substring(LocalDate.now().getDayOfWeek().getValue() % 7).substring(0, 1);
        TestServer.await(() -> today.contentEquals(((TextView) chart.findViewById(R.id.tv_wdl_fpz_x_7)).getText()));
    }
}
