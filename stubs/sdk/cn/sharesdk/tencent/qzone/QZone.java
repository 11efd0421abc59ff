package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's QQ zone platform (see Platform). */
public class QZone extends Platform {
	public QZone(Context context) {
		super(context);
	}
}
