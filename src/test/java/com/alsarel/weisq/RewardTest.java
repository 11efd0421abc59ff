/*
 * Drives the reward flow against the shared stub server. Each test registers a fresh member at a
 * chosen level, with 50 coins and a default address, and logs in. It then walks from the home
 * page's shortcut through the award list to an award's details. The deal helper spends 30 coins
 * and picks a payment way. The tests then either feed the payment plug-in a success and have the
 * server mark the order paid, or follow the failing way back to the tabs. Assertions read both the
 * visible screen text and the server's state, which is locked while read.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alsarel.weisq.activity.CoinExchangeActivity;
import com.alsarel.weisq.activity.CoinExchangeDealActivity;
import com.alsarel.weisq.activity.CoinExchangeDetailsActivity;
import com.alsarel.weisq.activity.CoinExchangeHistoryActivity;
import com.alsarel.weisq.server.RewardHandlers;
import com.alsarel.weisq.server.State;
import com.alsarel.weisq.server.StubServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rewards (福利兑换): the awards, an award's details and its VIP level, the exchange for coins and cash, the records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class RewardTest {

    @After
    public void quiet() {
        TestServer.quiet();
    }

    /**
     * One server serves the whole run, so its members, orders and records outlast each test; every
     * test therefore makes its own member and filters by that member's id.
     */
    private final StubServer server = TestServer.get();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only TextViews that are shown contribute, one per line, so contains checks see what is on
     * screen and not hidden views.
     */
    private static String text(Activity a) {
        return StartApp.text(a.getWindow().getDecorView());
    }

    /**
     * waitForNext returns null after five seconds without a started activity, and launch then
     * fails on the null intent; otherwise this waits up to twenty seconds for the new screen's
     * answer to show the text.
     */
    private Activity next(String shows) throws Exception {
        Activity a = StartApp.launch(StartApp.waitForNext(app, 5000));
        TestServer.await(() -> text(a).contains(shows));
        return a;
    }

    /** A member at this level with 50 coins and a default address, logged in: from the home page's 福利兑换 to 保温杯's details. */
    private Activity details(String lv) throws Exception {
        String mobile = TestServer.newMember("lv", lv, "GOLDCOIN", "50");
        State.Member m = server.state.members.get(mobile);
        // Locked on the state object, as TestServer.newMember and lastOrder also lock it while
        // touching the server's maps.
        synchronized (server.state) {
            // The single address is marked ISDEFAULT so the deal screen fills it in by itself,
            // which deal waits for before typing coins. List.of is immutable, so it is copied into
            // an ArrayList.
            server.state.addresses.put(m.info.getString("MEMBER_ID"), new java.util.ArrayList<>(List.of(new JSONObject()
                    .put("CONSIGNEE_ID", "901").put("CONSIGNEE", "韩梅梅").put("CONTACT_PHONE", "13900000002")
                    .put("CONSIGNEE_ADDRESS", "漕溪北路88号").put("CONSIGNEE_CITY", "上海市").put("CONSIGNEE_AREA", "徐汇区").put("ISDEFAULT", "true"))));
        }
        TabActivity tabs = TestServer.loggedIn(app, mobile);
        // The first TextView in the current tab's content view has the hosting activity as its
        // context, which is how the home screen is reached from the TabActivity.
        Activity home = (Activity) StartApp.find(tabs.getTabHost().getCurrentView(), TextView.class).getContext();
        home.findViewById(R.id.btn_main_shop_welfare).performClick();
        Activity list = next("电饭煲");
        assertTrue(list instanceof CoinExchangeActivity);
        assertTrue(text(list).contains("保温杯"));
        GridView grid = list.findViewById(R.id.gv_coin_exchange_goods_list);
        // Position 0 is the first award in the grid; the market price awaited next confirms which
        // award opened.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity details = next("市场价:60元");
        assertTrue(details instanceof CoinExchangeDetailsActivity);
        return details;
    }

    /** From the details, the deal with 30 coins, paying the rest the chosen way. */
    private Activity deal(Activity details, int way) throws Exception {
        details.findViewById(R.id.exchange_sure_btn).performClick();
        Activity deal = next("当前可用金币余额:50");
        assertTrue(deal instanceof CoinExchangeDealActivity);
        TestServer.await(() -> text(deal).contains("韩梅梅"));
        ((EditText) deal.findViewById(R.id.edt_coin_exchange_coin_input)).setText("30");
        assertTrue(text(deal).contains("30.0元"));
        // way is the id of a payment radio button, checked before the deal is confirmed.
        deal.findViewById(way).performClick();
        deal.findViewById(R.id.tv_coin_exchange_deal).performClick();
        return deal;
    }

    /**
     * Takes the last matching entry in the iteration order of the orders map's values; with no
     * order for the member, get(-1) throws IndexOutOfBoundsException.
     */
    private JSONObject lastOrder(String memberId) {
        synchronized (server.state) {
            List<JSONObject> mine = server.state.orders.values().stream().filter(o -> o.optString("MEMBER_ID").equals(memberId)).toList();
            return mine.get(mine.size() - 1);
        }
    }

    @Test
    public void aVipExchangesAnAwardForCoinsAndTheRecordsListIt() throws Exception {
        // Level "21" is accepted here, while aMemberBelowTheLevelIsRefused shows that "20" is
        // refused.
        Activity details = details("21");
        assertTrue(text(details).contains("已有12人兑换，剩余 30"));
        String memberId = com.alsarel.weisq.common.WeisqApplication.getMember(details).getMEMBER_ID();
        Activity deal = deal(details, R.id.rdo_coin_exchange_yinlian);
        Intent toPlugIn = StartApp.waitForNext(app, 5000);
        JSONObject order = lastOrder(memberId);
        assertEquals("30.00", order.getString("PayAmount"));
        // The test, as UnionPay, pays the rest: the plug-in answers success and the provider tells the server.
        shadowOf(deal).receiveResult(toPlugIn, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("支付成功，到账时间可能存在短暂延迟", StartApp.toast());
        // Only after this server-side notice does the balance drop from 50 to 20, the 30 coins
        // spent.
        RewardHandlers.paid(server, order.getString("ORDER_ID"), "ORD016");
        assertEquals("20", server.state.byId(memberId).info.getString("GOLDCOIN"));
        Activity records = StartApp.launch(new Intent(app, CoinExchangeHistoryActivity.class));
        TestServer.await(() -> text(records).contains("30金币(1个)"));
        assertTrue(text(records).contains("保温杯"));
        assertTrue(text(records).contains("未领取"));
        // A second open of the same award shows the exchange count up from 12 to 13 and the stock
        // down from 30 to 29.
        Activity again = StartApp.launch(new Intent(app, CoinExchangeDetailsActivity.class).putExtra("goodsId", "a1").putExtra("itemCode", "BAS026"));
        TestServer.await(() -> text(again).contains("已有13人兑换，剩余 29"));
    }

    @Test
    public void aMemberBelowTheLevelIsRefused() throws Exception {
        Activity details = details("20");
        details.findViewById(R.id.exchange_sure_btn).performClick();
        assertEquals("您必须是vip会员才可以兑换", StartApp.toast());
        // The refusal shows only a toast; no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theRestPaidByAlipayComesBackUnpaidAndNothingIsExchanged() throws Exception {
        Activity details = details("21");
        String memberId = com.alsarel.weisq.common.WeisqApplication.getMember(details).getMEMBER_ID();
        // Alipay's outcome arrives without the test answering any plug-in: the app returns to the
        // tabs with a failure toast, and the unpaid order leaves the coins at 50 and no award
        // record.
        deal(details, R.id.rdo_coin_exchange_zhifubao);
        Intent home = StartApp.waitForNext(app, 5000);
        assertEquals("com.alsarel.weisq.activity.WeisqTabActivity", home.getComponent().getClassName());
        assertTrue(StartApp.toast().startsWith("支付失败"));
        assertEquals("false", lastOrder(memberId).getString("IsPay"));
        assertEquals("50", server.state.byId(memberId).info.getString("GOLDCOIN"));
        assertNull(server.state.awardRecords.get(memberId));
    }
}
