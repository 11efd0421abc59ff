/*
 * Immutable candlestick entry with open, high, low, close and date. The candle chart marks it
 * positive when close is not below open, and reports close as the crosshair value.
 */
package cn.garnobex.androidcharts.entity;

/**
 * K线数据：开盘、最高、最低、收盘
 *
 */
public class OHLCEntity implements IStickEntity {
    private double open;
    private double high;
    private double low;
    private double close;
    private long date;

    public OHLCEntity(double open, double high, double low, double close, long date) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.date = date;
    }

    public double getOpen() {
        return open;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getClose() {
        return close;
    }

    public long getDate() {
        return date;
    }
}
