/*
 * STAND-IN (outside code): part of the app-shielding SDK "shield", a plain stand-in that lets MyApplication run.
 * The real SDK guards the process and reports threats; this one loads nothing and reports none.
 */
package shield;

/** One callback of the SDK: its type and what it found. */
public class CallbackData {
    private final CallbackType type;
    private final String details;

    public CallbackData(CallbackType type, String details) {
        this.type = type;
        this.details = details;
    }

    public CallbackType getType() {
        return type;
    }

    public String getDetails() {
        return details;
    }
}
