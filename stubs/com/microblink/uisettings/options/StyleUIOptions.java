// STAND-IN (outside code): Microblink SDK UI settings option, the style of the overlay view.
package com.microblink.uisettings.options;

public interface StyleUIOptions {
    void setOverlayViewStyle(int resId);
}
