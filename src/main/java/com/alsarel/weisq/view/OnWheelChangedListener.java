package com.alsarel.weisq.view;

/**
 * Receives the wheel together with its value before and after a change.
 */
public interface OnWheelChangedListener {
    /**
     *
     * @param wheel WheelView
     * @param oldValue
     * @param newValue
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
