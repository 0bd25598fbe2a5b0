// STAND-IN (outside code): Microblink SDK UI settings option, a listener for the engine's debug images.
package com.microblink.uisettings.options;

import com.microblink.image.DebugImageListener;

public interface DebugImageListenerUIOptions {
    void setDebugImageListener(DebugImageListener listener);
}
