/*
 * Adds left and right moves to zooming, with shared direction codes 0 to 4, a step size and a
 * settable slip-gesture listener.
 */
package cn.garnobex.androidcharts.event;

/**
 * 滑动属性
 *
 */
public interface ISlipable extends IZoomable {
    /**
     * 滑动步长
     */
    int SLIP_STEP = 6;

    /**
     * 无滑动
     */
    int SLIP_DIRECTION_NONE = 0;
    /**
     * 上
     */
    int SLIP_DIRECTION_TOP = 1;
    /**
     * 右
     */
    int SLIP_DIRECTION_RIGHT = 2;
    /**
     * 下
     */
    int SLIP_DIRECTION_BOTTOM = 3;
    /**
     * 左
     */
    int SLIP_DIRECTION_LEFT = 4;

    /**
     * Neither move takes a distance argument, so any step such as SLIP_STEP is applied by the
     * implementation.
     */
    void moveRight();

    void moveLeft();

    void setOnSlipGestureListener(
            OnSlipGestureListener onSlipGestureListener);

    OnSlipGestureListener getOnSlipGestureListener();
}
