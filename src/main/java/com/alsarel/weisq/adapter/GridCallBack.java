/*
 * Callback through which a grid screen reports the position of a clicked item.
 */
package com.alsarel.weisq.adapter;

/**
 * Grid类界面的回调接口
 *
 */
public interface GridCallBack {

    public void clickItem(int position);
}
