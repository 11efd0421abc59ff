package com.baidu.mobstat;

import android.content.Context;

/** Stand-in for Baidu mobile statistics: page timing and events go to no statistics server. */
public class StatService {
	public static void setSessionTimeOut(int seconds) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId, String label, int count) {
	}
}
