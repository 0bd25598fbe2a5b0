/*
 * Payload-free event; its constructor forwards c to BaseComponentEvent, and the static block runs
 * once on class initialization.
 */
package rs.seldedex.mBanking.events;

import StringLookup.StringLookup;

public class UnauthorisedAccessEvent extends BaseComponentEvent
{
    private static final long serialVersionUID = 0L;

    // Runtime initialization hook for this class
    static {
        StringLookup.init(UnauthorisedAccessEvent.class, 2168);
    }

    public UnauthorisedAccessEvent(String c)
    {
        super(c);
    }
}
