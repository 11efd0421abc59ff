package com.alsarel.weisq.view;

/**
 * Pairs a start and a finish callback for a wheel's scrolling.
 */
public interface OnWheelScrollListener {
    /**
     * @param wheel WheelView
     */
    void onScrollingStarted(WheelView wheel);
    
    
    /**
     * @param wheel WheelView
     */
    void onScrollingFinished(WheelView wheel);
}
