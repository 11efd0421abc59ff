package com.taldarel.frame.controller;

import com.taldarel.annotation.JsonKey;

/**
 * The server's error: a non-empty id means the call failed, msg is shown to the user.
 */
public class Error {

    @JsonKey
    private String id;
    @JsonKey
    private String msg;

    public Error() {
    }

    public Error(String id, String msg) {
        this.id = id;
        this.msg = msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
