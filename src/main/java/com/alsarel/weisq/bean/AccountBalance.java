/*
 * Carries one account balance value, kept as a string and exposed through a plain getter and
 * setter.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class AccountBalance {
    @JsonKey
    // 剩余可用(可用金额)
    private String accountBalance;

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

}
