/*
 * Adds scroll-position callbacks to a horizontal scroll view: each touch event reports the current
 * offset. After finger-up, a handler polls every 10 ms so fling movement keeps being reported
 * until the offset stops changing.
 */
package com.alsarel.weisq.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewWithListener extends HorizontalScrollView {

	private static final int DELAY = 10;
	private int lastScrollX;

	private HorizontalScrollListener listener;

	// keeps polling the scroll position until it stops changing
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			int scrollX = getScrollX();
			// Reschedules only while the offset has moved since the last poll, so polling ends
			// after the first 10 ms tick with no change; the listener still gets that final value.
			if (lastScrollX != scrollX) {
				lastScrollX = scrollX;
				handler.sendMessageDelayed(handler.obtainMessage(), DELAY);
			}
			if (listener != null) {
				listener.onScroll(scrollX);
			}
			return false;
		}
	});

	public HorizontalScrollViewWithListener(Context context) {
		super(context);
	}

	public HorizontalScrollViewWithListener(Context context, AttributeSet set) {
		super(context, set);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (listener != null) {
			// Seeds lastScrollX so the first poll after finger-up compares against the offset at
			// release.
			lastScrollX = getScrollX();
			listener.onScroll(lastScrollX);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			handler.sendMessageDelayed(handler.obtainMessage(), DELAY);
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 
	 * @param listener
	 *            HorizontalScrollListener
	 */
	public void setOnScrollListener(HorizontalScrollListener listener) {
		this.listener = listener;
	}

	public interface HorizontalScrollListener {
		public void onScroll(int scrollX);
	}
}
