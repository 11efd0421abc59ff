/*
 * Drives the app's order screens under Robolectric against a stub server that all tests share.
 * Before each test it seeds a new member with credits, a cart of goods and one default address in
 * the server state, then logs in through the tab activity. Each test checks out from the cart tab
 * and follows the order through the list, detail, review, refusal, cancellation, paging, delivery
 * choices or scratch card. The helpers chain: confirmation opens the checkout form, submit clicks
 * the chosen options and reads the member's newest order back from server state, and orders and
 * detail reach the screens that show it. Most seeding and order reads hold the lock on
 * server.state.
 */
package com.alsarel.weisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ActivityThread;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.TabActivity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alsarel.weisq.activity.CommentActivity;
import com.alsarel.weisq.activity.GuaguaCardNewActivity;
import com.alsarel.weisq.activity.GuaguaDeclareActivity;
import com.alsarel.weisq.activity.OrderDetailActivity;
import com.alsarel.weisq.activity.OrderRecordActivity;
import com.alsarel.weisq.activity.OrderSuccessActivity;
import com.alsarel.weisq.activity.RecordAwardActivity;
import com.alsarel.weisq.activity.SupermarketGoodsDetailsActivity;
import com.alsarel.weisq.bean.OrderList;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.server.State;
import com.alsarel.weisq.server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Orders from checkout: the list by state, an order's detail and its steps, reviews, the scratch card and its records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderTest {

    /**
     * Calls TestServer.quiet after every test, the same call the list test makes mid-way so the
     * answers to earlier requests are in before it goes on.
     */
    @After
    public void quiet() {
        TestServer.quiet();
    }

    /**
     * One server instance is handed out by TestServer.get to every test, so each test keeps its
     * data apart through the new member that setUp creates.
     */
    private final StubServer server = TestServer.get();
    private Application app;
    private String mobile;
    private TabActivity tabs;
    /**
     * Set by submit to the Intent the app starts right after an order is placed; the scratch-card
     * test launches it to reach the success screen.
     */
    private Intent placed;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The member starts with 100 credits; the scratch-card test relies on this, expecting 80
        // after paying with points and 90 after the prize.
        mobile = TestServer.newMember("NICK_NAME", "小周", "CREDITS", "100");
        synchronized (server.state) {
            // The HashMap copy keeps the cart mutable, because Map.of builds an immutable map and
            // tests later add g5 or g9 to this same cart.
            server.state.carts.put(id(), new java.util.HashMap<>(Map.of("g4", new JSONObject().put("GOODS_ID", "g4").put("QUANTITY", "4").put("ACTIVITY_ID", ""))));
            // The single address is marked default, and its consignee 周明 is the name the detail
            // and address screens are later checked for.
            server.state.addresses.put(id(), new java.util.ArrayList<>(List.of(new JSONObject().put("CONSIGNEE_ID", "901")
                    .put("CONSIGNEE", "周明").put("CONTACT_PHONE", "13900000002").put("CONSIGNEE_ADDRESS", "漕溪北路88号")
                    .put("CONSIGNEE_PROVINCE", "上海市").put("CONSIGNEE_CITY", "上海市").put("CONSIGNEE_AREA", "徐汇区").put("ISDEFAULT", "true"))));
        }
        tabs = TestServer.loggedIn(app, mobile);
        // Waits until the app holds the logged-in member, so screens opened next don't read a null
        // member from WeisqApplication.
        TestServer.await(() -> com.alsarel.weisq.common.WeisqApplication.getMember(app) != null);
    }

    private State.Member member() {
        // Looked up by mobile on every call, so it always reads the server's current record rather
        // than a copy.
        return server.state.members.get(mobile);
    }

    private String id() {
        // MEMBER_ID is the key for carts and addresses in server state and the owner field matched
        // on orders.
        return member().info.optString("MEMBER_ID");
    }

    private static String text(Activity a) {
        return StartApp.text(a.getWindow().getDecorView());
    }

    private Activity next(String shows) throws Exception {
        // Takes the next started Intent, waiting up to 5 seconds, and launches it; the await then
        // waits until the screen's text contains the expected string, since content arrives from
        // the server after launch.
        Activity a = StartApp.launch(StartApp.waitForNext(app, 5000));
        TestServer.await(() -> text(a).contains(shows));
        return a;
    }

    /** Checks out the cart (4 oranges at 阳光便利店) with the chosen ways from the cart tab, and returns the order made. */
    private JSONObject checkOut(int... ways) throws Exception {
        return submit(confirmation("橙子"), ways);
    }

    /** The cart tab's 结算, once the cart shows the goods. */
    private Activity confirmation(String goods) throws Exception {
        // Tab 1 is the cart; its activity is reached through the context of any TextView in the
        // tab's view, because the tab shows a child activity's window.
        tabs.getTabHost().setCurrentTab(1);
        Activity cart = (Activity) StartApp.find(tabs.getTabHost().getCurrentView(), TextView.class).getContext();
        // Settling before the goods appear could act on an empty cart, so the helper waits for
        // them first.
        TestServer.await(() -> text(cart).contains(goods));
        cart.findViewById(R.id.btn_shopping_cart_settle_account).performClick();
        // The checkout form is recognised by its 总价 label.
        return next("总价");
    }

    /** Picks the ways on the checkout form, 提交订单, and returns the order made. */
    private JSONObject submit(Activity confirm, int... ways) throws Exception {
        for (int way : ways) {
            // Each option must be visible before it is clicked, so a test fails if an earlier
            // choice has hidden a payment or delivery option.
            assertTrue(confirm.findViewById(way).isShown());
            confirm.findViewById(way).performClick();
        }
        confirm.findViewById(R.id.btn_pay_confirmation_sureSubOrder).performClick();
        placed = StartApp.waitForNext(app, 5000);
        synchronized (server.state) {
            // Takes the member's order that comes last in the map's iteration order as the one
            // just placed; get throws NoSuchElementException if the member has none. The returned
            // object is the server's own, so later assertions see changes the server makes to it.
            return server.state.orders.values().stream().filter(o -> o.optString("MEMBER_ID").equals(id())).reduce((a, b) -> b).get();
        }
    }

    /** As the store does when it hands the goods over: the order is on its way and may be received or refused. */
    private void delivered(JSONObject order) throws Exception {
        synchronized (server.state) {
            // The fields are set straight on the server's order object under its lock; the detail
            // tests then expect the receipt and refuse buttons on it.
            order.put("OrderState", "ORD049").put("IsCancelOrder", "false").put("IsConfirm", "true").put("IsRefuse", "true");
        }
    }

    /** Mine → 我的订单, once the order's number shows. */
    private Activity orders(JSONObject order) throws Exception {
        // Tab 2 is the mine tab.
        tabs.getTabHost().setCurrentTab(2);
        Activity mine = (Activity) StartApp.find(tabs.getTabHost().getCurrentView(), TextView.class).getContext();
        mine.findViewById(R.id.rlt_mine_tool_order).performClick();
        Activity list = next(order.optString("OrderNumber"));
        assertTrue(list instanceof OrderRecordActivity);
        return list;
    }

    /** The order's detail from its row in the list. */
    private Activity detail(Activity list, String shows) throws Exception {
        // findViewById returns the first matching view, so with several rows this opens the first
        // row found.
        list.findViewById(R.id.btn_orderrecord_checkorderdetail).performClick();
        Activity detail = next(shows);
        assertTrue(detail instanceof OrderDetailActivity);
        return detail;
    }

    /** Taps a detail button and answers its question with yes. */
    private static void confirmed(Activity detail, int button) {
        detail.findViewById(button).performClick();
        // The latest dialog is the question the button just opened; its confirm button answers
        // yes.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_cancel_confirm).performClick();
    }

    /** Picks a pay state from the list's filter. */
    private static void payState(Activity list, int item) {
        list.findViewById(R.id.btn_order_record_pay_state).performClick();
        // The filter opens a popup window, reached as Robolectric's latest popup; item is the id
        // of one of its rows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /**
     * Adds g5 ×2 to the cart so the order holds two goods and the review screen shows two groups.
     */
    @Test
    public void aDeliveredOrderIsConfirmedThenReviewedAndTheGoodsListTheReview() throws Exception {
        server.state.carts.get(id()).put("g5", new JSONObject().put("GOODS_ID", "g5").put("QUANTITY", "2").put("ACTIVITY_ID", ""));
        JSONObject order = checkOut(R.id.rdo_pay_confirmation_huodaofukuan);
        delivered(order);
        Activity detail = detail(orders(order), "配送中");
        assertTrue(text(detail).contains("周明"));
        assertTrue(shown(detail, R.id.btn_pd_conf_receipt));
        // Review stays hidden until receipt is confirmed.
        assertFalse(shown(detail, R.id.btn_pd_comm));
        confirmed(detail, R.id.btn_pd_conf_receipt);
        // Confirming turns the state text to 已完成 and swaps the receipt button for the review
        // button.
        TestServer.await(() -> text(detail).contains("已完成") && shown(detail, R.id.btn_pd_comm));
        assertFalse(shown(detail, R.id.btn_pd_conf_receipt));
        assertTrue(shown(detail, R.id.btn_pd_aprg));
        detail.findViewById(R.id.btn_pd_comm).performClick();
        Activity comment = next("橙子");
        assertTrue(comment instanceof CommentActivity);
        ((ExpandableListView) comment.findViewById(R.id.commemt_elv)).expandGroup(0);
        // The submit button may not exist until the expanded group's view is built, hence the null
        // check before isShown.
        TestServer.await(() -> comment.findViewById(R.id.btn_submit) != null && shown(comment, R.id.btn_submit));
        comment.findViewById(R.id.btn_submit).performClick();
        // Submitting with no ratings only shows this toast; the form stays for the ratings set
        // below.
        assertEquals("请先添加商品评分，亲", StartApp.toast());
        for (int bar : new int[] {R.id.ratingBar_goods, R.id.ratingBar_service, R.id.ratingBar_distribution}) {
            ((RatingBar) comment.findViewById(bar)).setRating(4);
        }
        // The text field gets focus first, as a user's tap would give it.
        comment.findViewById(R.id.comment_tv).requestFocus();
        ((EditText) comment.findViewById(R.id.comment_tv)).setText("橙子很新鲜，汁多");
        comment.findViewById(R.id.btn_submit).performClick();
        TestServer.await(() -> "您的评价已生效".equals(StartApp.toast()));
        // After a review is accepted the group shows 查看评论 instead of its form.
        TestServer.await(() -> text(comment).contains("查看评论"));
        // The order's other goods: opening it closes the first.
        ((ExpandableListView) comment.findViewById(R.id.commemt_elv)).expandGroup(1);
        TestServer.await(() -> comment.findViewById(R.id.btn_submit) != null && shown(comment, R.id.btn_submit));
        for (int bar : new int[] {R.id.ratingBar_goods, R.id.ratingBar_service, R.id.ratingBar_distribution}) {
            ((RatingBar) comment.findViewById(bar)).setRating(5);
        }
        comment.findViewById(R.id.btn_submit).performClick();
        // The second review is done once its submit button is no longer shown.
        TestServer.await(() -> !shown(comment, R.id.btn_submit));
        // Opens g4's goods page directly with the extras that page reads; only the orange review
        // was written for g4, so it counts 1条.
        Activity goods = StartApp.launch(new Intent(app, SupermarketGoodsDetailsActivity.class).putExtra("goodsId", "g4")
                .putExtra("itemCode", "BAS021").putExtra("constoreid", "s1").putExtra("constoreName", "阳光便利店"));
        TestServer.await(() -> text(goods).contains("1条"));
        goods.findViewById(R.id.comments_rlt).performClick();
        Activity reviews = next("橙子很新鲜，汁多");
        // The review shows the nickname 小周 set in setUp.
        assertTrue(text(reviews).contains("小周"));
    }

    @Test
    public void aDeliveredOrderIsRefusedWithAReason() throws Exception {
        JSONObject order = checkOut(R.id.rdo_pay_confirmation_huodaofukuan);
        delivered(order);
        Activity detail = detail(orders(order), "配送中");
        // The refuse button is awaited because the detail fills its buttons after the order loads.
        TestServer.await(() -> shown(detail, R.id.btn_pd_refgoods));
        detail.findViewById(R.id.btn_pd_refgoods).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // The refuse dialog lists its reasons, 商品破损 among them.
        assertTrue(StartApp.text(reasons.getWindow().getDecorView()).contains("商品破损"));
        reasons.findViewById(R.id.dialog_confirm_cancel_confirm).performClick();
        // Confirming with no reason picked only shows a toast and leaves the dialog open.
        assertEquals("请选择拒收原因", StartApp.toast());
        // The reason is picked by its label, then a free note is typed before confirming again.
        StartApp.click(reasons.getWindow().getDecorView(), "商品破损");
        ((EditText) reasons.findViewById(R.id.refuse_checked_resonip)).setText("箱子压坏了");
        reasons.findViewById(R.id.dialog_confirm_cancel_confirm).performClick();
        // A refused order reads 交易失败 and offers deletion instead of refusal.
        TestServer.await(() -> text(detail).contains("交易失败"));
        assertFalse(shown(detail, R.id.btn_pd_refgoods));
        assertTrue(shown(detail, R.id.btn_pd_conf_del));
        // order is the server's own object, so these read the reason and note the server stored.
        assertEquals("商品破损", order.optString("REFUSE_REASON"));
        assertEquals("箱子压坏了", order.optString("REFUSE_NOTE"));
    }

    @Test
    public void anUnpaidOrderIsCancelledThenDeletedAndLeavesTheList() throws Exception {
        // Paid by Alipay and not completed, the order stays 待支付.
        JSONObject order = checkOut(R.id.rdo_pay_confirmation_zhifubao);
        Activity list = orders(order);
        assertTrue(text(list).contains("待支付"));
        payState(list, R.id.txt_pop_paystate_alpay);
        // Under the txt_pop_paystate_alpay filter the member has no orders, so the list view is
        // hidden.
        TestServer.await(() -> list.findViewById(R.id.lst_order_record).getVisibility() == View.GONE);
        TestServer.quiet(); // a filter tap asks twice: both answers are in before the next filter
        // The unpaid filter brings the order back into the list.
        payState(list, R.id.txt_pop_paystate_unpay);
        TestServer.await(() -> list.findViewById(R.id.lst_order_record).isShown() && text(list).contains(order.optString("OrderNumber")));
        Activity detail = detail(list, "待支付");
        assertTrue(shown(detail, R.id.btn_pd_pay));
        // btn_pd_caclodr cancels; the pay button then disappears.
        confirmed(detail, R.id.btn_pd_caclodr);
        TestServer.await(() -> text(detail).contains("已取消"));
        assertFalse(shown(detail, R.id.btn_pd_pay));
        confirmed(detail, R.id.btn_pd_conf_del);
        // Deleting closes the detail screen.
        TestServer.await(detail::isFinishing);
        assertFalse(server.state.orders.containsKey(order.optString("ORDER_ID")));
        // A fresh list for a member with no orders hides its list view.
        Activity again = StartApp.launch(new Intent(app, OrderRecordActivity.class));
        TestServer.await(() -> again.findViewById(R.id.lst_order_record).getVisibility() == View.GONE);
        assertFalse(text(again).contains(order.optString("OrderNumber")));
    }

    @Test
    public void ordersLoadedPageByPageAreListedOnceWhenTheMemberComesBackToTheList() throws Exception {
        JSONObject order = checkOut(R.id.rdo_pay_confirmation_huodaofukuan);
        synchronized (server.state) { // ten more orders like it: eleven, two pages of ten
            for (int i = 1; i <= 10; i++) {
                // Each copy is rebuilt from the order's JSON text, so it shares no object with the
                // original, and gets its own ID and number suffix.
                server.state.orders.put(order.optString("ORDER_ID") + "-" + i, new JSONObject(order.toString())
                        .put("ORDER_ID", order.optString("ORDER_ID") + "-" + i).put("OrderNumber", order.optString("OrderNumber") + i));
            }
        }
        Activity list = orders(order);
        PListView rows = list.findViewById(R.id.lst_order_record);
        // 加载更多 at the list's end (rows sit between the list's header and footer)
        ((ViewGroup) rows.getAdapter().getView(rows.getCount() - 1, null, rows)).getChildAt(0).performClick();
        // Eleven orders plus the header and footer rows make 13.
        TestServer.await(() -> rows.getCount() == 11 + 2);
        // The member opens another screen and comes back: the list pauses and resumes, and reloads page 1.
        Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        instrumentation.callActivityOnPause(list);
        instrumentation.callActivityOnResume(list);
        // Waiting for the count to leave 13 means the reload has replaced the rows.
        TestServer.await(() -> rows.getCount() != 11 + 2);
        List<String> listed = new ArrayList<>();
        // Positions 0 and getCount() − 1 are the header and footer, so only order rows are read.
        for (int i = 1; i < rows.getCount() - 1; i++) {
            listed.add(((OrderList.Order) rows.getItemAtPosition(i)).getORDER_ID());
        }
        assertEquals(listed.toString(), listed.stream().distinct().count(), listed.size());
        // Page 1 alone: ten of the eleven orders, each once.
        assertEquals(10, listed.size());
    }

    @Test
    public void aCashOnDeliveryOrderIsUnpaidAndItsCancellingRefundsNothing() throws Exception {
        // Express delivery with payment by rdo_pay_confirmation_huodaofukuan; the detail shows
        // 待商家确认 and 快递派送.
        JSONObject order = checkOut(R.id.rdo_pay_confirmation_express, R.id.rdo_pay_confirmation_huodaofukuan);
        Activity detail = detail(orders(order), "待商家确认");
        assertTrue(text(detail).contains("快递派送"));
        // Only the plain cancel button is offered; btn_pd_caclodrRm stays hidden for this order.
        assertFalse(shown(detail, R.id.btn_pd_caclodrRm));
        confirmed(detail, R.id.btn_pd_caclodr);
        TestServer.await(() -> text(detail).contains("已取消"));
    }

    @Test
    public void expressDeliveryPickedBeforeAVisitToTheAddressesIsTheOrdersDelivery() throws Exception {
        Activity confirm = confirmation("橙子");
        confirm.findViewById(R.id.rdo_pay_confirmation_express).performClick();
        // The member looks at the addresses and goes back: the checkout pauses, gets no answer and resumes.
        Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        // Clicking the address line starts the address screen; the pause is called by hand to
        // match leaving the checkout.
        confirm.findViewById(R.id.txt_pay_confirmation_adddetail).performClick();
        instrumentation.callActivityOnPause(confirm);
        // peekNextStartedActivity leaves the Intent in the queue, so next still finds it and
        // receiveResult can answer that same Intent.
        Intent open = shadowOf(app).peekNextStartedActivity();
        Activity addresses = next("周明");
        addresses.findViewById(R.id.llt_title_left).performClick();
        // Back from the address screen yields RESULT_CANCELED with no data, as Android sends when
        // a screen is left by back.
        shadowOf(confirm).receiveResult(open, Activity.RESULT_CANCELED, null);
        instrumentation.callActivityOnResume(confirm);
        // The option is awaited because it shows again only once the checkout has resumed.
        TestServer.await(() -> shown(confirm, R.id.rdo_pay_confirmation_huodaofukuan));
        JSONObject order = submit(confirm, R.id.rdo_pay_confirmation_huodaofukuan);
        // PSFS holding ORD072 is what the test ties to express delivery, showing the choice
        // survived the visit.
        assertEquals("ORD072", order.optString("PSFS"));
    }

    @Test
    public void aDeliveryTimeChosenAtCheckoutIsOnTheOrderAndItsDetail() throws Exception {
        synchronized (server.state) {
            // The cart is replaced with g41 ×2, shown as 宫保鸡丁.
            server.state.carts.put(id(), new java.util.HashMap<>(Map.of("g41", new JSONObject().put("GOODS_ID", "g41").put("QUANTITY", "2").put("ACTIVITY_ID", ""))));
        }
        Activity confirm = confirmation("宫保鸡丁");
        confirm.findViewById(R.id.txt_confirmation_item_address_sendtime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RadioGroup days = picker.findViewById(R.id.rdg_timepick_date);
        // The last day in the picker's radio group is chosen.
        RadioButton last = (RadioButton) days.getChildAt(days.getChildCount() - 1);
        last.performClick();
        picker.findViewById(R.id.rdo_timepick_zhongwu).performClick();
        picker.findViewById(R.id.txt_time_pick_sure).performClick();
        // The field reads the day's label, a newline, then the slot text.
        assertEquals(last.getText() + "\n中午 12:00-15:00", ((TextView) confirm.findViewById(R.id.txt_confirmation_item_address_sendtime)).getText().toString());
        JSONObject order = submit(confirm, R.id.rdo_pay_confirmation_huodaofukuan);
        assertEquals("ORD062", order.optString("PSSJ"));
        String day = order.optString("PSRQ");
        // PSRQ is read as yyyy-MM-dd: characters 5 to 7 give MM and from 8 on give dd, so the day
        // button must start with "MM 月-dd 日".
        assertTrue(last.getText().toString().startsWith(day.substring(5, 7) + " 月-" + day.substring(8) + " 日"));
        Activity detail = detail(orders(order), "中午 12:00-15:00");
        assertTrue(text(detail).contains("日期：" + day));
    }

    @Test
    public void theScratchCardOfAnOrderOpensAPrizeThatTheAwardRecordsList() throws Exception {
        synchronized (server.state) {
            // g9 ×1 joins the four oranges.
            server.state.carts.get(id()).put("g9", new JSONObject().put("GOODS_ID", "g9").put("QUANTITY", "1").put("ACTIVITY_ID", ""));
        }
        checkOut(R.id.rdo_pay_confirmation_jf);
        // Paying with points takes 100 credits down to 80.
        assertEquals("80", member().info.optString("CREDITS"));
        Activity done = StartApp.launch(placed);
        assertTrue(done instanceof OrderSuccessActivity);
        TestServer.await(() -> shown(done, R.id.ev_guaguacard_new));
        scratch(done.findViewById(R.id.ev_guaguacard_new));
        // The prize adds 10, taking credits from 80 to 90.
        TestServer.await(() -> "90".equals(member().info.optString("CREDITS")));
        tabs.getTabHost().setCurrentTab(2);
        Activity mine = (Activity) StartApp.find(tabs.getTabHost().getCurrentView(), TextView.class).getContext();
        mine.findViewById(R.id.rlt_mine_tool_award).performClick();
        Activity cards = next("恭喜您获得10积分");
        assertTrue(cards instanceof GuaguaCardNewActivity);
        // The card list also shows X0.
        assertTrue(text(cards).contains("X0"));
        cards.findViewById(R.id.llt_guaguacard_new_declare).performClick();
        // Only the Intent's target class is checked; the declare screen isn't launched.
        assertEquals(GuaguaDeclareActivity.class.getName(), StartApp.waitForNext(app, 2000).getComponent().getClassName());
        Activity records = StartApp.launch(new Intent(app, RecordAwardActivity.class));
        TestServer.await(() -> text(records).contains("恭喜您获得10积分"));
        // The award records list the prize as 10分.
        assertTrue(text(records).contains("10分"));
    }

    /** Scratches the card from side to side, top to bottom, as a finger does. */
    private static void scratch(View card) {
        // Every event shares the timestamp t; the card's size is read as laid out when called.
        long t = SystemClock.uptimeMillis();
        int w = card.getWidth(), h = card.getHeight();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Each pass goes from the left edge at y to the right edge 10 px lower, stepping 20 px;
        // for h = 100 that is passes at y = 0, 20, …, 100, six in all, and a zero height still
        // gives one pass.
        for (int y = 0; y <= h; y += 20) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w, y + 10, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w, h, 0));
    }
}
