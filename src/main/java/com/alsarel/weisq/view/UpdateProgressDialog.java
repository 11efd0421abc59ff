/*
 * A progress dialog that the back key cannot close and that consumes every touch, so user input
 * cannot dismiss it.
 */
package com.alsarel.weisq.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alsarel.weisq.R;

/**
 * 自定义更新对话框
 * 
 */
public class UpdateProgressDialog extends ProgressDialog {

	public UpdateProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Defaults to the R.style.UpdateDialog theme.
	 */
	public UpdateProgressDialog(Context context) {
		super(context, R.style.UpdateDialog);
	}

	// 屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true marks the back key as handled, so the base dialog never cancels on
			// it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming every touch without calling super skips the dialog's touch-outside
		// cancellation.
		return true;
	}
}
