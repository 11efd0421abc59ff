/*
 * Draws a line chart from a map of x to y values set through SetTuView or the single setters, and
 * draws nothing until the map is non-empty and totalvalue is above zero. The plot lies between
 * fixed left and right margins and the top and bottom margins from setMargint and setMarginb, with
 * y scaled linearly from 0 at the bottom to totalvalue at the top. No setter calls invalidate, so
 * a redraw must be requested separately.
 */
package com.alsarel.weisq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Line chart of x -> y points: y axis from 0 to totalvalue with a grid line every pjvalue, the x keys
 * (sorted) spread evenly, points joined by lines.
 */
public class ChartView extends View {

	public enum Mstyle {
		Line
	}

	private static final int MARGIN_LEFT = 60;
	private static final int MARGIN_RIGHT = 30;
	private HashMap<Double, Double> map;
	private float totalvalue;
	private float pjvalue;
	private String xstr = "";
	private String ystr = "";
	private boolean showGrid;
	private int margint;
	private int marginb;
	private Mstyle mstyle = Mstyle.Line;
	private Paint paintAxis = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paintAxis.setColor(Color.rgb(191, 191, 191));
		paintAxis.setStrokeWidth(2);
		paintText.setColor(Color.rgb(128, 128, 128));
		paintText.setTextSize(20);
		paintLine.setColor(Color.rgb(233, 165, 22));
		paintLine.setStrokeWidth(4);
	}

	/** showGrid draws a horizontal line at every pjvalue step, not only its label. */
	public void SetTuView(HashMap<Double, Double> map, float totalvalue, float pjvalue, String xstr, String ystr,
			boolean showGrid) {
		this.map = map;
		this.totalvalue = totalvalue;
		this.pjvalue = pjvalue;
		this.xstr = xstr;
		this.ystr = ystr;
		this.showGrid = showGrid;
	}

	public void setMap(HashMap<Double, Double> map) {
		this.map = map;
	}

	public void setTotalvalue(float totalvalue) {
		this.totalvalue = totalvalue;
	}

	public void setPjvalue(float pjvalue) {
		this.pjvalue = pjvalue;
	}

	public void setMargint(int margint) {
		this.margint = margint;
	}

	public void setMarginb(int marginb) {
		this.marginb = marginb;
	}

	public void setMstyle(Mstyle mstyle) {
		this.mstyle = mstyle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (map == null || map.isEmpty() || totalvalue <= 0) {
			return;
		}
		float left = MARGIN_LEFT, right = getWidth() - MARGIN_RIGHT;
		float top = margint, bottom = getHeight() - marginb;
		canvas.drawLine(left, top, left, bottom, paintAxis);
		canvas.drawLine(left, bottom, right, bottom, paintAxis);
		canvas.drawText(ystr, 4, top - 8, paintText);
		canvas.drawText(xstr, right - paintText.measureText(xstr), getHeight() - 4, paintText);
		// Without a positive pjvalue the step becomes the whole range, so only 0 and totalvalue
		// are labelled.
		float step = pjvalue > 0 ? pjvalue : totalvalue;
		// The step/1000 slack keeps the top label despite float rounding: with totalvalue 1 and
		// step 0.1, ten additions can land just above 1, and the last label would be skipped
		// without it.
		for (float y = 0; y <= totalvalue + step / 1000; y += step) {
			float py = bottom - (bottom - top) * y / totalvalue;
			if (showGrid && y > 0) {
				canvas.drawLine(left, py, right, py, paintAxis);
			}
			// Whole values print without decimals and others with one, so 5 gives "5" and 2.5
			// gives "2.5".
			String label = y == (int) y ? String.valueOf((int) y) : String.format("%.1f", y);
			canvas.drawText(label, left - paintText.measureText(label) - 6, py + 7, paintText);
		}
		List<Double> keys = new ArrayList<Double>(map.keySet());
		Collections.sort(keys);
		// Keys are spaced evenly by rank, not by value, with one empty gap at each end: three keys
		// over 300 px sit 75, 150 and 225 px right of the axis.
		float gap = (right - left) / (keys.size() + 1);
		float lastX = 0, lastY = 0;
		for (int i = 0; i < keys.size(); i++) {
			Double value = map.get(keys.get(i));
			float px = left + gap * (i + 1);
			// A y above totalvalue is drawn at the top edge, and a null value at the bottom.
			float py = bottom - (bottom - top) * (float) Math.min(value == null ? 0 : value, totalvalue) / totalvalue;
			String label = keys.get(i) == Math.floor(keys.get(i)) ? String.valueOf(keys.get(i).intValue())
					: String.valueOf(keys.get(i));
			canvas.drawText(label, px - paintText.measureText(label) / 2, bottom + 26, paintText);
			if (i > 0 && mstyle == Mstyle.Line) {
				canvas.drawLine(lastX, lastY, px, py, paintLine);
			}
			canvas.drawCircle(px, py, 6, paintLine);
			lastX = px;
			lastY = py;
		}
	}
}
