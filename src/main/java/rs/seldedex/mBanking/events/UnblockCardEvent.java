package rs.seldedex.mBanking.events;

import StringLookup.StringLookup;

/**
 * No payload or constructor, so the base no-argument constructor is used.
 */
public class UnblockCardEvent extends BaseComponentEvent{
    private static final long serialVersionUID = 0L;

    // Runtime initialization hook for this class
    static {
        StringLookup.init(UnblockCardEvent.class, 2008);
    }
}
