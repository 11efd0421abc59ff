/*
 * Candlestick chart with moving-average lines over the same sliding window. GridChart handles
 * layout, gestures and the crosshair. This class supplies the size and dates from the stick data,
 * reports the close as the crosshair value, and draws each visible candle before the lines so the
 * lines sit on top. Entries must be OHLCEntity, because several methods cast to it.
 */
package cn.garnobex.androidcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.List;

import cn.garnobex.androidcharts.entity.DateValueEntity;
import cn.garnobex.androidcharts.entity.IStickEntity;
import cn.garnobex.androidcharts.entity.LineEntity;
import cn.garnobex.androidcharts.entity.ListChartData;
import cn.garnobex.androidcharts.entity.OHLCEntity;

/**
 * 可滑动K线图，带均线。收盘不低于开盘为阳线
 *
 */
public class MASlipCandleStickChart extends GridChart {
    private ListChartData<IStickEntity> stickData;
    private List<LineEntity<DateValueEntity>> linesData;
    /**
     * Positive candles have separate fill and border colors; negative ones use a single color for
     * wick, fill and outline.
     */
    private int positiveStickFillColor = Color.RED;
    private int positiveStickBorderColor = Color.RED;
    private int negativeStickFillColor = Color.GREEN;

    public MASlipCandleStickChart(Context context, AttributeSet attrs) {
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
        return ((OHLCEntity) stickData.get(index)).getClose();
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        // Half the body width is 35% of one slot, but at least 0.5 px.
        float half = Math.max(area.width() / displayNumber * 0.35f, 0.5f);
        int end = Math.min(displayFrom + displayNumber, getDataSize());
        paint.setStrokeWidth(1);
        for (int i = displayFrom; i < end; i++) {
            OHLCEntity candle = (OHLCEntity) stickData.get(i);
            boolean positive = candle.getClose() >= candle.getOpen();
            float x = indexX(i, area);
            float top = valueY(Math.max(candle.getOpen(), candle.getClose()), area);
            // The body spans open to close and is at least 1 px tall, so a candle whose open
            // equals its close still shows.
            float bottom = Math.max(valueY(Math.min(candle.getOpen(), candle.getClose()), area), top + 1);
            int border = positive ? positiveStickBorderColor : negativeStickFillColor;
            paint.setColor(border);
            // The wick from high to low is drawn first so the body covers its middle.
            canvas.drawLine(x, valueY(candle.getHigh(), area), x, valueY(candle.getLow(), area), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(positive ? positiveStickFillColor : negativeStickFillColor);
            // Fills and then outlines in the border color; for positive candles the two colors may
            // differ.
            canvas.drawRect(x - half, top, x + half, bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(border);
            canvas.drawRect(x - half, top, x + half, bottom, paint);
        }
        // Each line's points are matched to the candles by index.
        drawLines(canvas, area, linesData, 1);
    }

    public void setStickData(ListChartData<IStickEntity> stickData) {
        this.stickData = stickData;
    }

    public void setLinesData(List<LineEntity<DateValueEntity>> linesData) {
        this.linesData = linesData;
    }

    public void setPositiveStickFillColor(int positiveStickFillColor) {
        this.positiveStickFillColor = positiveStickFillColor;
    }

    public void setPositiveStickBorderColor(int positiveStickBorderColor) {
        this.positiveStickBorderColor = positiveStickBorderColor;
    }

    public void setNegativeStickFillColor(int negativeStickFillColor) {
        this.negativeStickFillColor = negativeStickFillColor;
    }
}
