/*
 * Thin index wrapper over a caller's list; the charts read entries only through size() and
 * get(index).
 */
package cn.garnobex.androidcharts.entity;

import java.util.List;

/**
 * 图表数据列表
 *
 */
public class ListChartData<T> {
    private List<T> datas;

    public ListChartData(List<T> datas) {
        this.datas = datas;
    }

    public int size() {
        return datas.size();
    }

    public T get(int index) {
        return datas.get(index);
    }
}
