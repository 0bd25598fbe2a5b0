// STAND-IN (outside code): Microblink SDK interface, told when the host activity turns upside down.
package com.microblink.view;

public interface OnActivityFlipListener {
    void onActivityFlip();
}
