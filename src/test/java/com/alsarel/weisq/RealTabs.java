package com.alsarel.weisq;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * TabActivity.getTabHost as Android runs it (the TabHost of the content view, set up by onContentChanged):
 * Robolectric's default shadow hands out a new TabHost that was never set up. Named in robolectric.properties.
 * Robolectric's TabHost shadow still records the tabs without starting their activities, so the tests start
 * the current tab's activity themselves.
 */
@Implements(TabActivity.class)
public class RealTabs extends ShadowActivityGroup {
}
