/*
 * Default single-finger handler. It turns each MotionEvent into a PointF at the first pointer's
 * position and passes it to the matching ITouchable callback.
 */
package cn.garnobex.androidcharts.event;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 单指触摸手势：默认把触点交给图表移动十字线
 *
 */
public class OnTouchGestureListener {
    public void onTouchDown(ITouchable touchable, MotionEvent event) {
        touchable.touchDown(new PointF(event.getX(), event.getY()));
    }

    public void onTouchMoved(ITouchable touchable, MotionEvent event) {
        touchable.touchMoved(new PointF(event.getX(), event.getY()));
    }

    public void onTouchUp(ITouchable touchable, MotionEvent event) {
        touchable.touchUp(new PointF(event.getX(), event.getY()));
    }
}
