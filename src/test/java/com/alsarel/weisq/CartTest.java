/*
 * Exercises the shopping cart and checkout against the stub server. setUp creates a member with a
 * 100.00 balance and a known pay password, helpers write the member's cart and address straight
 * into server.state, and cart() logs in through the app and opens tab 1. Tests then click through
 * the screens and check both the screens' text and the server's records. The totals pin the goods'
 * prices: g1 is 8.80, g2 is 7.50 and g5 is 15.00. Each write to server.state here holds its lock,
 * and quiet() silences the server after each test.
 */
package com.alsarel.weisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alsarel.weisq.activity.AccountPayActivity;
import com.alsarel.weisq.activity.AddShoppingcartDialog;
import com.alsarel.weisq.activity.OrderSuccessActivity;
import com.alsarel.weisq.activity.PayConfirmationActivity;
import com.alsarel.weisq.activity.PreviewBillActivity;
import com.alsarel.weisq.activity.ShoppingCartActivity;
import com.alsarel.weisq.activity.SupermarketGoodsDetailsActivity;
import com.alsarel.weisq.activity.WeisqTabActivity;
import com.alsarel.weisq.server.State;
import com.alsarel.weisq.server.StubServer;
import com.alsarel.weisq.util.Tools;

import java.util.LinkedHashMap;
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
import org.robolectric.shadows.ShadowDialog;

