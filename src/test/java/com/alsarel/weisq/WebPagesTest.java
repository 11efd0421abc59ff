/*
 * Robolectric tests that drive the app's web screens. Each banner test taps the third home banner
 * to reach a WebNewTaskActivity, reads the URL its WebView last loaded, and fetches that page's
 * HTML over the network to find its links. It then hands those links straight to the WebView's
 * client, as a tap would, and checks the toast, the started activity or the JavaScript loaded
 * back. setUp runs before each test and quiet after it, both through TestServer. The VIP mall test
 * calls the page's JavaScript bridge by reflection.
 */
package com.alsarel.weisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alsarel.weisq.activity.LoginActivity;
import com.alsarel.weisq.activity.MapActivity;
import com.alsarel.weisq.activity.VipMallActivity;
import com.alsarel.weisq.activity.WebNewTaskActivity;
import com.alsarel.weisq.server.StubServer;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Web pages: a home banner's page at the weisq.web address, its URL actions, payment through the stand-in, the VIP mall. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @After
    public void quiet() {
        TestServer.quiet();
    }

    /**
     * Shared server object; the payment test reads a new member's record from its state.
     */
    private final StubServer server = TestServer.get();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.foreground(app);
    }

    /** On the home page, swipes the banners to the last one (the activity with a web page) and taps it. */
    private WebNewTaskActivity openBanner(Activity tabs) throws Exception {
        // The pager and its adapter are both checked, because the pager can exist before it has an
        // adapter, and getAdapter would then give null.
        TestServer.await(() -> view(tabs, R.id.vp_main) != null && ((ViewPager) view(tabs, R.id.vp_main)).getAdapter() != null);
        ViewPager vp = (ViewPager) view(tabs, R.id.vp_main);
        // Three banners means item 2 is the last one, the one whose page is under test.
        assertEquals(3, vp.getAdapter().getCount());
        // Without smooth scrolling the pager jumps straight to item 2.
        vp.setCurrentItem(2, false);
        StartApp.settle(50);
        for (int i = 0; i < vp.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll is the one on screen. With no
            // page margin and width W, pages sit at 0, W and 2W, and the scroll is 2W after item
            // 2.
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) {
                vp.getChildAt(i).performClick();
            }
        }
        Intent next = StartApp.waitForNext(app, 2000);
        assertEquals(WebNewTaskActivity.class.getName(), next.getComponent().getClassName());
        return (WebNewTaskActivity) StartApp.launch(next);
    }

    /** The view with this id, also inside the tab's own window, which findViewById leaves out. */
    private static View view(Activity a, int id) {
        return view(a.getWindow().getDecorView(), id);
    }

    /**
     * Depth-first search in child order from v itself; it returns the first match and null when
     * the tree has none.
     */
    private static View view(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views, so the
        // cast never fails.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = view(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static WebView web(Activity a) {
        return StartApp.find(a.getWindow().getDecorView(), WebView.class);
    }

    /** What the WebView gets at its URL (non-ASCII characters percent-encoded, as it sends them): the page's HTML. */
    private static String fetch(String url) throws Exception {
        // toASCIIString percent-encodes non-ASCII query values such as Chinese text so that URL
        // accepts them; try-with-resources closes the stream.
        try (InputStream in = new URL(new URI(url).toASCIIString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page's link with this label, as the WebView hands it to its client. */
    private static String link(String html, String label) {
        // The label goes into the regex unquoted, so it must hold no regex metacharacters. The
        // href must be followed directly by the label and then a tag.
        Matcher m = Pattern.compile("href=\"([^\"]*)\">" + label + "<").matcher(html);
        assertTrue(label, m.find());
        return m.group(1);
    }

    private static void tap(WebView wv, String url) {
        // Only the app's URL handling runs, with no page load; its return value is ignored.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url);
    }

    @Test
    public void aHomeBannerOpensItsPageAtTheWebSetting() throws Exception {
        WebNewTaskActivity page = openBanner(StartApp.toTabs(app));
        String url = shadowOf(web(page)).getLastLoadedUrl();
        // The page's base is read from the weisq.web system property, so it changes with that
        // setting.
        assertTrue(url, url.startsWith(System.getProperty("weisq.web") + "wsq/activity?"));
        assertTrue(url, url.contains("actid=p3") && url.contains("longitude=121.4379"));
        String html = fetch(url);
        assertTrue(html, html.contains("<title>社区惠享节</title>") && html.contains("活动价 9.90 元"));
        // The page is given time to settle before it is saved.
        StartApp.settle(500);
        StartApp.save(page, "web-activity");
    }

    @Test
    public void actionUrlsOpenTheLoginScreenWithoutAMemberAndTheMap() throws Exception {
        WebNewTaskActivity page = openBanner(StartApp.toTabs(app));
        WebView wv = web(page);
        String html = fetch(shadowOf(wv).getLastLoadedUrl());
        tap(wv, link(html, "登录后参加"));
        assertEquals("请先登录", StartApp.toast());
        // getNextStartedActivity takes the intent off the queue, so the next call gets the map's
        // intent and not this one.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(wv, link(html, "查看地图"));
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // These extras must match the coordinates carried in the banner's URL; the longitude is
        // also checked in the first test.
        assertEquals("121.4379", map.getStringExtra("key_map_loc_lng"));
        assertEquals("31.1956", map.getStringExtra("key_map_loc_lat"));
        assertEquals("阳光花园小区", map.getStringExtra("key_shop_name"));
    }

    @Test
    public void aPaymentComesBackUnpaidThroughTheStandIn() throws Exception {
        String mobile = TestServer.newMember();
        // The member id from the server's record must reach the page URL as memberId.
        String id = server.state.members.get(mobile).info.optString("MEMBER_ID");
        WebNewTaskActivity page = openBanner(TestServer.loggedIn(app, mobile));
        WebView wv = web(page);
        String url = shadowOf(wv).getLastLoadedUrl();
        assertTrue(url, url.contains("memberId=" + id));
        tap(wv, link(fetch(url), "支付宝支付"));
        // The pay call comes back with status 4000. The test waits until the activity answers the
        // page by loading javascript:payFailB().
        TestServer.await(() -> "javascript:payFailB()".equals(shadowOf(wv).getLastLoadedUrl()));
    }

    @Test
    public void theVipMallOpensAtTheWebSettingWithItsBridge() throws Exception {
        Activity tabs = StartApp.toTabs(app);
        TestServer.await(() -> view(tabs, R.id.btn_main_shop_vip) != null);
        view(tabs, R.id.btn_main_shop_vip).performClick();
        Activity mall = StartApp.launch(StartApp.waitForNext(app, 2000));
        assertTrue(mall instanceof VipMallActivity);
        WebView wv = web(mall);
        // No member is logged in here, so the URL carries memberid=0.
        assertEquals(System.getProperty("weisq.web") + "wsqwebapp/vip/vipshop?memberid=0", shadowOf(wv).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(wv).getLastLoadedUrl()).contains("javascript:login.toLogin()"));
        Object bridge = shadowOf(wv).getJavascriptInterface("login");
        assertNotNull(bridge);
        java.lang.reflect.Method toLogin = bridge.getClass().getMethod("toLogin");
        // The bridge's class need not be public, so the method is made accessible before invoke;
        // the call must show a dialog.
        toLogin.setAccessible(true);
        toLogin.invoke(bridge);
        assertNotNull(ShadowDialog.getLatestDialog());
        StartApp.settle(500);
        StartApp.save(mall, "web-vipmall");
    }
}
