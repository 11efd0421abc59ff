/*
 * Base view for the sliding charts. It lays out a data area inside the axis title bands, draws the
 * grid, titles, axes and border, and leaves the data itself to subclasses through four abstract
 * hooks. Entries displayFrom to displayFrom + displayNumber - 1 are spread over the area in equal
 * slots, and values map linearly between minValue and maxValue, both set by the caller. One finger
 * places a crosshair snapped to a slot; two fingers pinch to zoom or drag to slide the window, and
 * each change notifies the listeners before a redraw.
 */
package cn.garnobex.androidcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import cn.garnobex.androidcharts.common.IDataCursor;
import cn.garnobex.androidcharts.entity.DateValueEntity;
import cn.garnobex.androidcharts.entity.LineEntity;
import cn.garnobex.androidcharts.event.IDisplayCursorListener;
import cn.garnobex.androidcharts.event.ISlipable;
import cn.garnobex.androidcharts.event.ITouchable;
import cn.garnobex.androidcharts.event.OnSlipGestureListener;
import cn.garnobex.androidcharts.event.OnTouchGestureListener;

/**
 * 网格图：边框、经纬线、坐标轴与标题、显示范围、十字线、滑动与缩放。
 * 单指移动十字线；双指同向移动滑动显示范围，双指张合缩放。
 *
 */
public abstract class GridChart extends View implements ITouchable, ISlipable, IDataCursor {
    /** X轴在下、在上；Y轴在左、在右 */
    private static final int AXIS_X_POSITION_BOTTOM = 1;
    /**
     * These are compared by equality, not as bit flags; dataArea reserves a title band only on the
     * side that matches exactly.
     */
    private static final int AXIS_X_POSITION_TOP = 2;
    private static final int AXIS_Y_POSITION_LEFT = 4;
    private static final int AXIS_Y_POSITION_RIGHT = 8;
    /** 缩放时不动的一端（0为中间） */
    private static final int ZOOM_BASE_LINE_LEFT = 1;
    /**
     * Any other zoomBaseLine value, including the default 0, keeps the middle of the window fixed
     * when zooming.
     */
    private static final int ZOOM_BASE_LINE_RIGHT = 2;
    /** 十字线处在Y轴上显示：所在数据的值、横线高度的值 */
    private static final int SHOW_VALUE_DATA = 1;
    /**
     * Any other showValue, including the default 0, draws no crosshair value label on the Y axis.
     */
    private static final int SHOW_VALUE_CROSS = 2;

    private int axisWidth = 1;
    private int axisXColor = Color.GRAY;
    private int axisYColor = Color.GRAY;
    private int axisXPosition = AXIS_X_POSITION_BOTTOM;
    private int axisYPosition = AXIS_Y_POSITION_LEFT;
    /**
     * Pixel bands kept outside the data area for the X and Y titles; the data area loses this
     * height or width on the axis side.
     */
    private int axisXTitleQuadrantHeight = 20;
    private int axisYTitleQuadrantWidth = 50;
    private int borderColor = Color.GRAY;
    private int borderWidth = 1;
    private boolean displayBorder = true;
    private boolean displayTopBorder = false;
    /**
     * Extra insets inside the title bands; drawAxis adds them back, so the axes sit on the band
     * edge rather than on the data edge.
     */
    private int dataQuadrantPaddingTop;
    private int dataQuadrantPaddingBottom;
    private int dataQuadrantPaddingLeft;
    private int dataQuadrantPaddingRight;
    private boolean displayLatitude = true;
    private boolean displayLatitudeTitle = true;
    private boolean displayLongitude = true;
    private boolean displayLongitudeTitle = true;
    private boolean displayCrossYOnTouch = true;
    private int latitudeColor = Color.GRAY;
    private int latitudeFontColor = Color.GRAY;
    private int latitudeFontSize = 12;
    /**
     * Number of equal horizontal divisions; value titles are drawn at latitudeNum + 1 levels.
     */
    private int latitudeNum = 4;
    private int longitudeColor = Color.GRAY;
    private int longitudeFontColor = Color.GRAY;
    private int longitudeFontSize = 12;
    /**
     * Number of vertical divisions; only the inner lines are drawn, while dates are labeled at
     * longitudeNum + 1 positions.
     */
    private int longitudeNum = 3;
    /**
     * Value range mapped to the data area's bottom and top; it is never computed from the data
     * here, so the caller must set it.
     */
    private double maxValue;
    private double minValue;
    /**
     * First visible entry index and visible count; subclasses draw indexes from displayFrom up to
     * min(displayFrom + displayNumber, size) - 1.
     */
    protected int displayFrom;
    protected int displayNumber;
    /**
     * Floor for zooming in; values below 1 act as 1.
     */
    private int minDisplayNumber;
    private int zoomBaseLine;
    private int formatDateType;
    private int showValue;
    private boolean isShowValueOnAxis;
    /**
     * Extra text rows drawn beside the crosshair's vertical line when isShowValueOnAxis is set.
     */
    private String[] valuesOnVerticalLine;

