/*
 * The constructor picks the direction from the target's visibility at that moment and measures the
 * target at its parent's width to get its natural height. When expanding, it starts the target
 * visible at height 0, and each frame then rewrites the layout height. The target needs layout
 * params and a parent when the animation is built.
 */
package com.alsarel.weisq.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens a hidden view by growing its height from 0, or closes a shown one by shrinking it to 0
 * and hiding it at the end.
 */
public class ExpandAnimation extends Animation {
	private View target;
	private ViewGroup.LayoutParams lp;
	private int heightParam;
	private int fullHeight;
	private boolean expanding;

	public ExpandAnimation(View target, int duration) {
		setDuration(duration);
		this.target = target;
		lp = target.getLayoutParams();
		heightParam = lp.height;
		expanding = target.getVisibility() != View.VISIBLE;
		View parent = (View) target.getParent();
		target.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		fullHeight = expanding ? target.getMeasuredHeight() : target.getHeight();
		if (expanding) {
			lp.height = 0;
			target.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime < 1.0f) {
			lp.height = (int) (fullHeight * (expanding ? interpolatedTime : 1 - interpolatedTime));
		} else {
			// The final frame restores the original height parameter, such as WRAP_CONTENT,
			// instead of leaving the measured pixels.
			lp.height = heightParam;
			if (!expanding) {
				target.setVisibility(View.GONE);
			}
		}
		target.requestLayout();
	}
}
