package rs.seldedex.mBanking.events;

import StringLookup.StringLookup;

/**
 * Carries no data; the class type alone is the message.
 */
public class ProductRenameEvent extends BaseComponentEvent{
    private static final long serialVersionUID = 0L;

    // Runtime initialization hook for this class
    static {
        StringLookup.init(ProductRenameEvent.class, 2813);
    }
}
