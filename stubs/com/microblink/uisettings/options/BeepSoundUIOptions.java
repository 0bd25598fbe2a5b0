// STAND-IN (outside code): Microblink SDK UI settings option, a beep sound played on a successful scan.
package com.microblink.uisettings.options;

public interface BeepSoundUIOptions {
    void setBeepSoundResourceID(int resourceID);
}
