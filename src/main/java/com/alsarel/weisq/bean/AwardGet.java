/*
 * Holds eight independent string values with plain getters and setters; nothing validates or links
 * them, so any of them may be null or empty.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class AwardGet {
    @JsonKey
    private String atid;
    @JsonKey
    private String adstatus;
    /**
     * awardlist is a single string rather than a list, so any structure inside it must be parsed
     * by the caller.
     */
    @JsonKey
    private String awardlist;
    @JsonKey
    private String goins;
    @JsonKey
    private String credis;
    @JsonKey
    private String adcode;
    @JsonKey
    private String awardtip;
    /**
     * cnt arrives as text; Integer.parseInt throws NumberFormatException on null or non-digit
     * input, so guard before converting.
     */
    @JsonKey
    private String cnt;

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getAtid() {
        return atid;
    }

    public void setAtid(String atid) {
        this.atid = atid;
    }

    public String getAdstatus() {
        return adstatus;
    }

    public void setAdstatus(String adstatus) {
        this.adstatus = adstatus;
    }

    public String getGoins() {
        return goins;
    }

    public void setGoins(String goins) {
        this.goins = goins;
    }

    public String getCredis() {
        return credis;
    }

    public void setCredis(String credis) {
        this.credis = credis;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getAwardtip() {
        return awardtip;
    }

    public void setAwardtip(String awardtip) {
        this.awardtip = awardtip;
    }

    public String getAwardlist() {
        return awardlist;
    }

    public void setAwardlist(String awardlist) {
        this.awardlist = awardlist;
    }

}
