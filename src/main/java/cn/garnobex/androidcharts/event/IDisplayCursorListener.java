/*
 * Callback reporting a changed display cursor, its pixel position and text.
 */
package cn.garnobex.androidcharts.event;

import cn.garnobex.androidcharts.common.IDataCursor;

/**
 * 显示游标接口
 *
 */
public interface IDisplayCursorListener {
    void onCursorChanged(IDataCursor displayCursor, int pixelX, int pixelY, String info);
}
