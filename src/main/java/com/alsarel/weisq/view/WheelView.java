package com.alsarel.weisq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The picker wheel that OnWheelChangedListener and OnWheelScrollListener report on. No screen shows one yet.
 */
public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
