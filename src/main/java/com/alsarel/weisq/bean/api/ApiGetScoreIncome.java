/*
 * Wraps a ScoreIncome payload and an Error, both marked @JsonKey, behind getters that override
 * BaseEntity2 and setters that store the given values.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.ScoreIncome;

public class ApiGetScoreIncome extends BaseEntity2 {

    @JsonKey
    private Error errorMsg;
    /**
     * Stays null until setData is called with a value.
     */
    @JsonKey
    private ScoreIncome data;

    @Override
    public Error getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(Error value) {
        this.errorMsg = value;
    }

    @Override
    public ScoreIncome getData() {
        return this.data;
    }

    public void setData(ScoreIncome data) {
        this.data = data;
    }
}
