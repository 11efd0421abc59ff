/*
 * Immutable price bar holding a high, a low, a date and a color. The colored stick chart casts its
 * entries to this type and fills each bar from high down to low in that color.
 */
package cn.garnobex.androidcharts.entity;

/**
 * 带颜色的柱条
 *
 */
public class ColoredStickEntity implements IStickEntity {
    private double high;
    private double low;
    private long date;
    private int color;

    public ColoredStickEntity(double high, double low, long date, int color) {
        this.high = high;
        this.low = low;
        this.date = date;
        this.color = color;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public long getDate() {
        return date;
    }

    public int getColor() {
        return color;
    }
}
