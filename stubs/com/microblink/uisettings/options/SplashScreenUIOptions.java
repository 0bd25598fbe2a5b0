// STAND-IN (outside code): Microblink SDK UI settings option, the layout shown while the camera starts.
package com.microblink.uisettings.options;

public interface SplashScreenUIOptions {
    void setSplashScreenLayoutResourceID(int resourceID);
}
