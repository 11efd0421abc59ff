/*
 * Bar chart whose bars come from the window of stick data set by GridChart's displayFrom and
 * displayNumber. GridChart drives layout, gestures and the crosshair. This class supplies the
 * size, the dates and each entry's high as the crosshair value, and draws each bar from high to
 * low in the entry's own color.
 */
package cn.garnobex.androidcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.garnobex.androidcharts.entity.ColoredStickEntity;
import cn.garnobex.androidcharts.entity.IStickEntity;
import cn.garnobex.androidcharts.entity.ListChartData;

/**
 * 可滑动柱状图，每根柱用自己的颜色（成交量）
 *
 */
public class ColoredSlipStickChart extends GridChart {
    private ListChartData<IStickEntity> stickData;

    public ColoredSlipStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getDataSize() {
        return stickData == null ? 0 : stickData.size();
    }

    @Override
    protected long getDataDate(int index) {
        return stickData.get(index).getDate();
    }

    @Override
    protected double getDataValue(int index) {
        return stickData.get(index).getHigh();
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        // Half the bar width is 35% of one slot, but at least 0.5 px; e.g. 300 px over 30 slots
        // gives 3.5 px.
        float half = Math.max(area.width() / displayNumber * 0.35f, 0.5f);
        int end = Math.min(displayFrom + displayNumber, getDataSize());
        paint.setStyle(Paint.Style.FILL);
        for (int i = displayFrom; i < end; i++) {
            // Every entry must be a ColoredStickEntity, or this cast throws ClassCastException.
            ColoredStickEntity stick = (ColoredStickEntity) stickData.get(i);
            float x = indexX(i, area);
            paint.setColor(stick.getColor());
            canvas.drawRect(x - half, valueY(stick.getHigh(), area), x + half, valueY(stick.getLow(), area), paint);
        }
    }

    public void setStickData(ListChartData<IStickEntity> stickData) {
        this.stickData = stickData;
    }
}
