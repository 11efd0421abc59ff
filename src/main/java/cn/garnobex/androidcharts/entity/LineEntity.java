/*
 * Mutable line series made of a title, a color and an ordered point list. Charts draw point i in
 * display slot i, so each series must line up by index with the chart's other data.
 */
package cn.garnobex.androidcharts.entity;

import java.util.List;

/**
 * 一条折线：标题、颜色、数据
 *
 */
public class LineEntity<T> {
    private String title;
    private int lineColor;
    private List<T> lineData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public List<T> getLineData() {
        return lineData;
    }

    public void setLineData(List<T> lineData) {
        this.lineData = lineData;
    }
}
