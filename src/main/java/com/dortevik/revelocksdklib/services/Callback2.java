/*
 * Single-method callback invoked when an operation finishes.
 */
package com.dortevik.revelocksdklib.services;

public interface Callback2 {
    void onComplete();
}
