/*
 * ImageView that stretches its image to fill its bounds, clips the corners to a 10px radius and
 * draws a thin grey outline. onDraw renders the image into an offscreen layer, erases everything
 * outside a rounded rectangle with a CLEAR paint, then restores the layer and strokes the border
 * on top.
 */
package com.alsarel.weisq.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {
	private static final int ROUND_CORNER_ANGLE = 10;
	private Paint mMaskPaint;
	private Path mMaskPath;
	private Paint pathPaint;

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
		mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		pathPaint.setColor(Color.rgb(191, 191, 191));
		pathPaint.setStrokeWidth(0.6f);
		pathPaint.setStyle(Paint.Style.STROKE);
		setLayerType(1, null);
	}

	@SuppressLint({ "NewApi", "DrawAllocation" })
	@Override
	protected void onDraw(Canvas canvas) {
		mMaskPath = new Path();
		mMaskPath.addRoundRect(
				new RectF(0, 0, getWidth(), getHeight()),
				new float[] { ROUND_CORNER_ANGLE, ROUND_CORNER_ANGLE,
						ROUND_CORNER_ANGLE, ROUND_CORNER_ANGLE,
						ROUND_CORNER_ANGLE, ROUND_CORNER_ANGLE,
						ROUND_CORNER_ANGLE, ROUND_CORNER_ANGLE },
				Path.Direction.CW);
		// Inverse winding makes the path cover everything outside the rounded rectangle, which
		// here is just the four corner slivers.
		mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
		int saved = 0;
		// The offscreen layer limits the CLEAR erase to the image's own pixels, so the corners
		// show whatever lies behind the view once the layer is composited back by restoreToCount.
		saved = canvas.saveLayerAlpha(0, 0, canvas.getWidth(),
				canvas.getHeight(), 0xff, 4);
		super.onDraw(canvas);
		if (mMaskPath != null) {
			canvas.drawPath(mMaskPath, mMaskPaint);
		}
		canvas.restoreToCount(saved);
		// The border is drawn after the restore so the erase cannot touch it; its 10px radius
		// matches ROUND_CORNER_ANGLE.
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), 10f, 10f,
				pathPaint);
	}
}
