/*
 * Stores two @JsonKey-tagged String values, GoldIncome and RQ, with plain accessors and no checks.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class GoldcoinIncome {

    @JsonKey
    private String GoldIncome;
    @JsonKey
    private String RQ;

    public String getRQ() {
        return RQ;
    }

    public void setRQ(String rQ) {
        RQ = rQ;
    }

    public String getGoldIncome() {
        return GoldIncome;
    }

    public void setGoldIncome(String goldIncome) {
        GoldIncome = goldIncome;
    }
}
