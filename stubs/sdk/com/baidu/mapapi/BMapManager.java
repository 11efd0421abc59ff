package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu map SDK's engine manager: there is no engine to start, so it just lets the map start. */
public class BMapManager {
	public BMapManager(Context context) {
	}

	public boolean init(MKGeneralListener listener) {
		return true;
	}

	public void destroy() {
	}
}
