/*
 * Exercises the store and goods screens against the shared stub server. Each test starts from the
 * tabs or launches a screen directly with the extras a list row would give. It then drives taps,
 * pulls and lifecycle steps, waiting on visible text after every step. Small helpers find views by
 * class or exact text and tap list rows, all searching depth-first from the window's decor view.
 * Some tests change the server's shared state or the app's saved location and put it back
 * afterwards, since the same server serves every test in the run.
 */
package com.alsarel.weisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alsarel.weisq.activity.SearchActivity;
import com.alsarel.weisq.activity.SlidingDrawerListviewPagerActivity;
import com.alsarel.weisq.activity.SupermarketGoodsDetailsActivity;
import com.alsarel.weisq.bean.BaiduLocationInfor;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.Tools;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Stores and goods: store list, a store's categories and goods, details, reviews, search, activities, wishes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class ShopTest {

    @After
    public void quiet() {
        TestServer.quiet();
    }

    static {
        // Creating the server at class load also sets the weisq.server and weisq.web system
        // properties before any screen of this class starts.
        TestServer.get();
    }
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Sets the running task and the weisq.location property before each test, so screens that
        // check either find them.
        TestServer.foreground(app);
    }

    private static String text(Activity a) {
        return StartApp.text(a.getWindow().getDecorView());
    }

    /** The screen the last tap started, once its answer shows this text. */
    private Activity next(String shows) throws Exception {
        // Fails through launch if no activity started within five seconds, since the intent is
        // then null.
        Intent i = StartApp.waitForNext(app, 5000);
        Activity a = StartApp.launch(i);
        TestServer.await(() -> text(a).contains(shows));
        return a;
    }

    /** Taps the list row showing this text. */
    private static void tapRow(Activity a, String label) {
        // Only rows currently laid out are searched; the adapter position is the first visible
        // position plus the child index, so a row scrolled off screen is not found and an
        // AssertionError follows.
        ListView list = StartApp.find(a.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartApp.text(list.getChildAt(i)).contains(label)) {
                int pos = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The TextView under v with this text, on screen unless any. */
    private static TextView shown(View v, String label, boolean any) {
        // Depth-first, returning the first exact text match; with any false, a view that is not
        // shown is passed over, so hidden copies of a label are skipped.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText()) && (any || v.isShown())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = shown(((ViewGroup) v).getChildAt(i), label, any);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Pulls the list down from its top and lets go, as a person asks for a refresh. */
    private static void pull(ListView list) {
        // A press at the top, a drag 1000 pixels down and a release there; all three events carry
        // times of zero.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000, 0));
    }

    /** The convenience-store list, reached by the home page's shortcut. */
    private Activity convenienceStores() throws Exception {
        Activity tabs = StartApp.toTabs(app);
        // The home page's text is awaited first, so the 便利店 shortcut exists before the click
        // searches for it.
        TestServer.await(() -> text(tabs).contains("牛奶买二送一"));
        StartApp.click(tabs.getWindow().getDecorView(), "便利店");
        return next("阳光小厨");
    }

    /** The store screen of 阳光便利店 (s1), with the extras its list row gives. */
    private Intent sunshineStore() {
        return new Intent(app, SlidingDrawerListviewPagerActivity.class).putExtra("itemCode", "BAS021").putExtra("constoreid", "s1")
                .putExtra("constoreName", "阳光便利店").putExtra("shippingFee", "3").putExtra("amount", "20");
    }

    private Activity details(String goodsId) throws Exception {
        return StartApp.launch(new Intent(app, SupermarketGoodsDetailsActivity.class).putExtra("goodsId", goodsId)
                .putExtra("itemCode", "BAS021").putExtra("constoreid", "s1").putExtra("constoreName", "阳光便利店"));
    }

    @Test
    public void aShortcutLeadsThroughAStoreAndItsCategoryToAGoodsItem() throws Exception {
        Activity list = convenienceStores();
        assertTrue(text(list).contains("老街面馆"));
        // The list shows only some of the server's stores: 老街面馆 appears, 广场快餐 does not.
        assertFalse(text(list).contains("广场快餐"));
        tapRow(list, "阳光小厨");
        Activity store = next("宫保鸡丁");
        View tab = shown(store.getWindow().getDecorView(), "主食", false);
        // The climb stops at the first ancestor tagged with an Integer, taken as the category tab.
        while (!(tab.getTag() instanceof Integer)) {
            tab = (View) tab.getParent();
        }
        // Only an ACTION_UP is sent, and the test relies on the tab acting on that event alone.
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Both conditions are needed: 米饭 appearing and 宫保鸡丁 vanishing show the list was replaced
        // by the category's goods, not added to.
        TestServer.await(() -> text(store).contains("米饭") && !text(store).contains("宫保鸡丁"));
        tapRow(store, "米饭");
        Activity goods = next("2.00");
        assertTrue(text(goods).contains("米饭"));
        assertTrue(text(goods).contains("阳光小厨"));
    }

    @Test
    public void aStoreListPulledAgainAfterAFailedRefreshShowsTheStoresAnew() throws Exception {
        Activity list = convenienceStores();
        ListView stores = StartApp.find(list.getWindow().getDecorView(), ListView.class);
        // The saved location is blanked under "sp_key_baidu" so the pull's refresh reads a bad
        // longitude and shows 定位信息有误.
        BaiduLocationInfor here = ((WeisqApplication) app).getBaiduLocationInfor();
        String longitude = here.getLongitude();
        here.setLongitude("");
        Tools.saveObject(app, here, "sp_key_baidu");
        pull(stores);
        TestServer.await(() -> "定位信息有误".equals(StartApp.toast()));
        here.setLongitude(longitude);
        Tools.saveObject(app, here, "sp_key_baidu");
        JSONObject kitchen = null;
        // Scans the server's store array for 阳光小厨; if it were absent, getJSONObject would throw
        // past the array's end.
        for (int i = 0; kitchen == null; i++) {
            JSONObject s = TestServer.get().state.stores.getJSONObject(i);
            kitchen = "阳光小厨".equals(s.getString("SHOW_NAME")) ? s : null;
        }
        // The rename changes shared server state, so the finally block restores it even when the
        // wait times out.
        try {
            kitchen.put("SHOW_NAME", "阳光小厨二店");
            pull(stores);
            TestServer.await(() -> text(list).contains("阳光小厨二店"));
        } finally {
            kitchen.put("SHOW_NAME", "阳光小厨");
        }
    }

    @Test
    public void aStoreScreenClosedStopsTurningItsActivityBanner() throws Exception {
        StartApp.toTabs(app);
        // A controller is kept so the test can drive pause, stop and destroy itself.
        ActivityController<SlidingDrawerListviewPagerActivity> controller = Robolectric.buildActivity(SlidingDrawerListviewPagerActivity.class, sunshineStore()).setup();
        Activity store = controller.get();
        TestServer.await(() -> text(store).contains("红富士苹果"));
        ListView list = StartApp.find(store.getWindow().getDecorView(), ListView.class);
        // The list wraps its adapter in a HeaderViewListAdapter because of its header or footer
        // views; the banner's executor lives on the wrapped adapter.
        Object adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Field turning = adapter.getClass().getDeclaredField("scheduledExecutorService");
        turning.setAccessible(true);
        // The private field is null until the banner starts turning, so the test waits for it
        // before closing the screen.
        TestServer.await(() -> {
            try {
                return turning.get(adapter) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        controller.pause().stop().destroy();
        assertTrue(((ExecutorService) turning.get(adapter)).isShutdown());
    }

    @Test
    public void aLongListLoadsItsSecondPageAtItsEnd() throws Exception {
        Activity store = StartApp.launch(sunshineStore());
        TestServer.await(() -> text(store).contains("红富士苹果"));
        ListView list = StartApp.find(store.getWindow().getDecorView(), ListView.class);
        int rows = list.getCount();
        // The end row is built fresh from the adapter, and the same view object is checked at the
        // end, so that check passes only if the adapter hides the view it handed out.
        list.setSelection(rows - 1);
        View end = list.getAdapter().getView(rows - 1, null, list);
        ((View) shown(end, "加载更多", true).getParent()).performClick();
        // The second page adds two entries; the first new one sits at index rows, just past the
        // old count.
        TestServer.await(() -> list.getAdapter().getCount() == rows + 2);
        assertTrue(shown(list.getAdapter().getView(rows, null, list), "樱桃", true) != null);
        assertEquals(View.GONE, ((View) shown(end, "加载更多", true).getParent()).getVisibility());
    }

    @Test
    public void searchListsOnlyGoodsWhoseNamesHoldTheWord() throws Exception {
        StartApp.toTabs(app);
        Activity found = StartApp.launch(new Intent(app, SearchActivity.class).putExtra("searchKey", "苹果"));
        // All four names containing 苹果 must show, and 香蕉 must not; a word with no match shows
        // 暂无数据.
        TestServer.await(() -> text(found).contains("红富士苹果") && text(found).contains("青苹果")
                && text(found).contains("苹果汁") && text(found).contains("进口苹果"));
        assertFalse(text(found).contains("香蕉"));
        Activity none = StartApp.launch(new Intent(app, SearchActivity.class).putExtra("searchKey", "榴莲"));
        TestServer.await(() -> text(none).contains("暂无数据"));
    }

    @Test
    public void aGoodsItemShowsItsReviews() throws Exception {
        Activity goods = details("g1");
        // The review count 2条 shows on the details screen before the reviews screen is opened.
        TestServer.await(() -> text(goods).contains("2条"));
        goods.findViewById(R.id.comments_rlt).performClick();
        Activity reviews = next("很甜，很新鲜");
        assertTrue(text(reviews).contains("个头大，送得快"));
        // 味道正宗 must not appear among this item's reviews.
        assertFalse(text(reviews).contains("味道正宗"));
    }

    @Test
    public void aFavouriteGoodsItemStaysFavouriteForTheMember() throws Exception {
        // A new member is logged in, so g3 starts unfavourited although the server is shared by
        // every test.
        TestServer.loggedIn(app, TestServer.newMember());
        Activity goods = details("g3");
        TestServer.await(() -> text(goods).contains("未收藏"));
        goods.findViewById(R.id.collection_tv).performClick();
        TestServer.await(() -> "收藏成功".equals(StartApp.toast()));
        // A second launch of the details screen must show 已收藏.
        Activity again = details("g3");
        TestServer.await(() -> text(again).contains("已收藏"));
    }

    @Test
    public void aHomePageActivityOpensItsGoods() throws Exception {
        Activity tabs = StartApp.toTabs(app);
        TestServer.await(() -> text(tabs).contains("牛奶买二送一"));
        View slot = shown(tabs.getWindow().getDecorView(), "牛奶买二送一", false);
        // The climb stops at the first ancestor with a click listener, which is the activity slot.
        while (!slot.hasOnClickListeners()) {
            slot = (View) slot.getParent();
        }
        slot.performClick();
        Activity act = next("纯牛奶");
        assertTrue(text(act).contains("牛奶买二送一"));
    }

    @Test
    public void aHomePageBannerOpensThePlatformActivityWithItsCountdown() throws Exception {
        Activity tabs = StartApp.toTabs(app);
        ViewPager banners = StartApp.find(tabs.getWindow().getDecorView(), ViewPager.class);
        // The banner pager is clicked only once it has an adapter and at least one page child.
        TestServer.await(() -> banners.getAdapter() != null && banners.getChildCount() > 0);
        banners.getChildAt(0).performClick();
        Activity act = next("红富士苹果");
        assertTrue(text(act).contains("新春特惠"));
        assertTrue(text(act).contains("正在抢购..."));
    }
}
