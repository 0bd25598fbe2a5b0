package rs.seldedex.mBanking.events;

import StringLookup.StringLookup;

/**
 * No payload; the event type alone is the message.
 */
public class ShareProductEvent extends BaseComponentEvent{
    private static final long serialVersionUID = 0L;

    // Runtime initialization hook for this class
    static {
        StringLookup.init(ShareProductEvent.class, 2509);
    }
}
