package cn.garnobex.androidcharts.event;

/**
 * 缩放属性
 *
 */
public interface IZoomable {
    /**
     * 放大：少显示一些数据
     */
    void zoomIn();

    /**
     * 缩小：多显示一些数据
     */
    void zoomOut();
}
