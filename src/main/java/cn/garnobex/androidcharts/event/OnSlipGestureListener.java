package cn.garnobex.androidcharts.event;

/**
 * 滑动手势监听：显示范围滑动后通知
 *
 */
public interface OnSlipGestureListener {
    /**
     * direction 为 ISlipable.SLIP_DIRECTION_LEFT 或 SLIP_DIRECTION_RIGHT
     */
    void onSlip(ISlipable slipable, int direction);
}
