/*
 * Immutable point of a line series: a float value and a long date, read by the grid chart's line
 * drawing and date labels.
 */
package cn.garnobex.androidcharts.entity;

/**
 * 折线上的一点
 *
 */
public class DateValueEntity {
    private float value;
    private long date;

    public DateValueEntity(float value, long date) {
        this.value = value;
        this.date = date;
    }

    public float getValue() {
        return value;
    }

    public long getDate() {
        return date;
    }
}
