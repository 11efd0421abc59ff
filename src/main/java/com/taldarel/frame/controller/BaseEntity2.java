package com.taldarel.frame.controller;

/**
 * Answer of the form {"errorMsg":{"id","msg"},"data":...}; subclasses hold the decoded fields.
 */
public class BaseEntity2 {

    public Error getErrorMsg() {
        return null;
    }

    public Object getData() {
        return null;
    }
}
