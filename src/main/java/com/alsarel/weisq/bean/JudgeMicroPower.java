/*
 * Holds one @JsonKey-tagged String, receive, unchecked, so codes outside the noted ones pass
 * through.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class JudgeMicroPower {

    // receive 0表示可以领取 6表示领取中   7表示数量为0
    @JsonKey
    private String receive;

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public String getReceive() {
        return receive;
    }
}
