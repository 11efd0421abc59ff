/*
 * TextView that draws its text with a strike-through. Its only constructor takes attributes, so it
 * is created from layout XML, and setFlags there replaces the paint's other flags with just
 * strike-through and anti-alias.
 */
package com.alsarel.weisq.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 实现TextView的中划线
 */
public class TextViewStrike extends TextView{

	public TextViewStrike(Context context, AttributeSet attrs) {
		super(context, attrs);
		//加上中划线，并抗锯齿
		this.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); 
		this.getPaint().setAntiAlias(true);//抗锯齿
	}

}
