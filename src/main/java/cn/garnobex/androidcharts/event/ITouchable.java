/*
 * Crosshair callbacks; each one receives the touch position in view pixels.
 */
package cn.garnobex.androidcharts.event;

import android.graphics.PointF;

/**
 * 触摸属性：十字线随触点移动
 *
 */
public interface ITouchable {
    void touchDown(PointF pt);

    void touchMoved(PointF pt);

    void touchUp(PointF pt);
}
