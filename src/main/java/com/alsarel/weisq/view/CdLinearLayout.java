package com.alsarel.weisq.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Countdown shown as HH:MM:SS. setTimes takes the seconds left and the callback told at zero;
 * startCd starts (or restarts) the one-second ticks.
 */
public class CdLinearLayout extends LinearLayout {

	public interface CallBackCdtime {
		void cdEnd();
	}

	private TextView tvTime;
	private long seconds;
	private CallBackCdtime callBack;
	private Handler handler = new Handler();
	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			seconds--;
			showTime();
			if (seconds > 0) {
				handler.postDelayed(this, 1000);
			} else if (callBack != null) {
				callBack.cdEnd();
			}
		}
	};

	public CdLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		tvTime = new TextView(context);
		tvTime.setTextSize(16);
		addView(tvTime);
		showTime();
	}

	/** true on the grey (upcoming / ended) header, false on the orange (running) one: digit colour. */
	public void setNeedRefreshUI(boolean needRefreshUI) {
		tvTime.setTextColor(needRefreshUI ? 0xffae060f : Color.WHITE);
	}

	public void setTimes(long seconds, CallBackCdtime callBack) {
		this.seconds = Math.max(seconds, 0);
		this.callBack = callBack;
		showTime();
	}

	public void startCd() {
		handler.removeCallbacks(tick);
		if (seconds > 0) {
			handler.postDelayed(tick, 1000);
		}
	}

	private void showTime() {
		tvTime.setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(tick);
	}
}
