/*
 * Stores two @JsonKey-tagged String values, CREDITS and GOLDCOIN, with plain accessors and no
 * checks.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class JbJf {
    @JsonKey
    private String CREDITS;
    @JsonKey
    private String GOLDCOIN;

    public String getCREDITS() {
        return CREDITS;
    }

    public void setCREDITS(String cREDITS) {
        CREDITS = cREDITS;
    }

    public String getGOLDCOIN() {
        return GOLDCOIN;
    }

    public void setGOLDCOIN(String gOLDCOIN) {
        GOLDCOIN = gOLDCOIN;
    }

}
