/*
 * An abstract list adapter that takes each row from the subclass's getRowView and gives it an
 * entry animation once, only for a position higher than the last animated one, so rows reached by
 * scrolling down animate and rows seen again do not. The animation length comes from the scroll
 * listener's current speed. The constructor's animationType picks one of four effects; the
 * constructor without it keeps -9999, which means no animation.
 */
package com.alsarel.weisq.listanimation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

// Pass in an int value to change the animationType.
// Not passing in a value uses the default (no animation).
public abstract class AnimationsListAdapter extends CommBaseAdapter {

	private int animationType = -9999;


	public AnimationsListAdapter(Context context, SpeedScrollListener scrollListener, List<?> objects) {
		super(context, scrollListener, objects);
	}

	public AnimationsListAdapter(Context context, SpeedScrollListener scrollListener, List<?> objects, int animationType) {
		super(context, scrollListener, objects);
		this.animationType = animationType;
	}

	protected abstract View getRowView(int position, View convertView, ViewGroup parent);

	@Override
	protected void defineInterpolator() {
		interpolator = new DecelerateInterpolator();
	}

	@Override
	public View getAnimatedView(int position, View convertView, ViewGroup parent) {
		// Obtain the View created by the inheriting class.
		v = getRowView(position, convertView, parent);
		if (v != null) {
			if (!positionsMapper.get(position) && position > previousPostition) {
				speed = scrollListener.getSpeed();
				// The duration is 1500 / speed ms, capped at 1000: speed 3 gives 500 ms, and speed
				// 1 gives 1500, which is cut to 1000. Any speed under 1 becomes 0 when cast to int
				// and gets the full 1000 ms.
				animDuration = ((int) speed == 0) ? 1000 : (long) ((1.0/speed) * 1500.0);
				if (animDuration > 1000) animDuration = 1000;
				
				previousPostition = position;
			    ViewPropertyAnimator localViewPropertyAnimator = null;
				switch(animationType){
				case 0:
					v.setTranslationX(0);
					v.setTranslationY(height);
					v.setScaleX(0.8f);
					v.setScaleY(0.6f);
					localViewPropertyAnimator = v.animate().rotationX(0.0F).rotationY(0.0F).translationX(0.0F).translationY(0.0F).scaleX(1.0f).scaleY(1.0f).setDuration(animDuration).setInterpolator(interpolator);
				break;
				case 1:
					v.setTranslationY(height);
					v.setPivotX(width / 2);
					v.setPivotY(height / 2);
					v.setAlpha(0.0f);
					// Even positions come in from the left, tilted +50°, and odd ones from the
					// right, tilted -50°, each offset by width / 1.2; with a width of 600 that is
					// ±500.
					if (position % 2 == 0) {
						v.setTranslationX(-(width/1.2f));
						v.setRotation(50);
					} else {
						v.setTranslationX(width/1.2f);
						v.setRotation(-50);
					}
					localViewPropertyAnimator = v.animate().rotation(0).translationX(0).translationY(0).alpha(1).setDuration(animDuration).setInterpolator(interpolator);
				break;
				case 2:
					if (position % 2 == 0) {
						v.setTranslationX(-width);
					} else {
						v.setTranslationX(width);
					}
					localViewPropertyAnimator = v.animate().rotationX(0f).translationX(0.0F).translationY(0F).setDuration(animDuration).setInterpolator(interpolator); 
				break;
				case 3:
					v.setAlpha(0.0F);
					localViewPropertyAnimator = v.animate().translationX(0.0F).translationY(0.0F).alpha(1.0f).setDuration(animDuration).setInterpolator(interpolator);
				break;
				// A type outside 0–3 or -9999 matches no case, so it also runs no animation, but
				// the position is still marked as done below.
				case -9999:
					//No animation
				break;
				}
				if(localViewPropertyAnimator != null)
					localViewPropertyAnimator.setStartDelay(0).start();
				// The position is marked even when there is no animation, so it will never animate
				// later.
				positionsMapper.put(position, true);
			}
		}

		return v;
	}
}
