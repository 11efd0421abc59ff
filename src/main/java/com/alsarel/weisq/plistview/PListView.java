/*
 * Adds a collapsible header bar and a footer bar around an ordinary ListView and drives both from
 * touch events: onTouchEvent grows the header while the list top is dragged down and arms the
 * footer when the end is dragged upward, and lifting the finger fires startRefresh or
 * startLoadMore, which call the registered PListViewListener. The caller must answer each callback
 * with stopRefresh, stopLoadMore, onLoadFinish or autoSetLoading, since nothing else returns the
 * bars to their normal state.
 */
package com.alsarel.weisq.plistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Paged list: pull the top down to refresh, pull up at the end (or tap the footer) to load the next
 * page. The header takes list position 0, so rows start at position 1. Load-more is off until a
 * caller (or autoSetLoading) turns it on.
 */
public class PListView extends ListView {

	public interface PListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Each bar goes from NORMAL to READY while pulled far enough, then to LOADING once released;
	 * LOADING blocks further pulls until a stop method resets it.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	/**
	 * Finger travel is divided by this before it grows the header, so a 90 px drag adds 50 px of
	 * header.
	 */
	private static final float PULL_RATIO = 1.8f;

	private PListViewListener listener;
	private LinearLayout headerContent, footerContent;
	private TextView headerHint, footerHint;
	private ProgressBar headerProgress, footerProgress;
	/**
	 * Pixel height of 50 dp, used both as the footer's fixed height and as the header height at
	 * which a pull becomes READY.
	 */
	private int barHeight;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private int headerState = STATE_NORMAL;
	private int footerState = STATE_NORMAL;
	/**
	 * -1 means no reference point yet; any event other than down or move sets it back to -1 so the
	 * next gesture starts fresh.
	 */
	private float lastY = -1;

	public PListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		LinearLayout header = new LinearLayout(context);
		headerContent = newBar(context);
		headerProgress = (ProgressBar) headerContent.getChildAt(0);
		headerHint = (TextView) headerContent.getChildAt(1);
		// The header content starts at height 0, so it stays hidden until a pull or startRefresh
		// gives it a height.
		header.addView(headerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		LinearLayout footer = new LinearLayout(context);
		footerContent = newBar(context);
		footerProgress = (ProgressBar) footerContent.getChildAt(0);
		footerHint = (TextView) footerContent.getChildAt(1);
		footer.addView(footerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		// Tapping the footer also requests the next page; startLoadMore ignores the tap while
		// load-more is disabled.
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		setHeaderState(STATE_NORMAL);
		setPullLoadEnable(false);
	}

	/**
	 * Child 0 is the spinner and child 1 the hint text; the constructor reads them back by these
	 * indexes, so the order of the addView calls matters.
	 */
	private LinearLayout newBar(Context context) {
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER);
		ProgressBar progress = new ProgressBar(context);
		bar.addView(progress);
		TextView hint = new TextView(context);
		hint.setTextColor(Color.GRAY);
		hint.setTextSize(14);
		hint.setPadding(10, 0, 0, 0);
		bar.addView(hint);
		return bar;
	}

	public void setPListViewListener(PListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		// Turning pull-to-refresh off also collapses any header currently showing.
		if (!enable) {
			stopRefresh();
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		setFooterState(STATE_NORMAL);
	}

	/** Shows the header as refreshing and asks the listener for page 1. */
	public void startRefresh() {
		setHeaderState(STATE_LOADING);
		// With pull-to-refresh disabled the header stays collapsed, but the listener is still
		// asked to refresh.
		if (pullRefreshEnable) {
			setHeaderHeight(barHeight);
		}
		if (listener != null) {
			listener.onRefresh();
		}
	}

	public void stopRefresh() {
		setHeaderState(STATE_NORMAL);
		setHeaderHeight(0);
	}

	private void startLoadMore() {
		// Footer taps and releases do nothing while there is no next page.
		if (!pullLoadEnable) {
			return;
		}
		setFooterState(STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	public void stopLoadMore() {
		setFooterState(STATE_NORMAL);
	}

	/**
	 * Resets both bars, so one call fits the end of either a refresh or a load-more request.
	 */
	public void onLoadFinish() {
		stopRefresh();
		stopLoadMore();
	}

	/**
	 * currPage is the page just received: page 1 replaces currRows (the adapter's own list), later
	 * pages are appended. Load-more stays on while currPage * pageSize < total.
	 */
	public <T> void autoSetLoading(int pageSize, int total, int currPage, ArrayList<T> newRows, ArrayList<T> currRows) {
		// Page 0 or a negative page also clears the rows, the same as page 1.
		if (currPage <= 1) {
			currRows.clear();
		}
		// A null page adds nothing but still updates the footer and finishes loading.
		if (newRows != null) {
			currRows.addAll(newRows);
		}
		// With pageSize 10 and total 25, after page 2 the check 20 < 25 keeps load-more on; after
		// page 3, 30 >= 25 hides the footer.
		setPullLoadEnable(currPage * pageSize < total);
		onLoadFinish();
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		// Upward drags can produce negative heights; clamping to 0 collapses the header instead.
		lp.height = Math.max(height, 0);
		headerContent.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		headerState = state;
		// The spinner shows only in LOADING; each of the three states also sets its own hint text.
		headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		headerHint.setText(state == STATE_LOADING ? "正在刷新..." : state == STATE_READY ? "松开刷新" : "下拉刷新");
	}

	private void setFooterState(int state) {
		footerState = state;
		footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		footerHint.setText(state == STATE_LOADING ? "正在加载..." : state == STATE_READY ? "松开加载更多" : "加载更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds lastY when an event arrives before any ACTION_DOWN has been seen, so the first
		// delta is 0 and not a jump from -1.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Current header height, 0 while the header is collapsed.
			int shown = headerContent.getLayoutParams().height;
			// A pull counts only at the top of the list and only when dragging down or while the
			// header is already open, so a partly shown header can be pushed back up by dragging
			// upward.
			if (pullRefreshEnable && headerState != STATE_LOADING && getFirstVisiblePosition() == 0
					&& (shown > 0 || deltaY > 0)) {
				setHeaderHeight(shown + (int) (deltaY / PULL_RATIO));
				// READY once the visible header reaches barHeight; dragging back below it returns
				// to NORMAL, so releasing then does not refresh.
				setHeaderState(headerContent.getLayoutParams().height >= barHeight ? STATE_READY : STATE_NORMAL);
				// Keeps the list pinned at its first row while the header grows.
				setSelection(0);
			} else if (pullLoadEnable && footerState != STATE_LOADING && getLastVisiblePosition() == getCount() - 1
					&& deltaY < 0 && getChildAt(getChildCount() - 1).getBottom() <= getHeight()) {
				// Arms only when the footer, the last adapter position, is visible, the last
				// child's bottom is on screen and the finger moves up.
				setFooterState(STATE_READY);
			}
			break;
		default:
			// Any other action, such as up or cancel, ends the gesture: a READY header starts
			// refreshing, otherwise a header that is not loading snaps shut.
			lastY = -1;
			if (headerState == STATE_READY) {
				startRefresh();
			} else if (headerState != STATE_LOADING) {
				setHeaderHeight(0);
			}
			// The footer is only READY after an upward pull at the end, so releasing there
			// requests the next page.
			if (footerState == STATE_READY) {
				startLoadMore();
			}
			break;
		}
		// Every event is passed on so normal scrolling and item clicks keep working alongside the
		// pull handling.
		return super.onTouchEvent(ev);
	}
}
