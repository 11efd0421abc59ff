/*
 * Covers e-vouchers and games reached from the "mine" tab, run under Robolectric with native
 * graphics against the stub server. memberWithVouchers gives a new member copies of the vouchers
 * of the seeded member 1001. fromMine logs that member in, switches to tab 2, clears earlier
 * started activities, and launches the screen a tapped view opens. open builds a voucher detail
 * through an ActivityController, so a test can later pause and resume it. The tests then check
 * what the screens show against the vouchers, sessions and download requests held in server.state.
 */
package com.alsarel.weisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alsarel.weisq.activity.EditAddressNewActivity;
import com.alsarel.weisq.server.StubServer;
import com.alsarel.weisq.util.Tools;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** E-vouchers (list, counts, give one away, use one) and games (adverts, list, detail, download, launch), from "mine". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoucherGameTest {

    @After
    public void quiet() {
        TestServer.quiet();
    }

    private final StubServer server = TestServer.get();
    private Application app;
    private TabActivity tabs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.foreground(app);
    }

    /** A new member holding copies of the seeded member's vouchers (2 unused, 1 used); returns its mobile. */
    private String memberWithVouchers() throws Exception {
        String mobile = TestServer.newMember();
        // Edits to server.state are made while holding its lock.
        synchronized (server.state) {
            String id = server.state.members.get(mobile).info.optString("MEMBER_ID");
            List<JSONObject> own = new ArrayList<>();
            for (JSONObject v : server.state.vouchers.get("1001")) {
                // Each seeded voucher is copied by reparsing its JSON, so changes to the copy
                // leave the seed untouched. The ETDID is prefixed with the new member's id: a
                // seeded "X" becomes id + "X". ETCODE is kept, so codes such as 820100001002
                // appear in both lists.
                own.add(new JSONObject(v.toString()).put("ETDID", id + v.optString("ETDID")));
            }
            server.state.vouchers.put(id, own);
        }
        return mobile;
    }

    /** Logs the member in, opens "mine" and taps the view with this id; starts the screen it opens. */
    private Activity fromMine(String mobile, int id) throws Exception {
        // tabs is kept in a field so useAVoucher can read the voucher count on the "mine" tab.
        tabs = TestServer.loggedIn(app, mobile);
        tabs.getTabHost().setCurrentTab(2);
        StartApp.settle(300);
        // Cleared so that waitForNext returns the screen opened by this tap, not one started
        // during login.
        shadowOf(app).clearNextStartedActivities();
        tabs.getTabHost().getCurrentView().findViewById(id).performClick();
        return StartApp.launch(StartApp.waitForNext(app, 5000));
    }

    private static String screen(Activity a) {
        return StartApp.text(a.getWindow().getDecorView());
    }


    /** Opens the voucher at this row of the list. */
    private ActivityController<? extends Activity> open(Activity list, int row) throws Exception {
        ListView lv = list.findViewById(R.id.plst_mine_ticket);
        // The position passed to performItemClick counts header views, so the header count is
        // added to reach data row row.
        lv.performItemClick(null, lv.getHeaderViewsCount() + row, row);
        // This is read without waiting, so the item click must start the detail screen at once.
        // The detail is then built with setup() (create, start, resume), and the controller is
        // returned for later lifecycle steps.
        Intent next = shadowOf(app).getNextStartedActivity();
        ActivityController<? extends Activity> detail = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        StartApp.settle(300);
        return detail;
    }

    private static void confirm() {
        // Clicks the view showing 确定 in the latest dialog.
        StartApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void giveAVoucher() throws Exception {
        String giver = memberWithVouchers(), other = TestServer.newMember();
        Activity list = fromMine(giver, R.id.rlt_mine_tool_ticket);
        TestServer.await(() -> screen(list).contains("电子券券码:820100001002"));
        assertTrue(screen(list).contains("未使用"));
        // The left count shows 2 unused, matching the two unused seeded vouchers.
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_mine_ticket_three_numleft)).getText().toString());
        Activity detail = open(list, 0).get();
        StartApp.save(detail, "voucher-detail");
        detail.findViewById(R.id.rlt_ele_detail_given).performClick();
        EditText account = detail.findViewById(R.id.edt_ele_detail_account);

        // A mobile with no member is refused with 对方账号不存在 and the detail stays open, so the same
        // form is reused for the real receiver.
        account.setText("13912345678");
        detail.findViewById(R.id.btn_ele_detail_give).performClick();
        confirm();
        TestServer.await(() -> "对方账号不存在".equals(StartApp.toast()));

        account.setText(other);
        detail.findViewById(R.id.btn_ele_detail_give).performClick();
        confirm();
        TestServer.await(detail::isFinishing);
        assertEquals("转赠成功!", StartApp.toast());

        Activity again = StartApp.launch(new Intent(app, list.getClass()));
        // After the gift the right count is 1. The code given away, 820100001001, leaves the
        // default list and is shown under the right tab as 已转赠.
        TestServer.await(() -> "1".equals(((TextView) again.findViewById(R.id.tv_mine_ticket_three_numright)).getText().toString()));
        TestServer.await(() -> screen(again).contains("820100001002"));
        assertFalse(screen(again).contains("820100001001"));
        again.findViewById(R.id.ctv_mine_ticket_three_right).performClick();
        TestServer.await(() -> screen(again).contains("电子券券码:820100001001") && screen(again).contains("已转赠"));
        String otherId = server.state.members.get(other).info.optString("MEMBER_ID");
        JSONObject gift = server.state.vouchers.get(otherId).get(0);
        assertEquals("820100001001", gift.optString("ETCODE"));
        // On the receiver's side, the voucher keeps its code and has ETDSTATUS "0".
        assertEquals("0", gift.optString("ETDSTATUS"));
    }

    @Test
    public void useAVoucher() throws Exception {
        String mobile = memberWithVouchers();
        Activity list = fromMine(mobile, R.id.rlt_mine_tool_ticket);
        TextView onMine = tabs.getTabHost().getCurrentView().findViewById(R.id.tv_mine_eleticket_num);
        // The "mine" tab's own count of vouchers must also show 2.
        TestServer.await(() -> "2".contentEquals(onMine.getText()));
        TestServer.await(() -> screen(list).contains("电子券券码:820100001002"));
        StartApp.save(list, "voucher-list");
        ActivityController<? extends Activity> shown = open(list, 1);
        Activity detail = shown.get();
        // Row 1 is the rice voucher. Pickup without an address is refused before any dialog.
        assertTrue(screen(detail).contains("商品名称东北大米5kg"));
        detail.findViewById(R.id.rlt_ele_detail_th).performClick();
        detail.findViewById(R.id.btn_ele_detail_th).performClick();
        assertEquals("请设置收货地址", StartApp.toast());
        assertFalse(detail.isFinishing());

        // Tapping the address opens the new-address form; the member saves a default address there and comes back.
        detail.findViewById(R.id.tv_ele_ticket_detail_addressinfo).performClick();
        assertEquals(EditAddressNewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        String id = server.state.members.get(mobile).info.optString("MEMBER_ID");
        synchronized (server.state) {
            // The address is put straight into server state instead of running the form whose
            // start was just asserted. It is marked as the default.
            server.state.addresses.put(id, new ArrayList<>(List.of(new JSONObject().put("CONSIGNEE_ID", "A1").put("ISDEFAULT", "true")
                    .put("CONSIGNEE", "王五").put("CONTACT_PHONE", mobile).put("CONSIGNEE_CITY", "上海市")
                    .put("CONSIGNEE_AREA", "徐汇区").put("CONSIGNEE_ADDRESS", "漕溪北路88号"))));
        }
        // Pausing and resuming the controller makes the detail reload and show the new address.
        shown.pause().resume();
        TestServer.await(() -> screen(detail).contains("王五"));
        detail.findViewById(R.id.btn_ele_detail_th).performClick();
        StartApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        TestServer.await(detail::isFinishing);
        assertEquals("操作成功！", StartApp.toast());

        Activity again = StartApp.launch(new Intent(app, list.getClass()));
        // Worked numbers: seeded 2 unused and 1 used, so after using one there is 1 unused (left)
        // and 2 used (center).
        TestServer.await(() -> "2".contentEquals(((TextView) again.findViewById(R.id.tv_mine_ticket_three_numcenter)).getText()));
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_mine_ticket_three_numleft)).getText().toString());
        TestServer.await(() -> screen(again).contains("电子券券码:820100001001"));
        assertFalse(screen(again).contains("820100001002"));
        again.findViewById(R.id.ctv_mine_ticket_three_center).performClick();
        TestServer.await(() -> screen(again).contains("电子券券码:820100001002"));
        // The second copied voucher records the consignee id A1 of the address used.
        assertEquals("A1", server.state.vouchers.get(id).get(1).optString("consigneeId"));
    }

    @Test
    public void gameListDetailAndDownload() throws Exception {
        PackageInfo dm = new PackageInfo();
        dm.packageName = "com.android.providers.downloads";
        // The package name of the platform's download provider is registered, so the package
        // manager reports it installed.
        shadowOf(app.getPackageManager()).installPackage(dm);
        Activity games = fromMine(TestServer.newMember(), R.id.btn_mine_yx);
        ListView lv = games.findViewById(R.id.lv_game_manager_recommend);
        // The recommended list must hold exactly the two games seeded by the server.
        TestServer.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        StartApp.settle(300);
        StartApp.save(games, "games");
        assertTrue(screen(games).contains("水果连连看") && screen(games).contains("社区跳棋"));
        assertTrue(games.findViewById(R.id.vp_game).isShown());

        lv.performItemClick(null, 0, 0);
        Activity info = StartApp.launch(shadowOf(app).getNextStartedActivity());
        TestServer.await(() -> screen(info).contains("连起两个相同的水果就能消除"));
        StartApp.settle(1000);
        StartApp.save(info, "game-info");
        info.findViewById(R.id.btn_game_info_download).performClick();
        assertEquals("开始下载 水果连连看", StartApp.toast());
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The stored game ids string is parsed as the DownloadManager request id. This works only
        // while it holds a single number.
        long id = Long.parseLong(Tools.getGameIdsString(app));
        String uri = shadowOf(shadowOf(manager).getRequest(id)).getUri().toString();
        assertEquals(server.fileUrl("game1.apk"), uri);
        // The request's URI must be the stub server's game1.apk, and fetching it must return at
        // least one byte.
        try (InputStream in = new URL(uri).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void playAnInstalledGame() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "cn.weisq.game.fruit";
        shadowOf(app.getPackageManager()).installPackage(game);
        String mobile = TestServer.newMember();
        Activity games = fromMine(mobile, R.id.btn_mine_yx);
        // With this one game package installed, the "my games" count shows (1).
        TestServer.await(() -> "(1)".contentEquals(((TextView) games.findViewById(R.id.tv_game_manager_mine_quantity)).getText()));
        games.findViewById(R.id.iv_item_game_manager_my_game).performClick();
        Intent play = StartApp.waitForNext(app, 5000);
        assertEquals("cn.weisq.game.fruit.MainActivity", play.getComponent().getClassName());
        assertEquals(mobile, play.getStringExtra("userName"));
        // The launch Intent targets the package's MainActivity and carries userName and a token.
        // The token must be a server session belonging to this same member.
        assertEquals(mobile, server.state.sessions.get(play.getStringExtra("token")).member.info.optString("MOBILE_NO"));
    }
}
