/*
 * Builds a SearchBar for the given activity, anchor view and callback, and keeps no reference to
 * it.
 */
package com.alsarel.weisq.util;

import android.app.Activity;
import android.view.View;

import com.alsarel.weisq.view.SearchBar;

public class ViewUtil {

	/**
	 * 点击标题栏的搜索按钮弹出搜索框
	 */
	public static void createSearchBar(Activity activity, View anchor,
			SearchBar.SearchCallback callback) {
		new SearchBar(activity, anchor, callback);
	}
}
