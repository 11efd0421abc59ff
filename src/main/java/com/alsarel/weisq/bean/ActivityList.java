/*
 * Pairs an ACTIVITY_ID with its ACTIVITY_SHOW value, both held as strings that stay null until
 * set; the accessors keep the fields' upper-case spelling.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class ActivityList {
    @JsonKey
    private String ACTIVITY_ID;
    @JsonKey
    private String ACTIVITY_SHOW;

    public String getACTIVITY_ID() {
        return ACTIVITY_ID;
    }

    public void setACTIVITY_ID(String ACTIVITY_ID) {
        this.ACTIVITY_ID = ACTIVITY_ID;
    }

    public String getACTIVITY_SHOW() {
        return ACTIVITY_SHOW;
    }

    public void setACTIVITY_SHOW(String ACTIVITY_SHOW) {
        this.ACTIVITY_SHOW = ACTIVITY_SHOW;
    }

}
