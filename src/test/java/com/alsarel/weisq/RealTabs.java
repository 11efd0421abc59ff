package com.alsarel.weisq;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Tabs as Android runs them, named in robolectric.properties: Robolectric's own TabActivity shadow hands out a
 * TabHost that was never set up, and its TabHost shadow records tabs without starting their activities. These
 * let the framework's TabActivity, TabHost and TabSpec run, and start each tab's activity for the
 * LocalActivityManager, whose own way through ActivityThread the host doesn't support.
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
        private final Map<String, Activity> started = new HashMap<>();

        /** Creates and resumes the tab's activity once, as a child whose window the TabHost shows. */
        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            Activity a = started.get(id);
            if (a == null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                a = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume().get();
                started.put(id, a);
            }
            return a.getWindow();
        }
    }
}
