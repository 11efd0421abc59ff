package cn.sharesdk.framework;

/** Stand-in for ShareSDK's saved sign-in of a platform: nobody is signed in. */
public class PlatformDb {
	public String getUserId() {
		return null;
	}
}
