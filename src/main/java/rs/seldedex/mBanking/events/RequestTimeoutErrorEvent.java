/*
 * Payload-free event; the constructor forwards c to BaseComponentEvent, and the static block runs
 * once when the class is initialized.
 */
package rs.seldedex.mBanking.events;

import StringLookup.StringLookup;

public class RequestTimeoutErrorEvent extends BaseComponentEvent{
    private static final long serialVersionUID = 0L;

    // Runtime initialization hook for this class
    static {
        StringLookup.init(RequestTimeoutErrorEvent.class, 2588);
    }

    public RequestTimeoutErrorEvent(String c) {
        super(c);
    }

}
