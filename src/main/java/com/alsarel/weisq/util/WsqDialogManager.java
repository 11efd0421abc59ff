/*
 * Builds a white, untitled dialog holding a title, a disabled progress bar, a size text with a
 * percentage beside it, and a message line, then updates those views through setters. createDialog
 * must run before any setter, because it creates the views the setters write to. The dialog is
 * also stored in the shared static build field, and each createDialog call overwrites it.
 */
package com.alsarel.weisq.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 版本更新下载进度对话框
 */
public class WsqDialogManager {

	/** 当前显示的下载对话框 */
	public static Dialog build;

	private Context context;
	private TextView tvTitle;
	private TextView tvMsg;
	private TextView tvPgbSize;
	private TextView tvBsb;
	private ProgressBar pgb;

	public WsqDialogManager(Context context) {
		this.context = context;
	}

	public Dialog createDialog(String title) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(30, 30, 30, 30);

		tvTitle = new TextView(context);
		tvTitle.setTextSize(18);
		tvTitle.setTextColor(Color.BLACK);
		tvTitle.setText(title);
		layout.addView(tvTitle);

		// 横向进度条，不可拖动
		pgb = new SeekBar(context);
		// Disabled so the user cannot drag the SeekBar; only setProgress moves it.
		pgb.setEnabled(false);
		layout.addView(pgb, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		tvPgbSize = new TextView(context);
		tvPgbSize.setTextColor(Color.DKGRAY);
		// Zero width with weight 1 lets the size text take all the room left over, which pushes
		// the percentage to the right edge.
		row.addView(tvPgbSize, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		tvBsb = new TextView(context);
		tvBsb.setTextColor(Color.DKGRAY);
		tvBsb.setText("0%");
		row.addView(tvBsb);
		layout.addView(row);

		tvMsg = new TextView(context);
		tvMsg.setTextColor(Color.DKGRAY);
		layout.addView(tvMsg);

		build = new Dialog(context);
		build.requestWindowFeature(Window.FEATURE_NO_TITLE);
		build.setContentView(layout);
		// Neither the back key nor a touch outside closes the dialog, so whoever holds it must
		// dismiss it.
		build.setCancelable(false);
		build.setCanceledOnTouchOutside(false);
		return build;
	}

	public void setMax(int max) {
		pgb.setMax(max);
	}

	public int getMax() {
		return pgb.getMax();
	}

	public void setProgress(int progress) {
		pgb.setProgress(progress);
	}

	/** 下载速度 */
	public void setMsg(String msg) {
		tvMsg.setText(msg);
	}

	/** 已下载/总大小 */
	public void setPgbSize(String size) {
		tvPgbSize.setText(size);
	}

	/** 百分比 */
	public void setBsb(int percent) {
		// The number is shown as given, with no clamping: setBsb(42) shows 42%.
		tvBsb.setText(percent + "%");
	}

	public void setTitle(int resId) {
		tvTitle.setText(resId);
	}
}
