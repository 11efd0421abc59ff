/*
 * Draws chart axes for a list of MicroPowerHistory entries. setListHistory stores the list and
 * computes high, the rounded-up largest getMicroPower value. The text width of high sets the left
 * gutter before the vertical axis. onLayout caches the view size, and onDraw uses that cached size
 * to place a horizontal and a vertical axis. Every constructor builds the paints through initPaint
 * before any drawing can happen.
 */
package com.alsarel.weisq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.alsarel.weisq.bean.MicroPowerHistory;

import java.util.List;

/**
 * 自定义控件 微动力历史列表
 * 
 */
public class WeidongliLineView extends View {

	/**
	 * Gap in pixels between the label areas and the axes.
	 */
	private static final int PADDING = 4;
	private int width;
	private int height;
	private int colorGray = Color.rgb(128, 128, 128);
	private int colorOrange = Color.rgb(233, 165, 22);
	private float fontSizeX = 18;
	private float fontSizeY = 16;
	// 轴线的宽度
	private float stokeWidth = 3;
	// 画笔
	private Paint paintTextX;
	private Paint paintTextY;
	private Paint paintLineAxis;
	private Paint paintLine;
	// 微动力历史
	private List<MicroPowerHistory> listHistory;
	// Y轴的最大值
	private int high;

	public WeidongliLineView(Context context) {
		super(context);
		initPaint();
	}

	public WeidongliLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public WeidongliLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// onDraw uses these cached sizes, and they stay 0 until the first layout pass.
		width = getWidth();
		height = getHeight();
	}

	public void setListHistory(List<MicroPowerHistory> listHistory) {
		this.listHistory = listHistory;
		// The maximum starts at 0, so an empty list or all-negative values leave high at 0.
		float h = 0;
		for (MicroPowerHistory microPowerHistory : listHistory) {
			// Each value is parsed from a string, so a non-numeric value throws
			// NumberFormatException.
			if (h < Float.valueOf(microPowerHistory.getMicroPower())) {
				h = Float.valueOf(microPowerHistory.getMicroPower());
			}
		}
		// Rounded up, so a largest value of 12.3 gives 13, whose digits size the Y gutter.
		high=(int) Math.ceil(h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until setListHistory has supplied a list.
		if (listHistory != null) {
			// 获取Y轴的宽度
			Rect rectY = new Rect();
			// Example: with label width 20, view height 300 and character height 18, both axes
			// start at x 25.5 (20 + 1.5 + 4). The horizontal axis runs at y 276.5 (300 − 18 − 4 −
			// 1.5).
			paintTextY.getTextBounds(String.valueOf(high), 0,
					String.valueOf(high).length(), rectY);
			// 获取X轴的高度
			Rect rectX = new Rect();
			// The height of one character stands in for the height of the X label row reserved at
			// the bottom.
			paintTextX.getTextBounds("日", 0, 1, rectX);

			// 画横坐标轴
			canvas.drawLine(rectY.width() + stokeWidth / 2 + PADDING, height
					- rectX.height() - PADDING - stokeWidth / 2,
					width - (rectY.width() + stokeWidth / 2 + PADDING), height
							- rectX.height() - PADDING - stokeWidth / 2,
					paintLineAxis);
			// 画纵坐标轴
			canvas.drawLine(rectY.width() + stokeWidth / 2 + PADDING, 0,
					rectY.width() + stokeWidth / 2 + PADDING, height
							- rectX.height() - PADDING - stokeWidth / 2,
					paintLineAxis);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// After the first layout, the current size replaces whatever super measured.
		if (getWidth() != 0 && getHeight() != 0) {
			setMeasuredDimension(getWidth(), getHeight());
		}
	}

	/**
	 * X text and axis lines are gray, while Y text and the data line are orange. Both line paints
	 * share the same stroke width.
	 */
	private void initPaint() {
		paintTextX = new Paint();
		paintTextY = new Paint();
		paintLineAxis = new Paint();
		paintLine = new Paint();

		paintTextX.setStyle(Paint.Style.STROKE);
		paintTextX.setAntiAlias(true);
		paintTextX.setColor(colorGray);
		paintTextX.setTextSize(fontSizeX);

		paintTextY.setStyle(Paint.Style.STROKE);
		paintTextY.setAntiAlias(true);
		paintTextY.setColor(colorOrange);
		paintTextY.setTextSize(fontSizeY);

		paintLineAxis.setStyle(Paint.Style.STROKE);
		paintLineAxis.setAntiAlias(true);
		paintLineAxis.setColor(colorGray);
		paintLineAxis.setStrokeWidth(stokeWidth);

		paintLine.setStyle(Paint.Style.STROKE);
		paintLine.setAntiAlias(true);
		paintLine.setColor(colorOrange);
		paintLine.setStrokeWidth(stokeWidth);

	}
}
