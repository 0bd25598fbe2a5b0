/*
 * Payload-free event; the constructor forwards c to BaseComponentEvent, and the static block runs
 * once at class initialization.
 */
package rs.seldedex.mBanking.events;

import StringLookup.StringLookup;

public class StartMainComponent extends BaseComponentEvent
{
    private static final long serialVersionUID = 0L;

    // Runtime initialization hook for this class
    static {
        StringLookup.init(StartMainComponent.class, 1339);
    }

    public StartMainComponent(String c) {
        super(c);
    }
}
