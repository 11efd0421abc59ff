/*
 * Holds a cnt string, an awardlist string and a Boolean again flag with plain accessors.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class AwardOpen {
    @JsonKey
    private String cnt;
    @JsonKey
    private String awardlist;
    /**
     * Boxed Boolean, so it can be null; unboxing getAgain() straight into a boolean would then
     * throw NullPointerException.
     */
    @JsonKey
    private Boolean again;

    @Override
    public String toString() {
        return "AwardOpen [cnt=" + cnt + ", awardlist=" + awardlist + ", again=" + again + "]";
    }

    public Boolean getAgain() {
        return again;
    }

    public void setAgain(Boolean again) {
        this.again = again;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getAwardlist() {
        return awardlist;
    }

    public void setAwardlist(String awardlist) {
        this.awardlist = awardlist;
    }

}
