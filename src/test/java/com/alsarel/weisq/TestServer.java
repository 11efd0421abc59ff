package com.alsarel.weisq;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.alsarel.weisq.server.StubServer;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared by the tests: one server replacement per run, the weisq.server and weisq.web settings, a registered and
 * logged-in member, and the wait for answers.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = new StubServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("weisq.server", server.baseUrl());
        System.setProperty("weisq.web", server.webUrl());
        return server;
    }

    /** Reports the app's task as the running one, as Android does for a screen in front (DialogUtil asks). */
    public static void foreground(Application app) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "com.alsarel.weisq.activity.WelcomeActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        System.setProperty("weisq.location", StartApp.LOCATION);
    }

    /**
     * Registers a new member in the server's state: the seeded member's profile with its own id, mobile and code (RECCODE) and the
     * given field/value pairs, password 123456. Returns its mobile.
     */
    public static String newMember(String... fields) {
        StubServer s = get();
        synchronized (s.state) {
            try {
                JSONObject info = new JSONObject(s.state.members.get("13800000000").info.toString());
                String id = String.valueOf(2000 + s.state.members.size());
                info.put("password", "e10adc3949ba59abbe56e057f20f883e").put("MEMBER_ID", id)
                        .put("MOBILE_NO", "139" + String.format("%08d", Integer.parseInt(id))).put("RECCODE", "WSQ0" + id);
                for (int i = 0; i + 1 < fields.length; i += 2) {
                    info.put(fields[i], fields[i + 1]);
                }
                return s.state.addMember(info).info.optString("MOBILE_NO");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the app with a stored mobile and password 123456, as after an earlier login, and returns the tabs. */
    public static TabActivity loggedIn(Application app, String mobile) throws Exception {
        get();
        foreground(app);
        app.getSharedPreferences("weisq_pref", 0).edit().putString("pref_mobile", mobile).putString("pref_pwd", "123456").commit();
        return (TabActivity) StartApp.toTabs(app);
    }

    /** Idles the main looper until the condition holds, for at most twenty seconds (a busy machine is slow). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the answer; latest toast: " + StartApp.toast());
            }
            step();
        }
    }

    /**
     * Lets the answers still on their way arrive, so that none lands in a later test (a fresh process has none):
     * each test class calls it after each test, and the way to the tabs before launching.
     */
    public static void quiet() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        for (long end = System.currentTimeMillis() + 5000; pool.getActiveCount() > 0 && System.currentTimeMillis() < end; ) {
            step();
        }
        step();
    }

    /** Lets the main looper's clock and the answers on their threads move on by ten milliseconds. */
    public static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
