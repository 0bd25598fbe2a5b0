// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.utils.syswrap;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Display;

import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

/** The system DisplayManager behind one object. */
@Injectable
public class DisplayManagerWrapper {
    private final DisplayManager manager;

    @Inject
    public DisplayManagerWrapper(Context context) {
        this.manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    public void registerDisplayListener(DisplayManager.DisplayListener listener, Handler handler) {
        if (manager != null) {
            manager.registerDisplayListener(listener, handler);
        }
    }

    public void unregisterDisplayListener(DisplayManager.DisplayListener listener) {
        if (manager != null) {
            manager.unregisterDisplayListener(listener);
        }
    }

    public Display[] getDisplays() {
        return manager == null ? new Display[0] : manager.getDisplays();
    }
}
