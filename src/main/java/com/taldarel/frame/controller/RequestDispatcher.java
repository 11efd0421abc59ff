/*
 * Forwards each request's result to the one listener given at construction, by calling success or
 * fail.
 */
package com.taldarel.frame.controller;

/**
 * Hands each request's result to its listener.
 */
public class RequestDispatcher {

    private OnRequestListener listener;

    public RequestDispatcher(OnRequestListener listener) {
        this.listener = listener;
    }

    protected void notifySuccess(Events<Enum<?>> event, Object data) {
        // With a null listener, both notifications are dropped without error.
        if (listener != null) {
            listener.success(event, data);
        }
    }

    protected void notifyFailure(Events<Enum<?>> event, Object data) {
        if (listener != null) {
            listener.fail(event, data);
        }
    }
}
