/*
 * Holds a PR_DATE and a PrScore string pair with plain accessors and no checks.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class AddReviews {

    @JsonKey
    private String PR_DATE;
    @JsonKey
    private String PrScore;

    public String getPR_DATE() {
        return PR_DATE;
    }

    public void setPR_DATE(String PR_DATE) {
        this.PR_DATE = PR_DATE;
    }

    public String getPrScore() {
        return PrScore;
    }

    public void setPrScore(String prScore) {
        PrScore = prScore;
    }

    /**
     * Prints only PrScore, so PR_DATE never appears in printed or logged output.
     */
    @Override
    public String toString() {
        return "AddReviews [PrScore=" + PrScore + "]";
    }

}
