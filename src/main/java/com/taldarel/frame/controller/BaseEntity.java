package com.taldarel.frame.controller;

/**
 * Answer whose error is a plain message; subclasses hold the decoded fields.
 */
public class BaseEntity {

    public String getErrorMsg() {
        return null;
    }

    public Object getData() {
        return null;
    }
}
