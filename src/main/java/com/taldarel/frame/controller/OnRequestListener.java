/*
 * Callbacks that receive a request's outcome, tagged by the event that sent it.
 */
package com.taldarel.frame.controller;

public interface OnRequestListener {

    void success(Events<Enum<?>> event, Object data);

    void fail(Events<Enum<?>> event, Object data);
}
