/*
 * Line chart over a sliding window. The first series sets the entry count, the dates for titles
 * and cursor, and the crosshair value. The other series are drawn by index against it, and each
 * stops at its own length.
 */
package cn.garnobex.androidcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.List;

import cn.garnobex.androidcharts.entity.DateValueEntity;
import cn.garnobex.androidcharts.entity.LineEntity;

/**
 * 可滑动折线图，日期与十字线取第一条线的数据
 *
 */
public class SlipLineChart extends GridChart {
    private List<LineEntity<DateValueEntity>> linesData;
    /**
     * Stroke width in pixels for every series.
     */
    private int lineWidth = 1;

    public SlipLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getDataSize() {
        // There is no data unless a first series with a non-null list exists.
        if (linesData == null || linesData.isEmpty() || linesData.get(0).getLineData() == null) {
            return 0;
        }
        return linesData.get(0).getLineData().size();
    }

    @Override
    protected long getDataDate(int index) {
        return linesData.get(0).getLineData().get(index).getDate();
    }

    @Override
    protected double getDataValue(int index) {
        return linesData.get(0).getLineData().get(index).getValue();
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        drawLines(canvas, area, linesData, lineWidth);
    }

    public void setLinesData(List<LineEntity<DateValueEntity>> linesData) {
        this.linesData = linesData;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }
}
