/*
 * STAND-IN (outside code): part of the app-shielding SDK "shield", a plain stand-in that lets MyApplication run.
 * The real SDK guards the process and reports threats; this one loads nothing and reports none.
 */
package shield;

public class RootDetectedData extends CallbackData {
    public RootDetectedData(String details) {
        super(CallbackType.ROOT_DETECTED, details);
    }
}