    /**
     * Crosshair position in view pixels, or null when no crosshair is shown.
     */
    private PointF touchPoint;
    /**
     * Finger spacing and horizontal midpoint at the last zoom or slide step; the next two-finger
     * move is measured against them.
     */
    private float touchDistance;
    private float touchMiddle;
    private IDisplayCursorListener onDisplayCursorListener;
    private OnTouchGestureListener onTouchGestureListener = new OnTouchGestureListener();
    private OnSlipGestureListener onSlipGestureListener;
    /**
     * Shared by every draw step and by the subclasses. Each step sets the color, width, style or
     * alignment it relies on, because earlier steps leave their own settings behind.
     */
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Number of entries. It is 0 when no data is set, which turns off date titles, the crosshair
     * and cursor dates.
     */
    protected abstract int getDataSize();

    /**
     * The date is a digit-encoded long; formatDate reads its last four or eight decimal digits.
     */
    protected abstract long getDataDate(int index);

    /**
     * Value shown beside the crosshair when showValue is SHOW_VALUE_DATA.
     */
    protected abstract double getDataValue(int index);

    /**
     * Called with the canvas clipped to area, and only when displayNumber > 0, so subclasses may
     * divide by it.
     */
    protected abstract void drawData(Canvas canvas, RectF area);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF area = dataArea();
        // The grid is drawn first so the data paints over it. Data is clipped to the area so bars
        // and lines never spill onto the titles, and restore removes the clip before axes, border
        // and crosshair are drawn on top.
        drawGrid(canvas, area);
        if (displayNumber > 0) {
            canvas.save();
            canvas.clipRect(area);
            drawData(canvas, area);
            canvas.restore();
        }
        drawAxis(canvas, area);
        drawBorder(canvas);
        // The crosshair needs data because it labels the entry under the touch.
        if (touchPoint != null && getDataSize() > 0) {
            drawCross(canvas, area);
        }
    }

    /**
     * Data area in view pixels: the view minus the title band on each axis side, minus the
     * paddings. E.g. a 400 x 300 view with default bands, a left Y axis, a bottom X axis and no
     * padding gives (50, 0, 400, 280).
     */
    private RectF dataArea() {
        float left = axisYPosition == AXIS_Y_POSITION_LEFT ? axisYTitleQuadrantWidth : 0;
        float right = getWidth() - (axisYPosition == AXIS_Y_POSITION_RIGHT ? axisYTitleQuadrantWidth : 0);
        float top = axisXPosition == AXIS_X_POSITION_TOP ? axisXTitleQuadrantHeight : 0;
        float bottom = getHeight() - (axisXPosition == AXIS_X_POSITION_BOTTOM ? axisXTitleQuadrantHeight : 0);
        return new RectF(left + dataQuadrantPaddingLeft, top + dataQuadrantPaddingTop,
                right - dataQuadrantPaddingRight, bottom - dataQuadrantPaddingBottom);
    }

    /**
     * Center x of an entry's slot, with the area split into displayNumber equal slots starting at
     * displayFrom. E.g. left 50, width 300, 30 slots, displayFrom 10 and index 12 give 50 + 2.5 *
     * 10 = 75.
     */
    protected float indexX(int index, RectF area) {
        return area.left + (index - displayFrom + 0.5f) * area.width() / displayNumber;
    }

    /**
     * Linear map with minValue at the bottom and maxValue at the top; a range of 1 is used when
     * max is not above min, which avoids division by zero. E.g. min 0, max 100, bottom 280 and
     * height 280 map 50 to 140.
     */
    protected float valueY(double value, RectF area) {
        double range = maxValue > minValue ? maxValue - minValue : 1;
        return area.bottom - (float) ((value - minValue) / range * area.height());
    }

    /**
     * Joins consecutive points of each series inside the window. A null list or a series with null
     * data is skipped, and a series shorter than the window stops at its own end.
     */
    protected void drawLines(Canvas canvas, RectF area, List<LineEntity<DateValueEntity>> lines, float width) {
        if (lines == null) {
            return;
        }
        paint.setStrokeWidth(width);
        for (LineEntity<DateValueEntity> line : lines) {
            List<DateValueEntity> data = line.getLineData();
            if (data == null) {
                continue;
            }
            paint.setColor(line.getLineColor());
            int end = Math.min(displayFrom + displayNumber, data.size());
            // Starts one past displayFrom because each segment needs its previous point; with
            // fewer than two visible points nothing is drawn.
            for (int i = displayFrom + 1; i < end; i++) {
                canvas.drawLine(indexX(i - 1, area), valueY(data.get(i - 1).getValue(), area),
                        indexX(i, area), valueY(data.get(i).getValue(), area), paint);
            }
        }
    }

    /**
     * Draws horizontal lines and value titles at latitudeNum + 1 levels from bottom to top, then
     * vertical lines and date titles at longitudeNum + 1 positions.
     */
    private void drawGrid(Canvas canvas, RectF area) {
        paint.setStrokeWidth(1);
        for (int i = 0; i <= latitudeNum; i++) {
            float y = area.bottom - area.height() * i / latitudeNum;
            // Level 0 lies on the bottom edge of the area, so no line is drawn there, but its
            // title still is.
            if (displayLatitude && i > 0) {
                paint.setColor(latitudeColor);
                canvas.drawLine(area.left, y, area.right, y, paint);
            }
            if (displayLatitudeTitle) {
                // Titles step evenly through the range; e.g. min 0, max 100 and latitudeNum 4 give
                // 0, 25, 50, 75 and 100.
                drawYTitle(canvas, area, y, formatValue(minValue + (maxValue - minValue) * i / latitudeNum), false);
            }
        }
        int size = getDataSize();
        for (int i = 0; i <= longitudeNum; i++) {
            float x = area.left + area.width() * i / longitudeNum;
            // The outer verticals sit on the area's edges, so only the inner ones are drawn.
            if (displayLongitude && i > 0 && i < longitudeNum) {
                paint.setColor(longitudeColor);
                canvas.drawLine(x, area.top, x, area.bottom, paint);
            }
            // Spreads the labels from the first to the last visible index; e.g. displayFrom 10,
            // displayNumber 30 and longitudeNum 3 give 10, 20, 29 and 39.
            int index = displayFrom + Math.round((displayNumber - 1) * (float) i / longitudeNum);
            // Skips labels past the end of the data when the window runs beyond it. The first and
            // last labels are aligned inward so they stay inside the view.
            if (displayLongitudeTitle && displayNumber > 0 && index < size) {
                drawXTitle(canvas, area, x, formatDate(getDataDate(index)),
                        i == 0 ? Paint.Align.LEFT : i == longitudeNum ? Paint.Align.RIGHT : Paint.Align.CENTER, false);
            }
        }
    }

    /**
     * The axis lines sit on the title band edges, found by adding the paddings back to the data
     * area.
     */
    private void drawAxis(Canvas canvas, RectF area) {
        float left = area.left - dataQuadrantPaddingLeft;
        float right = area.right + dataQuadrantPaddingRight;
        float top = area.top - dataQuadrantPaddingTop;
        float bottom = area.bottom + dataQuadrantPaddingBottom;
        paint.setStrokeWidth(axisWidth);
        paint.setColor(axisXColor);
        float y = axisXPosition == AXIS_X_POSITION_TOP ? top : bottom;
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(axisYColor);
        float x = axisYPosition == AXIS_Y_POSITION_RIGHT ? right : left;
        canvas.drawLine(x, top, x, bottom, paint);
    }

    private void drawBorder(Canvas canvas) {
        // A stroke straddles its path, so insetting by half the width keeps the whole border
        // inside the view. The top-only line is drawn only when the full border is off.
        float half = borderWidth / 2f;
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        if (displayBorder) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
        } else if (displayTopBorder) {
            canvas.drawLine(0, half, getWidth(), half, paint);
        }
    }

    private void drawCross(Canvas canvas, RectF area) {
        // The vertical line snaps to the center of the entry under the touch, while the horizontal
        // line follows the finger, clamped to the area.
        int index = cursorIndex(area);
        float x = indexX(index, area);
        float y = Math.max(area.top, Math.min(touchPoint.y, area.bottom));
        paint.setStrokeWidth(1);
        paint.setColor(longitudeFontColor);
        canvas.drawLine(x, area.top, x, area.bottom, paint);
        if (displayCrossYOnTouch) {
            paint.setColor(latitudeFontColor);
            canvas.drawLine(area.left, y, area.right, y, paint);
        }
        if (showValue == SHOW_VALUE_DATA) {
            double value = getDataValue(index);
            drawYTitle(canvas, area, valueY(value, area), formatValue(value), true);
        } else if (showValue == SHOW_VALUE_CROSS) {
            // This inverts valueY, so the area top reads maxValue and the bottom reads minValue.
            // E.g. min 0, max 100, top 0, height 280 and y 70 give 75.
            drawYTitle(canvas, area, y, formatValue(maxValue - (maxValue - minValue) * (y - area.top) / area.height()), true);
        }
        // The date label aligns left in the left quarter of the view and right in the right
        // quarter, so it is not cut off at the edges.
        drawXTitle(canvas, area, x, formatDate(getDataDate(index)), x < getWidth() / 4 ? Paint.Align.LEFT
                : x > getWidth() * 3 / 4 ? Paint.Align.RIGHT : Paint.Align.CENTER, true);
        if (isShowValueOnAxis && valuesOnVerticalLine != null) {
            // Rows go on the side with more room: right of the line when it is in the left half of
            // the area. They stack down from the top, one font size plus 4 px apart.
            boolean toRight = x < area.centerX();
            for (int i = 0; i < valuesOnVerticalLine.length; i++) {
                drawText(canvas, valuesOnVerticalLine[i], toRight ? x + 4 : x - 4, area.top + (latitudeFontSize + 4) * (i + 1),
                        toRight ? Paint.Align.LEFT : Paint.Align.RIGHT, latitudeFontSize, latitudeFontColor, false);
            }
        }
    }

    private void drawYTitle(Canvas canvas, RectF area, float y, String text, boolean boxed) {
        // Places a Y-axis label on the title band side of the axis. The baseline sits half a font
        // size below y to center the text on it, and is clamped so the text stays between the
        // area's top and bottom.
        boolean left = axisYPosition != AXIS_Y_POSITION_RIGHT;
        float baseline = Math.max(area.top + latitudeFontSize, Math.min(y + latitudeFontSize / 2f, area.bottom));
        drawText(canvas, text, left ? area.left - dataQuadrantPaddingLeft - 4 : area.right + dataQuadrantPaddingRight + 4,
                baseline, left ? Paint.Align.RIGHT : Paint.Align.LEFT, latitudeFontSize, latitudeFontColor, boxed);
    }

    private void drawXTitle(Canvas canvas, RectF area, float x, String text, Paint.Align align, boolean boxed) {
        // With a top X axis the baseline is 4 px above the band edge; with a bottom axis it is one
        // font size below it.
        float baseline = axisXPosition == AXIS_X_POSITION_TOP ? area.top - dataQuadrantPaddingTop - 4
                : area.bottom + dataQuadrantPaddingBottom + longitudeFontSize;
        drawText(canvas, text, x, baseline, align, longitudeFontSize, longitudeFontColor, boxed);
    }

    /** boxed：字色作底，黑字 */
    private void drawText(Canvas canvas, String text, float x, float baseline, Paint.Align align, int size,
            int color, boolean boxed) {
        // FILL is needed here because the border and candle steps may leave the shared paint in
        // STROKE.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size);
        paint.setTextAlign(align);
        if (boxed) {
            // The box comes from the measured width and the alignment, and spans from one font
            // size above the baseline to a quarter below it; the text is then drawn in black over
            // it.
            float width = paint.measureText(text);
            float left = align == Paint.Align.LEFT ? x : align == Paint.Align.RIGHT ? x - width : x - width / 2;
            paint.setColor(color);
            canvas.drawRect(left - 2, baseline - size, left + width + 2, baseline + size / 4f, paint);
            color = Color.BLACK;
        }
        paint.setColor(color);
        canvas.drawText(text, x, baseline, paint);
    }

    private String formatValue(double value) {
        // Rounds to the nearest whole number; e.g. 0.25 shows as 0.
        return String.valueOf(Math.round(value));
    }

    /** 0：yyyy/MM/dd；1：HH:mm；2：MM/dd HH:mm */
    private String formatDate(long date) {
        // Left-pads the decimal date with zeros and keeps its last four digits for type 1, or
        // eight for any other type. E.g. type 1 with 930 becomes "0930" and then "09:30". Any type
        // other than 1 or 2 uses the first layout.
        int length = formatDateType == 1 ? 4 : 8;
        String s = String.valueOf(date);
        while (s.length() < length) {
            s = "0" + s;
        }
        s = s.substring(s.length() - length);
        if (formatDateType == 1) {
            return s.substring(0, 2) + ":" + s.substring(2);
        } else if (formatDateType == 2) {
            return s.substring(0, 2) + "/" + s.substring(2, 4) + " " + s.substring(4, 6) + ":" + s.substring(6);
        }
        return s.substring(0, 4) + "/" + s.substring(4, 6) + "/" + s.substring(6);
    }

    private int cursorIndex(RectF area) {
        // Slot under the touch x, truncated; touches left of the area give 0. E.g. left 50, width
        // 300, 30 slots and x 128 give 7, so the index is displayFrom + 7, capped at the last
        // visible entry and at 0.
        int offset = (int) Math.max(0, (touchPoint.x - area.left) * displayNumber / area.width());
        int last = Math.min(displayFrom + displayNumber, getDataSize()) - 1;
        return Math.max(0, Math.min(displayFrom + offset, last));
    }

    private void notifyCursor() {
        // Reports the window and a date: the entry under the crosshair, or the last visible entry
        // when no crosshair is shown. The date is empty when there is no data.
        if (onDisplayCursorListener == null) {
            return;
        }
        String date = "";
        int size = getDataSize();
        if (size > 0) {
            int index = touchPoint != null ? cursorIndex(dataArea()) : Math.min(displayFrom + displayNumber, size) - 1;
            date = String.valueOf(getDataDate(index));
        }
        onDisplayCursorListener.onCursorChanged(this, displayFrom, displayNumber, date);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            onTouchGestureListener.onTouchDown(this, event);
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            // A second finger hides the crosshair and records the spacing and midpoint that later
            // moves are measured against.
            touchPoint = null;
            touchDistance = distance(event);
            touchMiddle = (event.getX(0) + event.getX(1)) / 2;
            invalidate();
            break;
        case MotionEvent.ACTION_MOVE:
            // A single pointer moves the crosshair, including one left over after a second finger
            // lifts.
            if (event.getPointerCount() == 1) {
                onTouchGestureListener.onTouchMoved(this, event);
            } else {
                float width = dataArea().width();
                // Threshold in pixels: the width of SLIP_STEP slots, capped at a quarter of the
                // area so that a wide step can still trigger.
                float step = Math.min(width * SLIP_STEP / Math.max(displayNumber, 1), width / 4);
                float distance = distance(event);
                float middle = (event.getX(0) + event.getX(1)) / 2;
                // Pinch is tested before pan, so a move that changes both only zooms; spreading
                // the fingers zooms in.
                if (Math.abs(distance - touchDistance) > step) {
                    if (distance > touchDistance) {
                        zoomIn();
                    } else {
                        zoomOut();
                    }
                } else if (Math.abs(middle - touchMiddle) > step) {
                    // Dragging left shows later entries, and dragging right shows earlier ones.
                    if (middle < touchMiddle) {
                        moveRight();
                    } else {
                        moveLeft();
                    }
                } else {
                    // Below the threshold the baselines are kept, so slow moves add up until one
                    // of them passes it.
                    break;
                }
                touchDistance = distance;
                touchMiddle = middle;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            onTouchGestureListener.onTouchUp(this, event);
            break;
        default:
            break;
        }
        // Always returns true so the view keeps receiving the rest of the gesture.
        return true;
    }

    private float distance(MotionEvent event) {
        // Only pointers 0 and 1 are used; any further finger is ignored.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public void touchDown(PointF pt) {
        // Stores the point, tells the cursor listener which entry it is on, and redraws.
        touchPoint = pt;
        notifyCursor();
        invalidate();
    }

    public void touchMoved(PointF pt) {
        // A move is handled exactly like a new touch.
        touchDown(pt);
    }

    public void touchUp(PointF pt) {
        // Clears the crosshair without notifying the cursor listener.
        touchPoint = null;
        invalidate();
    }

    public boolean isValidTouchPoint(float x, float y) {
        // True when the point lies in the current data area.
        return dataArea().contains(x, y);
    }

    public void moveRight() {
        int size = getDataSize();
        // Shifts the window later by SLIP_STEP entries, stopping once the last entry reaches the
        // window's end. When the window already reaches the end of the data, nothing changes and
        // no listener is called.
        if (displayFrom + displayNumber < size) {
            displayFrom = Math.min(displayFrom + SLIP_STEP, size - displayNumber);
            slipped(SLIP_DIRECTION_RIGHT);
        }
    }

    public void moveLeft() {
        // Shifts the window earlier by SLIP_STEP, stopping at 0; at the start nothing happens.
        if (displayFrom > 0) {
            displayFrom = Math.max(0, displayFrom - SLIP_STEP);
            slipped(SLIP_DIRECTION_LEFT);
        }
    }

    private void slipped(int direction) {
        // Calls the slip listener first, then the cursor listener with the new window, then
        // redraws.
        if (onSlipGestureListener != null) {
            onSlipGestureListener.onSlip(this, direction);
        }
        notifyCursor();
        invalidate();
    }

    public void zoomIn() {
        // Shrinks by SLIP_STEP only if the result stays at least max(minDisplayNumber, 1), so
        // zooming never brings displayNumber down to 0.
        if (displayNumber - SLIP_STEP >= Math.max(minDisplayNumber, 1)) {
            zoom(displayNumber - SLIP_STEP);
        }
    }

    public void zoomOut() {
        int size = getDataSize();
        // Grows by SLIP_STEP, but never beyond the data size.
        if (displayNumber < size) {
            zoom(Math.min(displayNumber + SLIP_STEP, size));
        }
    }

    private void zoom(int number) {
        // change is positive when zooming in. A right baseline moves displayFrom by the full
        // change so the window's end stays put; e.g. from 10 with 30 shown, zooming to 20 makes
        // from 20 and keeps the end at 40. A left baseline keeps displayFrom, and any other value
        // splits the change to keep the middle.
        int change = displayNumber - number;
        if (zoomBaseLine == ZOOM_BASE_LINE_RIGHT) {
            displayFrom += change;
        } else if (zoomBaseLine != ZOOM_BASE_LINE_LEFT) {
            displayFrom += change / 2;
        }
        displayNumber = number;
        // Clamps the window into the data. When there are fewer entries than displayNumber, the
        // min goes negative and the max resets it to 0.
        displayFrom = Math.max(0, Math.min(displayFrom, getDataSize() - displayNumber));
        notifyCursor();
        invalidate();
    }

    public void setOnSlipGestureListener(OnSlipGestureListener onSlipGestureListener) {
        this.onSlipGestureListener = onSlipGestureListener;
    }

    public OnSlipGestureListener getOnSlipGestureListener() {
        return onSlipGestureListener;
    }

    public void setOnTouchGestureListener(OnTouchGestureListener onTouchGestureListener) {
        // Replacing the default handler changes what single-finger touches do; a null value throws
        // on the next touch.
        this.onTouchGestureListener = onTouchGestureListener;
    }

    public void setOnDisplayCursorListener(IDisplayCursorListener onDisplayCursorListener) {
        this.onDisplayCursorListener = onDisplayCursorListener;
    }

    /**
     * The setters only store values and none of them triggers a redraw, so call invalidate() after
     * changing them.
     */
    public void setAxisWidth(int axisWidth) {
        this.axisWidth = axisWidth;
    }

    public void setAxisXColor(int axisXColor) {
        this.axisXColor = axisXColor;
    }

    public void setAxisYColor(int axisYColor) {
        this.axisYColor = axisYColor;
    }

    /**
     * The position constants are private, so pass 1 for bottom or 2 for top.
     */
    public void setAxisXPosition(int axisXPosition) {
        this.axisXPosition = axisXPosition;
    }

    /**
     * Pass 4 for left or 8 for right.
     */
    public void setAxisYPosition(int axisYPosition) {
        this.axisYPosition = axisYPosition;
    }

    public void setAxisXTitleQuadrantHeight(int axisXTitleQuadrantHeight) {
        this.axisXTitleQuadrantHeight = axisXTitleQuadrantHeight;
    }

    public void setAxisYTitleQuadrantWidth(int axisYTitleQuadrantWidth) {
        this.axisYTitleQuadrantWidth = axisYTitleQuadrantWidth;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setDisplayBorder(boolean displayBorder) {
        this.displayBorder = displayBorder;
    }

    public void setDisplayTopBorder(boolean displayTopBorder) {
        this.displayTopBorder = displayTopBorder;
    }

    public void setDataQuadrantPaddingTop(int dataQuadrantPaddingTop) {
        this.dataQuadrantPaddingTop = dataQuadrantPaddingTop;
    }

    public void setDataQuadrantPaddingBottom(int dataQuadrantPaddingBottom) {
        this.dataQuadrantPaddingBottom = dataQuadrantPaddingBottom;
    }

    public void setDataQuadrantPaddingLeft(int dataQuadrantPaddingLeft) {
        this.dataQuadrantPaddingLeft = dataQuadrantPaddingLeft;
    }

    public void setDataQuadrantPaddingRight(int dataQuadrantPaddingRight) {
        this.dataQuadrantPaddingRight = dataQuadrantPaddingRight;
    }

    public void setDisplayLatitude(boolean displayLatitude) {
        this.displayLatitude = displayLatitude;
    }

    public void setDisplayLatitudeTitle(boolean displayLatitudeTitle) {
        this.displayLatitudeTitle = displayLatitudeTitle;
    }

    public void setDisplayLongitude(boolean displayLongitude) {
        this.displayLongitude = displayLongitude;
    }

    public void setDisplayLongitudeTitle(boolean displayLongitudeTitle) {
        this.displayLongitudeTitle = displayLongitudeTitle;
    }

    public void setDisplayCrossYOnTouch(boolean displayCrossYOnTouch) {
        this.displayCrossYOnTouch = displayCrossYOnTouch;
    }

    public void setLatitudeColor(int latitudeColor) {
        this.latitudeColor = latitudeColor;
    }

    public void setLatitudeFontColor(int latitudeFontColor) {
        this.latitudeFontColor = latitudeFontColor;
    }

    public void setLatitudeFontSize(int latitudeFontSize) {
        this.latitudeFontSize = latitudeFontSize;
    }

    public void setLatitudeNum(int latitudeNum) {
        this.latitudeNum = latitudeNum;
    }

    public void setLongitudeColor(int longitudeColor) {
        this.longitudeColor = longitudeColor;
    }

    public void setLongitudeFontColor(int longitudeFontColor) {
        this.longitudeFontColor = longitudeFontColor;
    }

    public void setLongitudeFontSize(int longitudeFontSize) {
        this.longitudeFontSize = longitudeFontSize;
    }

    public void setLongitudeNum(int longitudeNum) {
        this.longitudeNum = longitudeNum;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setDisplayFrom(int displayFrom) {
        // No range check is done here; only slips and zooms clamp the window.
        this.displayFrom = displayFrom;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public void setMinDisplayNumber(int minDisplayNumber) {
        this.minDisplayNumber = minDisplayNumber;
    }

    /**
     * Pass 1 to keep the left end fixed, 2 to keep the right end, or anything else to keep the
     * middle.
     */
    public void setZoomBaseLine(int zoomBaseLine) {
        this.zoomBaseLine = zoomBaseLine;
    }

    public void setFormatDateType(int formatDateType) {
        this.formatDateType = formatDateType;
    }

    /**
     * Pass 1 for the data value, 2 for the value at the horizontal line, or anything else for no
     * label.
     */
    public void setShowValue(int showValue) {
        this.showValue = showValue;
    }

    public void setIsShowValueOnAxis(boolean isShowValueOnAxis) {
        this.isShowValueOnAxis = isShowValueOnAxis;
    }

    public void setValuesOnVerticalLine(String[] valuesOnVerticalLine) {
        this.valuesOnVerticalLine = valuesOnVerticalLine;
    }
}
