/*
 * Turns list scroll callbacks into a speed figure that an adapter can poll with getSpeed; onScroll
 * updates it only when the first visible row changes.
 */
package com.alsarel.weisq.listanimation;

import android.widget.AbsListView;

/**
 * Measures how fast a list scrolls, in rows per second; 0 while it rests.
 */
public class SpeedScrollListener implements AbsListView.OnScrollListener {

	/**
	 * Both start at 0, so the first row change divides by nearly the whole epoch time and reports
	 * a speed close to 0.
	 */
	private int previousFirstVisibleItem;
	private long previousEventTime;
	private double speed;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (previousFirstVisibleItem != firstVisibleItem) {
			long now = System.currentTimeMillis();
			// Clamping to 1 ms avoids dividing by zero; moving from row 3 to row 7 in 200 ms gives
			// 4 * 1000 / 200 = 20 rows per second.
			long elapsed = Math.max(now - previousEventTime, 1);
			speed = Math.abs(firstVisibleItem - previousFirstVisibleItem) * 1000.0 / elapsed;
			previousFirstVisibleItem = firstVisibleItem;
			previousEventTime = now;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			speed = 0;
		}
	}

	public double getSpeed() {
		return speed;
	}
}
