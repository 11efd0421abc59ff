/*
 * Dialog that shows a given layout. One constructor also sets the window's size and gravity, and
 * another uses the dialog style and cannot be cancelled. setMessageStr only works if the layout
 * contains a txt_loadingwhat TextView.
 */
package com.alsarel.weisq.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alsarel.weisq.R;

public class WeisqDialog extends Dialog {

	public WeisqDialog(Context context) {
		super(context);
	}

	/**
	 * Window size and loca are applied to the layout params after setContentView. loca is used as
	 * the window gravity.
	 */
	public WeisqDialog(Context context, int height, int width, int layout, int style, int loca, boolean cancelAble) {
		super(context, style);
		setCancelable(cancelAble);
		setContentView(layout);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = width;
		wl.height = height;
		wl.gravity = loca;
		window.setAttributes(wl);
	}

	public WeisqDialog(Context context, int layout) {
		super(context, R.style.dialog);
		// Back key and outside touches cannot dismiss this dialog.
		setCancelable(false);
		setContentView(layout);
	}

	/**
	 * 设置进度条提示语
	 * 
	 * @param s
	 */
	public void setMessageStr(String s) {
		// If the layout lacks txt_loadingwhat, this lookup gives null and setText throws.
		TextView txtShow = (TextView) findViewById(R.id.txt_loadingwhat);
		txtShow.setText(s);
	}
}
