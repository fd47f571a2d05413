/*
 * Single-method hook through which the SDK dialogs return their answer.
 */
package com.mellevex.east2westsdk.view;

/**
 * Receives a dialog's answer.
 */
public interface Callable {
    void functionrun(Object result);
}
