/*
 * Stand-in for com.okhttplib (not served): the common type of request callbacks.
 */
package com.okhttplib.callback;

public interface BaseCallback {
}
