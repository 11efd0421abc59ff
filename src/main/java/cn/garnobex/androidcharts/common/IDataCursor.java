package cn.garnobex.androidcharts.common;

/**
 * 数据游标：显示范围与十字线所在数据的持有者
 *
 */
public interface IDataCursor {
}
