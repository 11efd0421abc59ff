/*
 * Robolectric tests that drive the merchant screens against the shared test server. They go from
 * the tabs to a type's merchant list, switch types, and open a merchant's detail, its reviews and
 * its HTML description. As a fresh logged-in member, they also favourite a goods item or follow a
 * shop, find it on the "mine" tab's lists and remove it. Each step taps a view, launches the
 * intent that tap started through StartApp, and waits with TestServer.await until the expected
 * text is shown, so no check runs before the screen's data has arrived.
 */
package com.alsarel.weisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.app.TabActivity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alsarel.weisq.activity.SupermarketBDetailActivity;
import com.alsarel.weisq.activity.SupermarketGoodsDetailsActivity;
import com.alsarel.weisq.activity.SupermarketInfo;
import com.alsarel.weisq.activity.WebHtmlTagActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Discount merchants by type and their details; favourite goods and followed shops, listed and removed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class MerchantTest {

    @After
    public void quiet() {
        // Called after every test, so no test leaves TestServer in the state its own run put it
        // in.
        TestServer.quiet();
    }

    static {
        // Runs once when the class loads, before any setUp, so TestServer.get is already called
        // when the first test starts.
        TestServer.get();
    }
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Done per test, after the application for that test exists.
        TestServer.foreground(app);
    }

    private static String text(Activity a) {
        // All text under the window's decor view, as StartApp.text gathers it; checks use contains
        // on this one string.
        return StartApp.text(a.getWindow().getDecorView());
    }

    /** The screen the last tap started, once it shows this text. */
    private Activity next(String shows) throws Exception {
        // Takes the next started intent within the 5000 limit and launches it as a real activity.
        Activity a = StartApp.launch(StartApp.waitForNext(app, 5000));
        // Without this wait the returned screen could still be empty while its request is in
        // flight.
        TestServer.await(() -> text(a).contains(shows));
        return a;
    }

    /** The list's row (position counted with the header) showing this text. */
    private static int row(ListView list, String label) {
        // Only laid-out children are searched, so the row must be on screen; child index i is
        // relative to the first visible row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartApp.text(list.getChildAt(i)).contains(label)) {
                // Converts the child index to an adapter position, e.g. first visible position 1
                // and child 2 give position 3.
                return list.getFirstVisiblePosition() + i;
            }
        }
        // A missing row fails the test instead of returning a bad position.
        throw new AssertionError("no row " + label);
    }

    /** The latest toast's text; BaseActivity shows later ones in the first one's own view. */
    private static String toast() {
        View v = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        // Falls back to the shadow's plain toast text when the latest toast has no custom view
        // holding txt_toastshow.
        return v == null || v.findViewById(R.id.txt_toastshow) == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) v.findViewById(R.id.txt_toastshow)).getText().toString();
    }

    /** Comes (back) to "mine", once its counter shows this many taps the row that opens the list. */
    private Activity mineList(TabActivity tabs, int counter, String count, int row, String shows) throws Exception {
        // Tab index 2 holds "mine".
        tabs.getTabHost().setCurrentTab(2);
        // The tab content is hosted by its own activity, which is reached through the context of
        // the first TextView in the current tab view.
        Activity mine = (Activity) StartApp.find(tabs.getTabHost().getCurrentView(), TextView.class).getContext();
        // contentEquals compares the String with the CharSequence that getText returns.
        TestServer.await(() -> count.contentEquals(((TextView) mine.findViewById(counter)).getText()));
        mine.findViewById(row).performClick();
        return next(shows);
    }

    /** Long-presses the row and picks 删除, then waits for it to leave the list. */
    private static void remove(Activity a, String label) {
        ListView list = StartApp.find(a.getWindow().getDecorView(), ListView.class);
        int pos = row(list, label);
        // The child view is located by subtracting the first visible position again; pos is passed
        // as both position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(pos - list.getFirstVisiblePosition()), pos, pos);
        // The long press opens a dialog, and 删除 is clicked in the most recent one.
        StartApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        // Both conditions are awaited: the success toast alone does not mean the list has reloaded
        // without the row.
        TestServer.await(() -> "删除成功".equals(toast()) && !text(a).contains(label));
    }

    @Test
    public void merchantsOfATypeAndAMerchantsDetails() throws Exception {
        TabActivity tabs = (TabActivity) StartApp.toTabs(app);
        TestServer.await(() -> text(tabs).contains("惠享受"));
        // The home tab's activity, found the same way mineList finds "mine".
        Activity home = (Activity) StartApp.find(tabs.getTabHost().getCurrentView(), TextView.class).getContext();
        home.findViewById(R.id.btn_main_shop_hxs).performClick();
        // The list opens on its first type; the three checks that follow show one type's merchants
        // and not another's.
        Activity list = next("老城隍庙小吃");
        assertTrue(text(list).contains("阳光火锅"));
        assertFalse(text(list).contains("人民广场茶餐厅"));
        // The type tabs in the header are found by tag, so tag 1 is the second type.
        View tab = list.findViewById(R.id.llt_type_header).findViewWithTag(1);
        // The test relies on the header tab acting on a lone ACTION_UP at 0,0.
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The wait covers both the new type's merchant appearing and the old one's leaving.
        TestServer.await(() -> text(list).contains("星光影城") && !text(list).contains("老城隍庙小吃"));
        assertFalse(text(list).contains("世纪公园KTV"));
        ListView rows = StartApp.find(list.getWindow().getDecorView(), ListView.class);
        int pos = row(rows, "星光影城");
        // The clicked row view is passed along with its adapter position.
        rows.performItemClick(rows.getChildAt(pos - rows.getFirstVisiblePosition()), pos, pos);
        Activity detail = next("漕溪北路200号5楼");
        assertTrue(text(detail).contains("星光影城"));
        assertTrue(text(detail).contains("音效很好"));
        detail.findViewById(R.id.rlt_bshop_detail_pic_detail).performClick();
        // The intent is checked for its target class before being launched.
        Intent page = StartApp.waitForNext(app, 2000);
        assertEquals(WebHtmlTagActivity.class.getName(), page.getComponent().getClassName());
        Activity html = StartApp.launch(page);
        // The WebView must be handed exactly this HTML through loadData.
        assertEquals("<p>新片首映。</p>", shadowOf(StartApp.find(html.getWindow().getDecorView(), WebView.class)).getLastLoadData().data);
    }

    @Test
    public void aMerchantsReviewsAreListed() throws Exception {
        StartApp.toTabs(app);
        // Opened directly with the extras the detail screen reads, without going through the list.
        Activity detail = StartApp.launch(new Intent(app, SupermarketBDetailActivity.class).putExtra("itemCode", "BAS032").putExtra("shop", "b3"));
        // The review count must show before the review row is tapped.
        TestServer.await(() -> text(detail).contains("1人评价"));
        detail.findViewById(R.id.rlt_bshop_detail_commend).performClick();
        Activity reviews = next("音效很好");
        assertTrue(text(reviews).contains("小王") && text(reviews).contains("电影票"));
    }

    @Test
    public void aFavouriteGoodsItemIsListedAndRemoved() throws Exception {
        TabActivity tabs = TestServer.loggedIn(app, TestServer.newMember());
        tabs.getTabHost().setCurrentTab(2);
        // A new member's favourites counter starts at "0", which fixes the baseline for the later
        // "1".
        TestServer.await(() -> "0".contentEquals(((TextView) tabs.getTabHost().getCurrentView().findViewById(R.id.tv_mine_love)).getText()));
        tabs.getTabHost().setCurrentTab(0);
        Activity goods = StartApp.launch(new Intent(app, SupermarketGoodsDetailsActivity.class).putExtra("goodsId", "g2")
                .putExtra("itemCode", "BAS021").putExtra("constoreid", "s1").putExtra("constoreName", "阳光便利店"));
        // The not-yet-favourited label shows the goods state has loaded before the tap.
        TestServer.await(() -> text(goods).contains("未收藏"));
        goods.findViewById(R.id.collection_tv).performClick();
        TestServer.await(() -> "收藏成功".equals(toast()));
        // "mine" must show the counter at "1" before its favourites row opens the list.
        Activity favourites = mineList(tabs, R.id.tv_mine_love, "1", R.id.rlt_mine_tool_love, "青苹果");
        remove(favourites, "青苹果");
        favourites.finish();
        // Back from the list: Android pauses the tabs when the list covers them and resumes them when it finishes.
        Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        instrumentation.callActivityOnPause(tabs);
        instrumentation.callActivityOnResume(tabs);
        // After removal the counter returns to "0" and the list shows its empty message.
        mineList(tabs, R.id.tv_mine_love, "0", R.id.rlt_mine_tool_love, "您还没有收藏任何商品");
    }

    @Test
    public void aFollowedShopIsListedFilteredAndUnfollowedByALongPress() throws Exception {
        TabActivity tabs = TestServer.loggedIn(app, TestServer.newMember());
        Activity shop = StartApp.launch(new Intent(app, SupermarketInfo.class).putExtra("constoreid", "s2").putExtra("itemCode", "BAS024"));
        TestServer.await(() -> text(shop).contains("漕溪北路92号"));
        // Follows the shop whose address showed above.
        shop.findViewById(R.id.iv_conv_info_attention).performClick();
        TestServer.await(() -> "关注成功".equals(toast()));
        Activity followed = mineList(tabs, R.id.tv_mine_att, "1", R.id.rlt_mine_tool_att, "阳光面包房");
        followed.findViewById(R.id.llt_title_right_three).performClick();
        // The title button opens a popup; its content view is kept and clicked again after the
        // button reopens it on the second tap.
        View filters = shadowOf(app).getLatestPopupWindow().getContentView();
        StartApp.click(filters, "餐馆");
        // Filtering by the type 餐馆 must hide the bakery, and filtering by 面包店 must bring it back.
        TestServer.await(() -> !text(followed).contains("阳光面包房"));
        followed.findViewById(R.id.llt_title_right_three).performClick();
        StartApp.click(filters, "面包店");
        TestServer.await(() -> text(followed).contains("阳光面包房"));
        // Unfollowing uses the same long-press removal as favourites.
        remove(followed, "阳光面包房");
    }
}
