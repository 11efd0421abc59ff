/*
 * Exercises delivery addresses, the home page's community choice and service points against the
 * stub server, moving between screens by launching the Intents the app starts. A test location is
 * set through the system property weisq.location before a map refresh or a location service start.
 * One test changes the server's relocateMinutes, and it is restored after each test. Helpers fill
 * the address form, answer the region chooser directly, confirm on the map and find the home page
 * hosted inside the tab activity.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alsarel.weisq.activity.BaiSTListActivity;
import com.alsarel.weisq.activity.BaiSTMapActivity;
import com.alsarel.weisq.activity.ChooseRegionActivity;
import com.alsarel.weisq.activity.EditAddressInforListActivity;
import com.alsarel.weisq.activity.EditAddressNewActivity;
import com.alsarel.weisq.activity.MapActivity;
import com.alsarel.weisq.activity.MapSearchActivity;
import com.alsarel.weisq.activity.MapSearchResultActivity;
import com.alsarel.weisq.activity.WeisqTabActivity;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.server.StubServer;
import com.alsarel.weisq.service.LocationService;
import com.alsarel.weisq.util.BaiduMapUtil;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Delivery addresses on the map, the home page's community by search and by a move, service points. */
@RunWith(RobolectricTestRunner.class)
public class AddressMapTest {

