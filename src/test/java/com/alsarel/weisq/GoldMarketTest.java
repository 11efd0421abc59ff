/*
 * Tests the gold-coin market, reached the way the app reaches it, from the Mine tab's button, and
 * then driven through its four tabs. The buy and sell screens place orders, the records tab lists
 * them, and the quotation tab draws the charts. Each check reads both the screens and the member
 * figures on the stub server, where placing an order takes points or coins at once and cancelling
 * returns them. Chart data is read by reflection from private fields of the chart views. Toast
 * text is read from the toast's own view when it has one.
 */
package com.alsarel.weisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import cn.garnobex.androidcharts.entity.DateValueEntity;
import cn.garnobex.androidcharts.entity.IStickEntity;
import cn.garnobex.androidcharts.entity.LineEntity;
import cn.garnobex.androidcharts.entity.ListChartData;
import cn.garnobex.androidcharts.entity.OHLCEntity;
import cn.garnobex.androidcharts.view.ColoredSlipStickChart;
import cn.garnobex.androidcharts.view.MASlipCandleStickChart;
import cn.garnobex.androidcharts.view.SlipLineChart;

import com.alsarel.weisq.activity.GMktTabActivity;
import com.alsarel.weisq.activity.LoginActivity;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.server.StubServer;

import java.time.LocalDate;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gold market: orders that trade, the open orders and their cancelling, refused orders, the quotation's charts. */
@RunWith(RobolectricTestRunner.class)
public class GoldMarketTest {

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

