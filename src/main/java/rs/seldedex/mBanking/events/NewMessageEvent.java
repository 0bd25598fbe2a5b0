package rs.seldedex.mBanking.events;

import StringLookup.StringLookup;

/**
 * No fields or constructor of its own, so it is created through the base no-argument constructor.
 */
public class NewMessageEvent extends BaseComponentEvent
{
    private static final long serialVersionUID = 0L;

    // Runtime initialization hook for this class
    static {
        StringLookup.init(NewMessageEvent.class, 2143);
    }
}
