package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a ShareSDK platform (WeChat, QQ zone, Sina Weibo), a sign-in and share service that
 * can't be had: no account is valid, and a sign-in or a share reports to the listener, on the main
 * thread, that it failed.
 */
public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private PlatformActionListener listener;

	public Platform(Context context) {
	}

	public boolean isValid() {
		return false;
	}

	public PlatformDb getDb() {
		return new PlatformDb();
	}

	public void removeAccount() {
	}

	public void SSOSetting(boolean disabled) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void showUser(String account) {
		fail(ACTION_USER_INFOR, "未登录");
	}

	public void share(ShareParams params) {
		fail(ACTION_SHARE, "未分享");
	}

	private void fail(final int action, final String message) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onError(Platform.this, action, new IllegalStateException(message));
			}
		});
	}

	/** What to share; nothing is sent, so it is not kept. */
	public static class ShareParams {
		public void setTitle(String title) {
		}

		public void setText(String text) {
		}

		public void setShareType(int shareType) {
		}

		public void setUrl(String url) {
		}

		public void setImageData(Bitmap imageData) {
		}
	}
}
