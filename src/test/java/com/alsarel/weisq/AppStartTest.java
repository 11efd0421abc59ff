/*
 * Drives the app's start under Robolectric against the stub server from TestServer.get(). setUp
 * brings TestServer to the foreground for the application. Most tests then go through StartApp to
 * the tab activity, and the update test launches the package's launcher intent itself. The tests
 * check the home page text, that a forced update stops at its dialog, that stored credentials log
 * the member in or, when refused, still reach the tabs without one, and that tabs 1 and 2 send a
 * user with no member to LoginActivity.
 */
package com.alsarel.weisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;

import com.alsarel.weisq.activity.LoginActivity;
import com.alsarel.weisq.activity.WeisqTabActivity;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: launcher, update check, token, stored login, first-run guide, tabs and the home page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final StubServer server = TestServer.get();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.foreground(app);
    }

    @After
    public void tearDown() {
        // Runs after every test, a failing one too, so the "99" version and forced flag set by the
        // update test go back to "1" and false before the next test starts.
        TestServer.quiet();
        server.state.latestVersion = "1";
        server.state.forceUpdate = false;
    }

    private Activity startToTabs() throws Exception {
        return StartApp.toTabs(app);
    }

    @Test
    public void theAppStartsThroughTheGuideToTheCommunityHomePage() throws Exception {
        Activity tabs = startToTabs();
        assertTrue(tabs instanceof WeisqTabActivity);
        View home = tabs.getWindow().getDecorView();
        // The home page fills from server replies after the tabs appear, so the test polls until
        // both texts show before it asserts the third.
        TestServer.await(() -> StartApp.text(home).contains("阳光花园小区") && StartApp.text(home).contains("牛奶买二送一"));
        assertTrue(StartApp.text(home).contains("阳光便利店"));
    }

    @Test
    public void aForcedUpdateShowsOnlyItsDialog() throws Exception {
        server.state.latestVersion = "99";
        server.state.forceUpdate = true;
        // Resolves the package's launcher intent, so the start is whichever activity the app
        // declares as its launcher.
        Activity welcome = StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StartApp.text(dialog).contains("退出程序"));
        // No further activity is started within 1500 ms, and the first screen is not finishing:
        // the forced update keeps the user on its dialog.
        assertNull(StartApp.waitForNext(app, 1500));
        assertTrue(welcome.getClass().getSimpleName(), !welcome.isFinishing());
    }

    @Test
    public void storedCredentialsLogTheMemberInOnTheWay() throws Exception {
        String mobile = TestServer.newMember();
        TestServer.loggedIn(app, mobile);
        assertNotNull(WeisqApplication.getMember(app));
        assertEquals(server.state.members.get(mobile).info.optString("MEMBER_ID"), WeisqApplication.getMember(app).getMEMBER_ID());
    }

    @Test
    public void aStoredPasswordTheServerRefusesStillReachesTheTabsWithoutAMember() throws Exception {
        // commit writes synchronously, so the refused mobile and password are stored before the
        // start reads them.
        app.getSharedPreferences("weisq_pref", 0).edit().putString("pref_mobile", "13800000000")
                .putString("pref_pwd", "wrong").commit();
        assertTrue(startToTabs() instanceof WeisqTabActivity);
        assertNull(WeisqApplication.getMember(app));
    }

    @Test
    public void theCartAndMineTabsAskForALoginWithoutAMember() throws Exception {
        TabActivity tabs = (TabActivity) startToTabs();
        for (int tab = 1; tab <= 2; tab++) {
            // Choosing tab 1 or 2 without a member starts LoginActivity and leaves the host on tab
            // 0, which is checked for each of the two tabs.
            tabs.getTabHost().setCurrentTab(tab);
            Intent login = shadowOf(app).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(0, tabs.getTabHost().getCurrentTab());
        }
    }
}
