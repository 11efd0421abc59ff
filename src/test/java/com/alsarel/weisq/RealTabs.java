package com.alsarel.weisq;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Tabs as Android runs them, named in robolectric.properties: Robolectric's own TabActivity shadow hands out a
 * TabHost that was never set up, and its TabHost shadow records tabs without starting their activities. These
 * let the framework's TabActivity, TabHost and TabSpec run, and start each tab's activity for the
 * LocalActivityManager, whose own way through ActivityThread the host doesn't support, pausing the tab it leaves and
 * resuming the tab it shows as Android does, and passing the TabActivity's own pause and resume on to the current tab.
 * An activity's getCurrentFocus answers its window's focus, as on a device.
 */
public class RealTabs {

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(LocalActivityManager.class)
    public static class TabActivities {
        private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
        private ActivityController<? extends Activity> current;
        private boolean resumed;

        /** Creates the tab's activity once, as a child whose window the TabHost shows; pauses the tab left, resumes this one. */
        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            ActivityController<? extends Activity> a = started.get(id);
            if (a == null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                a = Robolectric.buildActivity(cls, intent).create().start().postCreate(null);
                started.put(id, a);
            }
            if (a != current) {
                if (resumed && current != null) {
                    current.pause();
                }
                current = a;
                if (resumed) {
                    a.resume();
                }
            }
            return a.get().getWindow();
        }

        @Implementation
        protected void dispatchResume() {
            resumed = true;
            if (current != null) {
                current.resume();
            }
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            resumed = false;
            if (current != null) {
                current.pause();
            }
        }
    }

    @Implements(Activity.class)
    public static class WindowFocus extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        protected View getCurrentFocus() {
            return activity.getWindow() == null ? null : activity.getWindow().getCurrentFocus();
        }
    }
}
