/*
 * Supplies a count of string items, each by index, plus a maximum length.
 */
package com.alsarel.weisq.view;

public interface WheelAdapter {
    
    int getItemsCount();
    
    String getItem(int index);
    
    int getMaximumLength();
}
