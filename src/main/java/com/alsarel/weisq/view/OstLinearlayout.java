/*
 * Builds a bar of one, two or three equal-width buttons for a RelativeLayout parent, with the bar
 * pinned to the parent's bottom. Each set...Btn method creates its Buttons, styles each one
 * through newButton, and then appends them with addView. newButton also restyles the bar itself
 * each time it runs. The click-listener setters rely on the matching set...Btn call having already
 * filled the button field. Calling a set...Btn method again appends more buttons rather than
 * replacing the old ones.
 */
package com.alsarel.weisq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alsarel.weisq.R;

public class OstLinearlayout extends LinearLayout {

	private Button btnOne;
	private Button btnLeft;
	private Button btnRight;
	private Button btnCenter;
	
	public OstLinearlayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OstLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OstLinearlayout(Context context) {
		super(context);
	}
	public void setOneBtn(String btnName,int btnbackground,Context context){
		btnOne = new Button(context);
		newButton(btnOne,btnName,btnbackground,context);
		this.addView(btnOne);
	}
	public void setTwoBtn(String leftBtnName,int leftBackground,String rightBtnName,int rightBackground,Context context){
		btnLeft = new Button(context);
		newButton(btnLeft,leftBtnName,leftBackground,context);
		btnRight = new Button(context);
		newButton(btnRight,rightBtnName,rightBackground,context);
		this.addView(btnLeft);
		this.addView(btnRight);
	}
	/**
	 * Views are added in the order left, right, center, so in the default horizontal orientation
	 * the center button appears last, on the far right.
	 */
	public void setThressBtn(String leftBtnName,int leftBackground,String rightBtnName,String centerName,int centerBackground,int rightBackground,Context context){
		btnLeft = new Button(context);
		newButton(btnLeft,leftBtnName,leftBackground,context);
		btnCenter = new Button(context);
		newButton(btnCenter,centerName,centerBackground,context);
		btnRight = new Button(context);
		newButton(btnRight,rightBtnName,rightBackground,context);
		this.addView(btnLeft);
		this.addView(btnRight);
		this.addView(btnCenter);
	}
	/**
	 * Besides styling the button, every call resets the bar's background, visibility and
	 * RelativeLayout params, so with three buttons this runs three times with the same result. The
	 * height is written into the params object after it has been handed to setLayoutParams, so it
	 * changes the same object the bar holds.
	 */
	private void newButton(Button btn,String centerName,int centerBackground,Context context){
		this.setBackgroundResource(R.drawable.item_bg_unpressed);
		this.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		reLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.setLayoutParams(reLayoutParams);
		reLayoutParams.height=(int) getResources().getDimensionPixelOffset(R.dimen.order_record_detail_scorllview);
		// Zero width with weight 1 splits the row evenly, so with two buttons each gets half the
		// width minus its own margins.
		LayoutParams laLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		int margin = (int) getResources().getDimension(R.dimen.order_record_detail_btnmargin); 
		int padding = (int) getResources().getDimension(R.dimen.order_record_detail_btnpadding); 
		laLayoutParams.setMargins(margin, margin, margin,margin);
		laLayoutParams.weight=1;
		btn.setGravity(Gravity.CENTER);
		btn.setLayoutParams(laLayoutParams);
		btn.setBackgroundResource(centerBackground);
		btn.setText(centerName);
		// getDimensionPixelSize already gives pixels, so the size is applied as COMPLEX_UNIT_PX to
		// avoid a second sp scaling.
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.btn_text_size));
		btn.setTextColor(getResources().getColor(R.color.white));
		btn.setPadding(padding, padding, padding, padding);
	}
	/**
	 * A null listener is ignored, so these setters cannot clear a listener. btnLeft exists only
	 * after setTwoBtn or setThressBtn.
	 */
	public void setLeftButtonOnclickListener(OnClickListener onClickListener){
		if(onClickListener!=null){
			btnLeft.setOnClickListener(onClickListener);	
		}
	}
	public void setRightButtonOnclickListener(OnClickListener onClickListener){
		if(onClickListener!=null){
			btnRight.setOnClickListener(onClickListener);	
		}
	}
	public void setOneButtonOnlcickListener(OnClickListener onClickListener){
		if(onClickListener!=null){
			btnOne.setOnClickListener(onClickListener);	
		}
	}
	
}