    /** The gold market, from "mine"'s 金币市场 button past its password check, for a member logged in by the app. */
    private TabActivity market(String mobile) throws Exception {
        // Each call logs the given mobile in through the app, so one test can switch between
        // seller and buyer.
        TabActivity tabs = TestServer.loggedIn(app, mobile);
        tabs.getTabHost().setCurrentTab(2);
        tabs.getTabHost().getCurrentView().findViewById(R.id.btn_mine_jk).performClick();
        // A password dialog may or may not be showing. The latest dialog is used only if it is
        // showing and has the password field, because getLatestDialog can still return an earlier
        // dialog.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edt_confirm_password_input) != null) {
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_confirm_password_input)).setText("123456");
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_password_confirm).performClick();
        }
        // The market must open as a GMktTabActivity within 3000 ms.
        Activity a = StartApp.launch(StartApp.waitForNext(app, 3000));
        assertTrue(a instanceof GMktTabActivity);
        return (TabActivity) a;
    }

    /** The screen of the market's tab (0 quotation, 1 buy, 2 sell, 3 records). */
    private static Activity tab(TabActivity market, int index) {
        market.getTabHost().setCurrentTab(index);
        return shown(market);
    }

    /** The activity whose window the market's TabHost shows. */
    private static Activity shown(TabActivity market) {
        // The tab's content view carries a context that may be wrapped. Unwrapping through
        // getBaseContext reaches the hosting activity, and a context that is neither an Activity
        // nor a ContextWrapper fails the cast.
        Context c = ((ViewGroup) market.getTabHost().getCurrentView().findViewById(android.R.id.content)).getChildAt(0).getContext();
        while (!(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }

    private static String screen(Activity a) {
        return StartApp.text(a.getWindow().getDecorView());
    }

    /** The text of the latest toast, whose view the app reuses for server errors. */
    private static String toast() {
        // Three cases: no toast gives "", a toast without a custom view gives its text, and a
        // toast with a view gives the text of the first TextView in it.
        return ShadowToast.getLatestToast() == null ? "" : ShadowToast.getLatestToast().getView() == null
                ? ShadowToast.getTextOfLatestToast() : ((TextView) StartApp.find(ShadowToast.getLatestToast().getView(), TextView.class)).getText().toString();
    }

    /** Types an order on the buy (tab 1) or sell (tab 2) screen once its quote has come, and confirms it. */
    private Activity order(TabActivity market, boolean buy, String price, String number) {
        Activity a = tab(market, buy ? 1 : 2);
        EditText p = a.findViewById(buy ? R.id.edt_gmkt_buy_advice : R.id.edt_gmkt_sell_advice);
        // The price field fills when the quote arrives, so typing before then could be
        // overwritten. The typed price and number replace it, and the confirmation dialog's 确定 is
        // clicked.
        TestServer.await(() -> p.getText().length() > 0);
        p.setText(price);
        ((EditText) a.findViewById(buy ? R.id.edt_gmkt_buy_num : R.id.edt_gmkt_sell_num)).setText(number);
        a.findViewById(buy ? R.id.btn_gmkt_buy_deal : R.id.btn_gmkt_sell_deal).performClick();
        StartApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        return a;
    }

    private static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String figure(String mobile, String key) {
        // Reads the server's record, so it shows what an order actually took or paid.
        return server.state.members.get(mobile).info.optString(key);
    }

    @Test
    public void sellAndMatchingBuyTradeAndBothRecordsListIt() throws Exception {
        // The seller starts with 50 coins and no points, and the buyer with 500 points and no
        // coins.
        String seller = TestServer.newMember("GOLDCOIN", "50", "CREDITS", "0");
        String buyer = TestServer.newMember("GOLDCOIN", "0", "CREDITS", "500");
        TabActivity market = market(seller);
        order(market, false, "13", "10");
        TestServer.await(() -> market.getTabHost().getCurrentTab() == 3);
        Activity records = shown(market);
        TestServer.await(() -> screen(records).contains("卖出未成交"));
        // Listing 10 coins at 13 takes them at once: 50 − 10 = 40, before any buyer exists.
        assertEquals("40", figure(seller, "GOLDCOIN"));

        TabActivity other = market(buyer);
        Activity buy = order(other, true, "13", "10");
        // Buying 10 at 13 costs 130 points, so the buyer goes from 500 to 370 points and gains the
        // 10 coins.
        TestServer.await(() -> "我的积分:370".equals(label(buy, R.id.tv_gmkt_deal_title_jf)));
        assertEquals("我的金币:10", label(buy, R.id.tv_gmkt_deal_title_jb));
        Activity buyerRecords = tab(other, 3);
        TestServer.await(() -> screen(buyerRecords).contains("买入已成交"));
        assertTrue(screen(buyerRecords).contains("13"));
        // The seller receives the 130 points and keeps 40 coins, since the sold coins were already
        // taken when listed.
        assertEquals("130", figure(seller, "CREDITS"));
        assertEquals("40", figure(seller, "GOLDCOIN"));

        // The seller logs in again to see its record turn to traded.
        Activity sellerRecords = tab(market(seller), 3);
        TestServer.await(() -> screen(sellerRecords).contains("卖出已成交"));
    }

    @Test
    public void openOrderIsCancelledAndLeavesTheBook() throws Exception {
        TabActivity market = market(TestServer.newMember("CREDITS", "100"));
        order(market, true, "5", "20");
        TestServer.await(() -> market.getTabHost().getCurrentTab() == 3);
        Activity records = shown(market);
        TestServer.await(() -> screen(records).contains("买入未成交"));
        // Buying 20 at 5 reserves all 100 points, leaving 0. The mobile is read from the app's
        // member because the test kept none.
        assertEquals("0", figure(WeisqApplication.getMember(app).getMOBILE_NO(), "CREDITS"));
        Activity buy = tab(market, 1);
        buy.findViewById(R.id.btn_gmkt_buy_advice).performClick();
        // The buy screen's advice button shows the open 20 in the book.
        TestServer.await(() -> "20".equals(label(buy, R.id.tv_gmkt_buy_num_2)));

        Activity shown = tab(market, 3);
        TestServer.await(() -> shown.findViewById(R.id.iv_gmkt_deal_record_cancel) != null);
        shown.findViewById(R.id.iv_gmkt_deal_record_cancel).performClick();
        StartApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "撤单");
        // Cancelling from the records tab, confirmed with 撤单, returns the 100 points and takes the
        // 20 out of the book.
        TestServer.await(() -> screen(shown).contains("买入已撤单"));
        assertEquals("100", figure(WeisqApplication.getMember(app).getMOBILE_NO(), "CREDITS"));
        Activity again = tab(market, 1);
        again.findViewById(R.id.btn_gmkt_buy_advice).performClick();
        TestServer.await(() -> !"20".equals(label(again, R.id.tv_gmkt_buy_num_2)));
    }

    @Test
    public void ordersAbovePointsOrCoinsAreRefused() throws Exception {
        // Buying 10 at 15 needs 150 points but the member holds 100, and selling 6 coins exceeds
        // the 5 held. Both orders are refused and neither figure changes.
        String mobile = TestServer.newMember("CREDITS", "100", "GOLDCOIN", "5");
        TabActivity market = market(mobile);
        order(market, true, "15", "10");
        TestServer.await(() -> toast().equals("积分不足，挂单失败"));
        order(market, false, "16", "6");
        TestServer.await(() -> toast().equals("金币不足，挂单失败"));
        assertEquals("100", figure(mobile, "CREDITS"));
        assertEquals("5", figure(mobile, "GOLDCOIN"));
    }

    @Test
    public void quotationChartsHoldTheMatchedTrades() throws Exception {
        TabActivity market = market(TestServer.newMember("CREDITS", "500"));
        order(market, true, "15", "7");
        TestServer.await(() -> market.getTabHost().getCurrentTab() == 3);
        // Sums NUMBER over the server's trades whose TIME starts with today's ISO date; this day's
        // volume is expected in both volume charts.
        int volume = 0;
        synchronized (server.state) {
            for (JSONObject t : server.state.goldTrades) {
                volume += t.optString("TIME").startsWith(LocalDate.now().toString()) ? t.optInt("NUMBER") : 0;
            }
        }
        Activity quo = tab(market, 0);
        SlipLineChart line = quo.findViewById(R.id.line_fenshi);
        // The chart tabs ignore taps until the chart asked for last has come, which hides the progress bar.
        View progress = quo.findViewById(R.id.rlt_lltbase_progess);
        TestServer.await(() -> progress.getVisibility() == View.GONE);
        quo.findViewById(R.id.type_one_tv).performClick();
        // Waits again for the chart chosen by the tap to arrive before the chart views are read.
        TestServer.await(() -> progress.getVisibility() == View.GONE);
        TestServer.await(() -> lines(line) != null && lines(line).get(0).getLineData().size() > 0 && sticks(quo.findViewById(R.id.stick_color_fenshi)) != null);
        List<DateValueEntity> minutes = lines(line).get(0).getLineData();
        // The last point on the minute line is the 15 just traded.
        assertEquals(15, minutes.get(minutes.size() - 1).getValue(), 0);
        ListChartData<IStickEntity> sticks = sticks(quo.findViewById(R.id.stick_color_fenshi));
        int sum = 0;
        for (int i = 0; i < sticks.size(); i++) {
            // Each volume stick's high holds a count; their sum must equal the day's volume taken
            // from the server.
            sum += (int) sticks.get(i).getHigh();
        }
        assertEquals(volume, sum);
        assertTrue(screen(quo).contains("交易时间：09:00-21:00"));

        quo.findViewById(R.id.type_three_tv).performClick();
        MASlipCandleStickChart k = quo.findViewById(R.id.ma_k);
        TestServer.await(() -> sticks(k) != null);
        OHLCEntity today = (OHLCEntity) sticks(k).get(sticks(k).size() - 1);
        assertEquals(15, today.getClose(), 0);
        // The candle's date is today as a number: the ISO date with its hyphens removed, in
        // yyyyMMdd form.
        assertEquals(Long.parseLong(LocalDate.now().toString().replace("-", "")), today.getDate());
        ListChartData<IStickEntity> kVolumes = sticks(quo.findViewById(R.id.stick_color_k));
        assertEquals(volume, kVolumes.get(kVolumes.size() - 1).getHigh(), 0);
        // Forty earlier days plus today.
        assertEquals(40 + 1, sticks(k).size());
    }

    @Test
    public void chartAfterTheServerDropsTheSessionSaysLoginExpiredAndGoesToLogin() throws Exception {
        TabActivity market = market(TestServer.newMember());
        Activity quo = tab(market, 0);
        TestServer.await(() -> screen(quo).contains("交易时间：09:00-21:00"));
        TestServer.quiet();
        synchronized (server.state) {
            // Removing the session stored under the app's token makes the next chart request fail
            // as an expired login.
            server.state.sessions.remove(WeisqApplication.token);
        }
        quo.findViewById(R.id.type_three_tv).performClick();
        TestServer.await(() -> toast().equals("登录已失效，请重新登录"));
        Intent next = StartApp.waitForNext(app, 5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is opened with IS_TOKEN_UNUSED set to true.
        assertTrue(next.getBooleanExtra(WeisqApplication.IS_TOKEN_UNUSED, false));
    }

    /** The lines a chart view was given (set by the screen through setLinesData). */
    @SuppressWarnings("unchecked")
    private static List<LineEntity<DateValueEntity>> lines(View chart) {
        return (List<LineEntity<DateValueEntity>>) data(chart, "linesData");
    }

    /** The sticks a chart view was given (set by the screen through setStickData). */
    @SuppressWarnings("unchecked")
    private static ListChartData<IStickEntity> sticks(View chart) {
        return (ListChartData<IStickEntity>) data(chart, "stickData");
    }

    private static Object data(View chart, String field) {
        try {
            // getDeclaredField looks only at the view's own class, not its superclasses. A missing
            // field or denied access becomes an AssertionError, so the test fails with the cause
            // attached.
            java.lang.reflect.Field f = chart.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(chart);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