/** The cart, checkout, payment from the balance, the Alipay way, the order-placed screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class CartTest {

    @After
    public void quiet() {
        TestServer.quiet();
    }

    private final StubServer server = TestServer.get();
    private Application app;
    private String mobile;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        mobile = TestServer.newMember("ACCBALANCE", "100.00", "SET_PAY_PASSWORD", "true");
        synchronized (server.state) {
            // The server keeps the pay password as the MD5 of its digits; the balance test types
            // "12345678" to be accepted and another value to be refused.
            member().payPassword = Tools.MD5("12345678");
        }
    }

    private State.Member member() {
        // Looked up on each call, so assertions see the member record the server holds now.
        return server.state.members.get(mobile);
    }

    private String id() {
        return member().info.optString("MEMBER_ID");
    }

    /** Puts goods in the member's cart, as adding them from their details does (goods id, quantity, ...). */
    private void inCart(String... goods) throws Exception {
        // Reads the arguments two at a time: inCart("g1", "1", "g2", "3") gives g1 with quantity 1
        // and g2 with quantity 3. A trailing id with no quantity fails the i + 1 check and is
        // skipped. The LinkedHashMap keeps the given order, and put replaces the member's whole
        // cart.
        Map<String, JSONObject> cart = new LinkedHashMap<>();
        for (int i = 0; i + 1 < goods.length; i += 2) {
            cart.put(goods[i], new JSONObject().put("GOODS_ID", goods[i]).put("QUANTITY", goods[i + 1]).put("ACTIVITY_ID", ""));
        }
        synchronized (server.state) {
            server.state.carts.put(id(), cart);
        }
    }

    /** Logs in, opens the cart tab and waits for its goods. */
    private Activity cart(String shows) throws Exception {
        TabActivity tabs = TestServer.loggedIn(app, mobile);
        tabs.getTabHost().setCurrentTab(1);
        // The tab's content runs in its own activity; the context of the first TextView in the
        // shown tab view is taken as that cart activity.
        Activity cart = (Activity) StartApp.find(tabs.getTabHost().getCurrentView(), TextView.class).getContext();
        TestServer.await(() -> text(cart).contains(shows));
        return cart;
    }

    private static String text(Activity a) {
        return StartApp.text(a.getWindow().getDecorView());
    }

    private Activity next(String shows) throws Exception {
        // Waits up to 5000 ms for the next started intent, launches it, and then polls until its
        // text shows the expected marker.
        Activity a = StartApp.launch(StartApp.waitForNext(app, 5000));
        TestServer.await(() -> text(a).contains(shows));
        return a;
    }

    /** The cart row of a goods item. */
    private static View row(Activity cart, String name) {
        // Climbs from the label's TextView until its parent is the shop's item container, so the
        // returned view is one whole cart row; an absent label makes shown return null and fails
        // here.
        View v = shown(cart.getWindow().getDecorView(), name);
        while (((View) v.getParent()).getId() != R.id.llt_shopping_cart_item_shop_content) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View shown(View v, String label) {
        // Depth-first search for the first TextView whose text equals the label exactly;
        // contentEquals compares against whatever CharSequence the view holds.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View t = shown(((android.view.ViewGroup) v).getChildAt(i), label);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static void touch(View v) {
        // A lone ACTION_UP at (0, 0), with no ACTION_DOWN before it, is what the delete icon
        // receives in place of a click.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private JSONObject lastOrder() {
        synchronized (server.state) {
            // Keeps the member's orders in the map's iteration order and takes the last one as the
            // newest; get throws when the member has none.
            List<JSONObject> mine = server.state.orders.values().stream().filter(o -> o.optString("MEMBER_ID").equals(id())).toList();
            return mine.get(mine.size() - 1);
        }
    }

    /** Gives the member a default delivery address. */
    private void address() throws Exception {
        synchronized (server.state) {
            // Appends to the member's address list, creating the list on first use; the entry is
            // marked as default, and checkOut asserts that the confirmation screen shows its
            // consignee.
            server.state.addresses.computeIfAbsent(id(), k -> new java.util.ArrayList<>()).add(new JSONObject()
                    .put("CONSIGNEE_ID", "900").put("CONSIGNEE", "李雷").put("CONTACT_PHONE", "13900000001")
                    .put("CONSIGNEE_ADDRESS", "漕溪北路88号").put("CONSIGNEE_PROVINCE", "上海市").put("CONSIGNEE_CITY", "上海市")
                    .put("CONSIGNEE_AREA", "徐汇区").put("ISDEFAULT", "true"));
        }
    }

    /** From the cart, settles the first store's goods and submits the order paying the chosen way. */
    private void checkOut(Activity cart, int payWay) throws Exception {
        address();
        cart.findViewById(R.id.btn_shopping_cart_settle_account).performClick();
        Activity confirm = next("总价");
        assertTrue(confirm instanceof PayConfirmationActivity);
        assertTrue(text(confirm).contains("李雷"));
        // payWay is a radio button id; it must be visible on the confirmation screen before it is
        // chosen and the order submitted.
        assertTrue(confirm.findViewById(payWay).isShown());
        confirm.findViewById(payWay).performClick();
        confirm.findViewById(R.id.btn_pay_confirmation_sureSubOrder).performClick();
    }

    @Test
    public void goodsAddedFromTheirDetailsAreListedAndAQuantityChangeIsKept() throws Exception {
        TestServer.loggedIn(app, mobile);
        // The goods detail screens are opened only once the app holds the logged-in member.
        TestServer.await(() -> com.alsarel.weisq.common.WeisqApplication.getMember(app) != null);
        for (String goods : new String[] {"g1", "g2"}) {
            Activity details = StartApp.launch(new Intent(app, SupermarketGoodsDetailsActivity.class).putExtra("goodsId", goods)
                    .putExtra("itemCode", "BAS021").putExtra("constoreid", "s1").putExtra("constoreName", "阳光便利店"));
            TestServer.await(() -> text(details).contains("还差"));
            details.findViewById(R.id.add_cart_btn).performClick();
            // Waits until the server has stored this goods item, so the next add starts only after
            // the previous one landed.
            TestServer.await(() -> server.state.carts.getOrDefault(id(), Map.of()).containsKey(goods));
        }
        // Opens the added-to-cart dialog with the member's shopcartSum, which must count 2 after
        // g1 and g2.
        Activity dialog = StartApp.launch(new Intent(app, AddShoppingcartDialog.class)
                .putExtra("shoppingcart_counts", member().info.optString("shopcartSum")));
        assertTrue(text(dialog).contains("您购物车已经有2件宝贝"));
        Activity cart = cart("青苹果");
        assertTrue(text(cart).contains("红富士苹果"));
        // One g1 and one g2 total ￥16.30; raising g1 to 2 brings the total to ￥25.10, so g1 costs
        // 8.80 and g2 costs 7.50.
        assertTrue(text(cart).contains("￥16.30"));
        row(cart, "红富士苹果").findViewById(R.id.llt_shopping_cart_quantity).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        quantity.findViewById(R.id.iv_shopping_cart_quantity_add).performClick();
        quantity.findViewById(R.id.iv_shopping_cart_quantity_close).performClick();
        TestServer.await(() -> text(cart).contains("￥25.10"));
        // The quantity change is saved on the server when the dialog closes, not only on the
        // screen.
        assertEquals("2", server.state.carts.get(id()).get("g1").optString("QUANTITY"));
        ((ShoppingCartActivity) cart).onCancel(quantity, "g1", "0", "BAS021");
        // Calling onCancel directly with quantity "0" raises this toast and leaves g1 at 2 on the
        // server.
        assertEquals("请输入正确的数量", StartApp.toast());
        assertEquals("2", server.state.carts.get(id()).get("g1").optString("QUANTITY"));
    }

    @Test
    public void aRemovedLineLeavesTheCart() throws Exception {
        inCart("g1", "1", "g2", "3");
        Activity cart = cart("青苹果");
        // Deleting this row removes g2, leaving only g1 in the server's cart.
        touch(row(cart, "青苹果").findViewById(R.id.iv_shopping_cart_item_goods_delete));
        TestServer.await(() -> !text(cart).contains("青苹果"));
        assertTrue(text(cart).contains("红富士苹果"));
        assertEquals(List.of("g1"), List.copyOf(server.state.carts.get(id()).keySet()));
    }

    @Test
    public void goodsBelowTheStoresMinimumAreNotSettled() throws Exception {
        inCart("g3", "2");
        Activity cart = cart("香蕉");
        cart.findViewById(R.id.btn_shopping_cart_settle_account).performClick();
        // Two of g3 stay below that store's ￥20.00 minimum, so settling is refused with this
        // toast.
        assertEquals("总价未达到起送金额￥20.00", StartApp.toast());
    }

    @Test
    public void anOrderPaidFromTheBalanceLowersItByItsTotal() throws Exception {
        inCart("g1", "2", "g5", "1");
        // Two g1 at 8.80 plus one g5 at 15.00 come to 32.60, the PayAmount the order must carry.
        checkOut(cart("葡萄"), R.id.rdo_pay_confirmation_vipcard);
        Activity pay = next("账户支付");
        assertTrue(pay instanceof AccountPayActivity);
        JSONObject order = lastOrder();
        assertEquals("32.60", order.optString("PayAmount"));
        // The cart is emptied when the order is submitted, before any payment.
        assertTrue(server.state.carts.get(id()).isEmpty());
        ((EditText) pay.findViewById(R.id.edt_account_paypass)).setText("87654321");
        // A wrong pay password is refused: the order stays unpaid and the balance stays at 100.00.
        pay.findViewById(R.id.btn_account_pay).performClick();
        TestServer.await(() -> "支付密码错误".equals(StartApp.toast()));
        assertEquals("false", order.optString("IsPay"));
        assertEquals("100.00", member().info.optString("ACCBALANCE"));
        ((EditText) pay.findViewById(R.id.edt_account_paypass)).setText("12345678");
        pay.findViewById(R.id.btn_account_pay).performClick();
        Activity done = next("￥32.60");
        assertTrue(done instanceof OrderSuccessActivity);
        assertTrue(text(done).contains("李雷"));
        // The order object read before paying is asserted after it, so the server must update that
        // same JSONObject in place.
        assertEquals("true", order.optString("IsPay"));
        assertEquals("ORD046", order.optString("OrderState"));
        // 100.00 − 32.60 leaves 67.40.
        assertEquals("67.40", member().info.optString("ACCBALANCE"));
    }

    @Test
    public void tooFewPointsForTheGoodsPointsPartAreRefusedAndNothingIsTaken() throws Exception {
        inCart("g9", "30");
        // Thirty g9 cost ￥297.00 plus 600 points, and the member has 500 points, so the points way
        // is refused.
        checkOut(cart("￥297.00+600积分"), R.id.rdo_pay_confirmation_jf);
        TestServer.await(() -> StartApp.toast().equals("积分不足，本单需要600积分"));
        // Nothing is taken: the points, the cart quantity, and the absence of any order for the
        // member are all checked.
        assertEquals("500", member().info.optString("CREDITS"));
        assertEquals("30", server.state.carts.get(id()).get("g9").optString("QUANTITY"));
        assertTrue(server.state.orders.values().stream().noneMatch(o -> o.optString("MEMBER_ID").equals(id())));
    }

    @Test
    public void theAlipayWayComesBackUnpaid() throws Exception {
        inCart("g1", "3");
        checkOut(cart("红富士苹果"), R.id.rdo_pay_confirmation_zhifubao);
        // The Alipay way ends back at the tab activity with a failure toast; the order stays
        // unpaid at ORD045 and the balance is untouched.
        Intent home = StartApp.waitForNext(app, 5000);
        assertEquals(WeisqTabActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(StartApp.toast().startsWith("支付失败"));
        JSONObject order = lastOrder();
        assertEquals("false", order.optString("IsPay"));
        assertEquals("ORD045", order.optString("OrderState"));
        assertEquals("100.00", member().info.optString("ACCBALANCE"));
    }

    @Test
    public void aBookingsBillPaidByUnionPayComesBackUnpaid() throws Exception {
        inCart("g81", "1");
        checkOut(cart("包间茶位"), R.id.rdo_pay_confirmation_huodaofukuan);
        // Submitting with rdo_pay_confirmation_huodaofukuan goes straight to the order-placed
        // screen with the ￥38.00 total.
        Activity placed = next("￥38.00");
        assertTrue(placed instanceof OrderSuccessActivity);
        JSONObject booked = lastOrder();
        Activity bill = StartApp.launch(new Intent(app, PreviewBillActivity.class).putExtra("orderId", booked.optString("ORDER_ID")));
        TestServer.await(() -> text(bill).contains("￥38.00"));
        bill.findViewById(R.id.rdo_preview_yl).performClick();
        bill.findViewById(R.id.btn_preview_bill_surepay).performClick();
        Intent toPlugIn = StartApp.waitForNext(app, 5000);
        Activity plugIn = StartApp.launch(toPlugIn);
        // The plug-in's result code and intent are handed back to the bill screen by hand; that
        // result is what makes the bill screen show the failure toast.
        shadowOf(bill).receiveResult(toPlugIn, shadowOf(plugIn).getResultCode(), shadowOf(plugIn).getResultIntent());
        assertEquals("您的订单支付失败了", StartApp.toast());
        assertEquals("false", lastOrder().optString("IsPay"));
        assertEquals("ORD045", lastOrder().optString("OrderState"));
        // Both a fresh read of the order and the object held since booking stay unpaid.
        assertEquals("false", booked.optString("IsPay"));
    }
}
