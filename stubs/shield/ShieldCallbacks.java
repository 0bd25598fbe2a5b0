/*
 * STAND-IN (outside code): part of the app-shielding SDK "shield", a plain stand-in that lets MyApplication run.
 * The real SDK guards the process and reports threats; this one loads nothing and reports none.
 */
package shield;

import android.content.Context;

public final class ShieldCallbacks {
    private ShieldCallbacks() { }

    /** What the SDK calls when it detects a threat. */
    public interface Listener {
        void onCallback(CallbackData callbackData);
    }

    /** Keeps the listener; the stand-in detects no threat, so it is never called. */
    public static void register(Context context, Listener listener) {
    }
}
