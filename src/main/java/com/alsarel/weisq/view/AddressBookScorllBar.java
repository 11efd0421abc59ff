/*
 * Splits the view's height into equal cells, one per entry in WORDS, and uses the same split both
 * to draw and to map a touch to a letter. currentWord is the shared state: touches and
 * setCurrentWord set it, and onDraw highlights it.
 */
package com.alsarel.weisq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter index bar beside the address book: "#" and A to Z from top to bottom. Touching or
 * dragging over a letter reports it; the current letter is drawn highlighted.
 */
public class AddressBookScorllBar extends View {

	public interface OnWordHoverListener {
		void onWordHover(String word);

		void onTouchUp();
	}

	private static final String[] WORDS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnWordHoverListener listener;
	private String currentWord = "#";
	private boolean ontouch;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AddressBookScorllBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnWordHoverListener(OnWordHoverListener listener) {
		this.listener = listener;
	}

	public boolean isOntouch() {
		return ontouch;
	}

	public void setCurrentWord(String word) {
		currentWord = word;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The baseline sits 0.2 of a cell above each cell's bottom. With a height of 540, each
		// cell is 20 px, so "#" is drawn at y 16 and "A" at y 36.
		float cell = getHeight() / (float) WORDS.length;
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < WORDS.length; i++) {
			boolean current = WORDS[i].equalsIgnoreCase(currentWord);
			paint.setColor(current ? Color.rgb(233, 165, 22) : Color.GRAY);
			paint.setFakeBoldText(current);
			canvas.drawText(WORDS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			ontouch = false;
			if (listener != null) {
				listener.onTouchUp();
			}
			return true;
		}
		ontouch = true;
		int index = (int) (event.getY() / getHeight() * WORDS.length);
		// A touch above or below the view would map outside 0..26, so it is clamped to the first
		// or last letter. With a height of 540, y 100 gives index 5, which is "E".
		index = Math.max(0, Math.min(WORDS.length - 1, index));
		// A down event always reports, while moves report only when the letter changes, so
		// dragging within one cell stays quiet.
		if (action == MotionEvent.ACTION_DOWN || !WORDS[index].equalsIgnoreCase(currentWord)) {
			currentWord = WORDS[index];
			invalidate();
			if (listener != null) {
				listener.onWordHover(currentWord);
			}
		}
		return true;
	}
}
