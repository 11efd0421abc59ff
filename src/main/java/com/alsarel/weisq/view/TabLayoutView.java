/*
 * Tab strip of two, three or four buttons, each paired with an indicator ImageView, inflated from
 * a layout chosen by how many labels are given. setDis must run first: it stores the context,
 * records btnCounts, binds the button and indicator fields and adds the frame. The click setters
 * and selectBtn then use those fields. selectBtn resets every tab through setDefault and then
 * highlights one with orange text and a visible indicator.
 */
package com.alsarel.weisq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsarel.weisq.R;

public class TabLayoutView extends LinearLayout {

	private Button btnT1;
	private Button btnT2;
	private Button btnT3;
	private Button btnT4;

	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	private ImageView iv4;

	private View frame;
	private Context context;
	private LayoutInflater inflater;
	private int btnCounts = 0;

	public TabLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TabLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabLayoutView(Context context) {
		super(context);
	}

	// 设置各按钮具体描述
	public void setDis(Context context, String[] strs) {
		if (strs != null) {
			// btnCounts decides which tabs setDefault resets. For a length other than 2, 3 or 4,
			// the length is still recorded, but nothing is inflated and the fields stay unset.
			btnCounts = strs.length;
		}
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Each branch picks the layout whose ids match its tab count. Calling setDis again adds a
		// second frame and rebinds the fields to the new one.
		if (strs.length == 2) {
			frame = (View) inflater.inflate(R.layout.tab_two_layout, null);

			btnT1 = (Button) frame.findViewById(R.id.btn_2tab_1);
			btnT2 = (Button) frame.findViewById(R.id.btn_2tab_2);
			iv1 = (ImageView) frame.findViewById(R.id.iv_2tab_1);
			iv2 = (ImageView) frame.findViewById(R.id.iv_2tab_2);
			btnT1.setText(strs[0]);
			btnT2.setText(strs[1]);
			addView(frame);
		} else if (strs.length == 3) {
			frame = (View) inflater.inflate(R.layout.tab_three_layout, null);

			btnT1 = (Button) frame.findViewById(R.id.btn_3tab_1);
			btnT2 = (Button) frame.findViewById(R.id.btn_3tab_2);
			btnT3 = (Button) frame.findViewById(R.id.btn_3tab_3);
			iv1 = (ImageView) frame.findViewById(R.id.iv_3tab_1);
			iv2 = (ImageView) frame.findViewById(R.id.iv_3tab_2);
			iv3 = (ImageView) frame.findViewById(R.id.iv_3tab_3);
			btnT1.setText(strs[0]);
			btnT2.setText(strs[1]);
			btnT3.setText(strs[2]);
			addView(frame);
		} else if (strs.length == 4) {
			frame = (View) inflater.inflate(R.layout.tab_four_layout, null);
			btnT1 = (Button) frame.findViewById(R.id.btn_4tab_1);
			btnT2 = (Button) frame.findViewById(R.id.btn_4tab_2);
			btnT3 = (Button) frame.findViewById(R.id.btn_4tab_3);
			btnT4 = (Button) frame.findViewById(R.id.btn_4tab_4);

			btnT1.setText(strs[0]);
			btnT2.setText(strs[1]);
			btnT3.setText(strs[2]);
			btnT4.setText(strs[3]);
			iv1 = (ImageView) frame.findViewById(R.id.iv_4tab_1);
			iv2 = (ImageView) frame.findViewById(R.id.iv_4tab_2);
			iv3 = (ImageView) frame.findViewById(R.id.iv_4tab_3);
			iv4 = (ImageView) frame.findViewById(R.id.iv_4tab_4);

			addView(frame);

		}
	}

	/**
	 * Listeners are set only if all of them are non-null. For example, passing null as the second
	 * one leaves both buttons untouched.
	 */
	public void setBtn2Click(OnClickListener btn1Ock, OnClickListener btn2Ock) {
		if (btn1Ock != null && btn2Ock != null) {
			btnT1.setOnClickListener(btn1Ock);
			btnT2.setOnClickListener(btn2Ock);
		}
	}

	public void setBtn3Click(OnClickListener btn1Ock, OnClickListener btn2Ock, OnClickListener btn3Ock) {
		if (btn1Ock != null && btn2Ock != null && btn3Ock != null) {
			btnT1.setOnClickListener(btn1Ock);
			btnT2.setOnClickListener(btn2Ock);
			btnT3.setOnClickListener(btn3Ock);
		}
	}

	public void setBtn4Click(OnClickListener btn1Ock, OnClickListener btn2Ock, OnClickListener btn3Ock, OnClickListener btn4Ock) {
		if (btn1Ock != null && btn2Ock != null && btn3Ock != null && btn4Ock != null) {
			btnT1.setOnClickListener(btn1Ock);
			btnT2.setOnClickListener(btn2Ock);
			btnT3.setOnClickListener(btn3Ock);
			btnT4.setOnClickListener(btn4Ock);
		}
	}

	/**
	 * Colors are looked up on each call. A position outside 0 to 3 leaves every tab in its default
	 * state. For example, with three tabs, selectBtn(1) resets all three and then colors the
	 * second tab and shows its indicator.
	 */
	public void selectBtn(int position) {
		int textColorDefault = context.getResources().getColor(
				R.color.content_txt);
		int textColorSelected = context.getResources().getColor(
				R.color.tab_text_orange);
		setDefault(textColorDefault);
		switch (position) {
		case 0:
			btnT1.setTextColor(textColorSelected);
			iv1.setVisibility(VISIBLE);
			break;
		case 1:
			btnT2.setTextColor(textColorSelected);
			iv2.setVisibility(VISIBLE);
			break;
		case 2:
			btnT3.setTextColor(textColorSelected);
			iv3.setVisibility(VISIBLE);
			break;
		case 3:
			btnT4.setTextColor(textColorSelected);
			iv4.setVisibility(VISIBLE);
			break;
		}

	}

	/**
	 * Greys the text and hides the indicator of the first btnCounts tabs. A count outside 1 to 4
	 * changes nothing.
	 */
	public void setDefault(int colorDefault) {
		switch (btnCounts) {
		case 1:
			btnT1.setTextColor(colorDefault);
			iv1.setVisibility(GONE);
			break;
		case 2:
			btnT1.setTextColor(colorDefault);
			btnT2.setTextColor(colorDefault);
			iv1.setVisibility(GONE);
			iv2.setVisibility(GONE);
			break;
		case 3:
			btnT1.setTextColor(colorDefault);
			btnT2.setTextColor(colorDefault);
			btnT3.setTextColor(colorDefault);
			iv1.setVisibility(GONE);
			iv2.setVisibility(GONE);
			iv3.setVisibility(GONE);
			break;
		case 4:
			btnT1.setTextColor(colorDefault);
			btnT2.setTextColor(colorDefault);
			btnT3.setTextColor(colorDefault);
			btnT4.setTextColor(colorDefault);
			iv1.setVisibility(GONE);
			iv2.setVisibility(GONE);
			iv3.setVisibility(GONE);
			iv4.setVisibility(GONE);
			break;

		}
	}
}
