package com.alsarel.weisq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView whose scroll bar can be switched off (the area picker dialogs draw none).
 */
public class CustomScrollView extends ScrollView {

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanDraw(boolean canDraw) {
		setVerticalScrollBarEnabled(canDraw);
	}
}
