/*
 * STAND-IN (outside code): part of the app-shielding SDK "shield", a plain stand-in that lets MyApplication run.
 * The real SDK guards the process and reports threats; this one loads nothing and reports none.
 */
package shield;

public class ConnectionInterruptedData extends CallbackData {
    public ConnectionInterruptedData(String details) {
        super(CallbackType.CONNECTION_INTERRUPTED, details);
    }
}
