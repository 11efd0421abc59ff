package com.alsarel.weisq.util;

/**
 * 网页标题回调，由 OnlinepayHandler 收到 what=100 的消息时调用
 */
public interface WebTools {
	void setWebtitle(Object msgobj);
}
