/*
 * Declares a single no-argument callback, onComplete, with no return value.
 */
package com.ralvovio.demo;

public interface Callback {
    void onComplete();
}
