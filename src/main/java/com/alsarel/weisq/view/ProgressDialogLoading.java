package com.alsarel.weisq.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.alsarel.weisq.R;

/**
 * The fragments' loading dialog: WeisqDialog's dialog_loading layout in the given theme, with the
 * given message.
 */
public class ProgressDialogLoading extends Dialog {

	public ProgressDialogLoading(Context context, int theme, String message) {
		super(context, theme);
		setContentView(R.layout.dialog_loading);
		((TextView) findViewById(R.id.txt_loadingwhat)).setText(message);
	}
}
