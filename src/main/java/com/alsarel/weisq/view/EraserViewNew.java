/*
 * Scratch-card view like EraserView, but with a wider 50-pixel stroke, a caller-supplied
 * background bitmap and a card id passed back on completion. onSizeChanged builds the cover and a
 * default background at the view size. Touch events stroke a path that clears the cover, and on
 * finger-up checkErase tests a central band before calling eraseComplete with the stored id.
 */
package com.alsarel.weisq.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alsarel.weisq.R;

public class EraserViewNew extends View {

	private Path mPath;
	private Paint paintFinger, paintBitmap;
	private Bitmap bmpBg, bmpTop;
	private Canvas topCanvas;

	private static final float TOUCH_TOLERANCE = 4;

	private float mX, mY;

	private OnEraserListener eraserListener;

	private int width, height;

	/**
	 * Card id given to setOnEraserListener and passed back unchanged through eraseComplete.
	 */
	private String guaguacardId;

	public EraserViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		paintFinger = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintFinger.setAntiAlias(true);
		paintFinger.setDither(true);
		// Zero alpha plus the CLEAR transfer mode turns each stroke into transparent holes in
		// bmpTop.
		paintFinger.setAlpha(0);
		paintFinger.setStyle(Paint.Style.STROKE);
		paintFinger.setStrokeJoin(Paint.Join.ROUND);
		paintFinger.setStrokeCap(Paint.Cap.ROUND);
		paintFinger.setStrokeWidth(50);
		// being the key to erase
		paintFinger.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		paintBitmap = new Paint(Paint.DITHER_FLAG);
		// initialize the path
		mPath = new Path();

	}

	/**
	 * set listener
	 * 
	 * @param eraserListener
	 *            the OnEraseListener
	 */
	public void setOnEraserListener(OnEraserListener eraserListener,
			Bitmap bitmap, String guaguacardId) {
		this.eraserListener = eraserListener;
		// Scales the given bitmap to the stored view size, so call this after onSizeChanged has
		// run; a later resize or refresh replaces it with guaguacard_new_result_bg.
		bmpBg = Bitmap.createScaledBitmap(bitmap, width, height, true);

		this.guaguacardId = guaguacardId;
	}

	public void refresh() {
		// Restores the full cover and the default background, then invalidates so the reset shows
		// at once.
		onSizeChanged(width, height, width, height);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
		// set the size of the Bitmap!
		bmpTop = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		height = h;
		width = w;
		bmpBg = Bitmap
				.createScaledBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.guaguacard_new_result_bg),
						width, height, true);

		// canvas drawing onto the top layer
		topCanvas = new Canvas(bmpTop);
		// draw the coverage on the top layer
		topCanvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.guaguacard_new_top),
				width, height, true), 0, 0, paintBitmap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// draw background
		canvas.drawBitmap(bmpBg, 0, 0, paintBitmap);
		// draw the top layer
		canvas.drawBitmap(bmpTop, 0, 0, paintBitmap);
	}

	/**
	 * 
	 * @param x
	 *            the x coordinate of the starting of touching
	 * @param y
	 *            the y coordinate of the starting of touching
	 */
	private void touch_start(float x, float y) {
		mPath.reset();
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
	}

	/**
	 * 
	 * @param x
	 *            the current x coordinate of touching
	 * @param y
	 *            the current y coordinate of touching
	 */
	private void touch_move(float x, float y) {

		float dx = Math.abs(x - mX);

		float dy = Math.abs(y - mY);
		// Each axis is checked on its own, so moving 3 px right and 5 px down passes, while 3 px
		// on both axes does not.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			topCanvas.drawPath(mPath, paintFinger);
			mX = x;
			mY = y;
		}
	}

	private boolean checkErase() {
		int w = bmpBg.getWidth();
		int h = bmpBg.getHeight();

		// Band: left 20%, top 35%, 60% wide, 30% tall; completion needs more than 80% of its
		// pixels to pass, for example over 2880 of a 60x60 band in a 100x200 view.
		int l = (int) (w * 0.2);
		int t = (int) (h * 0.35);
		w = (int) (w * 0.6);
		h = (int) (h * 0.3);
		int[] pixels = new int[w * h];
		bmpTop.getPixels(pixels, 0, w, l, t, w, h);
		int count = 0;
		for (int pixel : pixels) {
			int a = pixel >> 3;
			if (a == 0) {
				count++;
			}
		}
		return count > (int) (pixels.length * 0.8);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touch_start(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touch_move(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Empties the path for the next gesture; the listener is called without a null check
			// and fires again on later finger-ups while the band stays cleared.
			mPath.reset();
			if (checkErase()) {
				eraserListener.eraseComplete(guaguacardId);
			}
			break;
		}
		return true;
	}

	public interface OnEraserListener {
		public void eraseComplete(String guaguacardId);
	}

}
