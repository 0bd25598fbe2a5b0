/*
 * STAND-IN (outside code): part of the app-shielding SDK "shield", a plain stand-in that lets MyApplication run.
 * The real SDK guards the process and reports threats; this one loads nothing and reports none.
 */
package shield;

import android.app.Application;

public class ShieldApplication extends Application {
}