    /**
     * A comma-separated fix: longitude first, as the relocation test checks, then latitude and the
     * address parts; the unknown-address test passes only the two coordinates.
     */
    private static final String PEOPLE_SQUARE = "121.4737,31.2304,上海市,上海市,黄浦区,人民大道,200号";
    private final StubServer server = TestServer.get();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.foreground(app);
    }

    @After
    public void tearDown() {
        TestServer.quiet();
        // Restores the value that aMoveBeyondTheRelocationDistanceMovesTheHomePage sets to "0", so
        // tests after it see "30" again.
        server.state.relocateMinutes = "30";
    }

    @Test
    public void addressesAreAddedOnTheMapEditedMadeDefaultAndDeleted() throws Exception {
        TestServer.loggedIn(app, TestServer.newMember());
        ActivityController<EditAddressInforListActivity> list = Robolectric.buildActivity(EditAddressInforListActivity.class).setup();
        View screen = list.get().getWindow().getDecorView();
        // A fresh member's list starts empty; its placeholder text is awaited before anything is
        // added.
        TestServer.await(() -> StartApp.text(screen).contains("您还没有收货地址"));

        addOnTheMap(list.get(), "张三", "漕溪北路88号", "310104", "徐汇区");
        // The list is paused and resumed before each check, which is where the test expects the
        // addresses to be loaded again.
        list.pause().resume();
        TestServer.await(() -> StartApp.text(screen).contains("张三"));
        assertTrue(StartApp.text(screen).contains("上海市上海市徐汇区 漕溪北路88号"));
        // The first address added is shown as the default one.
        assertTrue(StartApp.text(screen).contains("默认地址"));

        // The edit button opens the same form, filled in; confirming goes through the map again
        // and ends with the edit toast.
        Activity form = next(() -> row(list.get(), 0).findViewById(R.id.btn_item_addlist_edit).performClick());
        assertEquals("张三", ((EditText) form.findViewById(R.id.edt_add_modify_info_name)).getText().toString());
        ((EditText) form.findViewById(R.id.edt_add_modify_info_name)).setText("张三丰");
        confirmOnTheMap(form, "编辑成功");
        list.pause().resume();
        TestServer.await(() -> StartApp.text(screen).contains("张三丰"));

        addOnTheMap(list.get(), "王五", "人民大道200号", "310101", "黄浦区");
        list.pause().resume();
        TestServer.await(() -> StartApp.text(screen).contains("王五"));
        ListView rows = list.get().findViewById(R.id.lst_edit_address_list);
        // Clicking row 1, the second address, finishes the list screen.
        rows.performItemClick(row(list.get(), 1), 1, 1);
        TestServer.await(() -> list.get().isFinishing());

        ActivityController<EditAddressInforListActivity> again = Robolectric.buildActivity(EditAddressInforListActivity.class).setup();
        TestServer.await(() -> StartApp.text(again.get().getWindow().getDecorView()).contains("王五"));
        // In a fresh list, row 0 no longer shows the default label and row 1 does, so the click
        // made the second address the default.
        assertEquals(View.GONE, row(again.get(), 0).findViewById(R.id.tv_item_address_defaultadd).getVisibility());
        assertEquals(View.VISIBLE, row(again.get(), 1).findViewById(R.id.tv_item_address_defaultadd).getVisibility());

        ListView rows2 = again.get().findViewById(R.id.lst_edit_address_list);
        // The long-click listener is called directly; its dialog's delete entry removes row 0, and
        // the toast is present without waiting.
        rows2.getOnItemLongClickListener().onItemLongClick(rows2, row(again.get(), 0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.llt_edit_address_delete).performClick();
        assertEquals("删除地址", StartApp.toast());
        TestServer.await(() -> !StartApp.text(again.get().getWindow().getDecorView()).contains("张三丰"));
        // Only the second address is left in the adapter.
        assertEquals(1, rows2.getAdapter().getCount());
    }

    @Test
    public void aCommunitySearchedByNameBecomesTheHomePage() throws Exception {
        TabActivity tabs = (TabActivity) StartApp.toTabs(app);
        // The home page first shows its starting community; its title then opens the map search
        // screen, which lists a nearby one.
        TestServer.await(() -> StartApp.text(tabs.getWindow().getDecorView()).contains("阳光花园小区"));
        Activity search = next(() -> home(tabs).findViewById(R.id.tv_title).performClick());
        assertTrue(search instanceof MapSearchActivity);
        TestServer.await(() -> StartApp.text(search.getWindow().getDecorView()).contains("徐家汇公寓"));

        ((EditText) search.findViewById(R.id.edt_map_search_content)).setText("火星基地");
        // A name the server does not know opens a screen with the no-data text.
        Activity none = next(() -> search.findViewById(R.id.btn_map_search).performClick());
        TestServer.await(() -> StartApp.text(none.getWindow().getDecorView()).contains("暂无数据"));

        ((EditText) search.findViewById(R.id.edt_map_search_content)).setText("人民广场");
        Activity found = next(() -> search.findViewById(R.id.btn_map_search).performClick());
        assertTrue(found instanceof MapSearchResultActivity);
        ListView places = found.findViewById(R.id.lst_map_search_result_content);
        TestServer.await(() -> places.getChildCount() > 0);
        // Picking the first result returns to the tab activity, whose home page shows the chosen
        // community in its title along with that community's offer.
        Activity home = next(() -> places.performItemClick(places.getChildAt(0), 0, 0));
        assertTrue(home instanceof WeisqTabActivity);
        View screen = home.getWindow().getDecorView();
        TestServer.await(() -> StartApp.text(screen).contains("人民广场社区▼") && StartApp.text(screen).contains("食用油满百减十"));
    }

    @Test
    public void theMapRelocatesTheHomePageToWhereTheMemberIs() throws Exception {
        TabActivity tabs = (TabActivity) StartApp.toTabs(app);
        View screen = tabs.getWindow().getDecorView();
        TestServer.await(() -> StartApp.text(screen).contains("阳光花园小区▼"));
        Activity map = next(() -> home(tabs).findViewById(R.id.llt_title_left).performClick());
        // Before any refresh, the map shows the starting street.
        assertTrue(StartApp.text(map.getWindow().getDecorView()).contains("漕溪北路88号"));

        // The new fix takes effect on the refresh below; the back-to-my-location button and the
        // confirm dialog then move the home page to that community.
        System.setProperty("weisq.location", PEOPLE_SQUARE);
        map.findViewById(R.id.rlt_map_refresh).performClick();
        TestServer.await(() -> StartApp.text(map.getWindow().getDecorView()).contains("人民大道200号"));
        map.findViewById(R.id.btn_map_layout_backmyloca).performClick();
        map.findViewById(R.id.llt_title_right_three).performClick();
        StartApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        TestServer.await(map::isFinishing);
        // The already open tab activity's own screen is awaited for the new community and its
        // offer.
        TestServer.await(() -> StartApp.text(screen).contains("人民广场社区▼") && StartApp.text(screen).contains("食用油满百减十"));
    }

    @Test
    public void aFixWithoutAnAddressShowsTheAddressAsUnknownOnTheMap() throws Exception {
        TabActivity tabs = (TabActivity) StartApp.toTabs(app);
        TestServer.await(() -> StartApp.text(tabs.getWindow().getDecorView()).contains("阳光花园小区▼"));
        Activity map = next(() -> home(tabs).findViewById(R.id.llt_title_left).performClick());

        // Only coordinates, with no address parts.
        System.setProperty("weisq.location", "121.4737,31.2304");
        map.findViewById(R.id.rlt_map_refresh).performClick();
        TextView address = map.findViewById(R.id.txt_map_addressdetial);
        // Waits until the locating placeholder is replaced, then requires the unknown-address text
        // instead of any street.
        TestServer.await(() -> !address.getText().toString().equals("正在定位..."));
        assertEquals("地址：未知", address.getText().toString());
    }

    @Test
    public void servicePointsAreListedAndDrawnOnTheMap() throws Exception {
        TabActivity tabs = (TabActivity) StartApp.toTabs(app);
        Activity kinds = next(() -> home(tabs).findViewById(R.id.btn_main_shop_bst).performClick());
        Activity list = next(() -> kinds.findViewById(R.id.img_bst_self_bank).performClick());
        assertTrue(list instanceof BaiSTListActivity);
        View screen = list.getWindow().getDecorView();
        // The bank kind lists the two ATMs with a distance of 0.09 km and does not list the
        // pharmacy.
        TestServer.await(() -> StartApp.text(screen).contains("工商银行漕溪北路ATM"));
        assertTrue(StartApp.text(screen).contains("建设银行徐家汇ATM"));
        assertFalse(StartApp.text(screen).contains("华氏大药房"));
        assertTrue(StartApp.text(screen).contains("0.09公里"));

        ListView rows = StartApp.find(screen, ListView.class);
        // Clicks row 1 of the list found on the screen, which opens the service-point map.
        Activity map = next(() -> rows.performItemClick(rows.getChildAt(1), 1, 1));
        assertTrue(map instanceof BaiSTMapActivity);
        MapView mapView = map.findViewById(R.id.baist_map_layout);
        // E6 latitudes are degrees times a million, so 31196200 is 31.1962 degrees.
        assertEquals(31196200, mapView.getMapCenter().getLatitudeE6());
        assertTrue(mapView.getOverlays().stream().anyMatch(o -> o instanceof BaiduMapUtil.Overlay));
        PopupOverlay bubble = (PopupOverlay) mapView.getOverlays().stream().filter(o -> o instanceof PopupOverlay).findFirst().get();
        // The popup's content view sits in PopupOverlay's private field popView, which is read by
        // reflection to check the bubble's name and phone.
        java.lang.reflect.Field view = PopupOverlay.class.getDeclaredField("popView");
        view.setAccessible(true);
        View shown = (View) view.get(bubble);
        assertEquals("工商银行漕溪北路ATM", ((TextView) shown.findViewById(R.id.tv_baist_overlay_name)).getText().toString());
        assertEquals("电话：95588", ((TextView) shown.findViewById(R.id.tv_overlay_infor_tel)).getText().toString());
    }

    @Test
    public void aMoveBeyondTheRelocationDistanceMovesTheHomePage() throws Exception {
        // This test alone sets the server's relocateMinutes to "0"; tearDown restores it.
        server.state.relocateMinutes = "0";
        TabActivity tabs = (TabActivity) StartApp.toTabs(app);
        TestServer.await(() -> StartApp.text(tabs.getWindow().getDecorView()).contains("阳光花园小区"));

        System.setProperty("weisq.location", PEOPLE_SQUARE);
        // Starts the location service once with the new fix; after TestServer.step, the
        // application holds the new longitude.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        TestServer.step();
        assertEquals("121.4737", ((WeisqApplication) app).getBaiduLocationInfor().getLongitude());

        // The member leaves the app and comes back to it: the tabs pause and resume, and so does their home page.
        Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        instrumentation.callActivityOnPause(tabs);
        instrumentation.callActivityOnResume(tabs);
        // Resuming the tabs brings up the relocation prompt, whose text is checked before it is
        // confirmed.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StartApp.text(dialog).contains("您的位置有变动，是否重定位？"));
        // Confirming opens a new home screen, which shows the new community and its offer.
        Activity home = next(() -> StartApp.click(dialog, "确定"));
        View screen = home.getWindow().getDecorView();
        TestServer.await(() -> StartApp.text(screen).contains("人民广场社区▼") && StartApp.text(screen).contains("食用油满百减十"));
    }

    /** From the address list: the form, its region, the place search, the map's confirmation. */
    private void addOnTheMap(Activity list, String name, String street, String areaId, String area) throws Exception {
        // The title's right button on the list opens the new-address form.
        Activity form = next(() -> list.findViewById(R.id.llt_title_right_three).performClick());
        assertTrue(form instanceof EditAddressNewActivity);
        ((EditText) form.findViewById(R.id.edt_add_modify_info_name)).setText(name);
        ((EditText) form.findViewById(R.id.edt_add_modify_info_address)).setText(street);
        form.findViewById(R.id.edt_add_modify_info_city).performClick();
        // The region chooser is never launched; only its Intent is checked, and it is answered
        // below.
        Intent choose = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseRegionActivity.class.getName(), choose.getComponent().getClassName());
        // ChooseRegionActivity's answer, as it returns it after the province, city and area are picked.
        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("province_id", "310000")
                .putExtra("province_name", "上海市").putExtra("city_id", "310100").putExtra("city_name", "上海市")
                .putExtra("area_id", areaId).putExtra("area_name", area));
        // Adding, like editing, ends on the map with its own toast.
        confirmOnTheMap(form, "添加成功");
    }

    private void confirmOnTheMap(Activity form, String toast) throws Exception {
        Activity map = next(() -> form.findViewById(R.id.btn_add_modify_info_sure).performClick());
        assertTrue(map instanceof MapActivity);
        // The map's title button confirms the address and finishes the map; only after that is the
        // toast checked.
        map.findViewById(R.id.llt_title_right_three).performClick();
        TestServer.await(map::isFinishing);
        assertEquals(toast, StartApp.toast());
    }

    private static Activity home(TabActivity tabs) {
        // The tab content view's context is the activity hosting the home page, where the title
        // and its buttons live.
        return (Activity) tabs.getTabHost().getCurrentView().findViewById(R.id.tv_title).getContext();
    }

    private static View row(Activity list, int i) {
        ListView rows = list.findViewById(R.id.lst_edit_address_list);
        // Waits until at least i + 1 rows are attached, because getChildAt counts only the rows
        // currently laid out.
        TestServer.await(() -> rows.getChildCount() > i);
        return rows.getChildAt(i);
    }

    /** Does what a person does, and starts the screen the app opens for it. */
    private Activity next(Runnable tap) throws Exception {
        tap.run();
        // Waits for the started Intent, so screens opened after a server answer are caught, then
        // launches it.
        Intent next = StartApp.waitForNext(app, 5000);
        assertTrue("no screen opened", next != null);
        return StartApp.launch(next);
    }
}
