package com.taldarel.frame.controller;

/**
 * Tags a request, so that the listener can tell which call answered.
 */
public class Events<T> {

    public T type;

    public Events(T type) {
        this.type = type;
    }
}
