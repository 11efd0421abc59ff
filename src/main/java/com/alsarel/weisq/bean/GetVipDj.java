/*
 * Carries three @JsonKey-tagged String values with plain accessors and no checks, stored and
 * returned as given.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class GetVipDj {

    @JsonKey
    private String ydj;
    @JsonKey
    private String ndj;
    @JsonKey
    private String vipedate;

    public String getYdj() {
        return ydj;
    }

    public void setYdj(String ydj) {
        this.ydj = ydj;
    }

    public String getNdj() {
        return ndj;
    }

    public void setNdj(String ndj) {
        this.ndj = ndj;
    }

    public String getVipedate() {
        return vipedate;
    }

    public void setVipedate(String vipedate) {
        this.vipedate = vipedate;
    }

    /**
     * Null fields print as the word null rather than being left out.
     */
    @Override
    public String toString() {
        return "GetVipDj [ydj=" + ydj
                + ", ndj=" + ndj
                + ", vipedate=" + vipedate + "]";
    }
}
