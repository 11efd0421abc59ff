/*
 * Stores one @JsonKey-tagged scratch result as Strings and turns WIN into a Boolean on read.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class GuaguaScratch {
    @JsonKey
    private String AWINFOID;
    @JsonKey
    private String AWARDTIP;
    @JsonKey
    private String GOLDCOIN;
    @JsonKey
    private String WIN;


    public String getAWINFOID() {
        return AWINFOID;
    }

    public void setAWINFOID(String aWINFOID) {
        AWINFOID = aWINFOID;
    }

    public String getAWARDTIP() {
        return AWARDTIP;
    }

    public void setAWARDTIP(String aWARDTIP) {
        AWARDTIP = aWARDTIP;
    }

    public String getGOLDCOIN() {
        return GOLDCOIN;
    }

    public void setGOLDCOIN(String gOLDCOIN) {
        GOLDCOIN = gOLDCOIN;
    }

    /**
     * Returns true only when WIN is exactly "true"; the test is case-sensitive, so "TRUE", "1" or
     * null all give false, and the result is never null.
     */
    public Boolean getWIN() {
        if ("true".equals(WIN)) return true;
        return false;
    }

    public void setWIN(String wIN) {
        WIN = wIN;
    }


    @Override
    public String toString() {
        // Prints the raw WIN text, so a null WIN shows here as null while getWIN returns false.
        return "GuaguaScratch [AWINFOID=" + AWINFOID
                + ", AWARDTIP=" + AWARDTIP
                + ", GOLDCOIN=" + GOLDCOIN
                + ", WIN=" + WIN + "]";
    }
}
