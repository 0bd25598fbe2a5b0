package rs.seldedex.mBanking.events;

import StringLookup.StringLookup;

/**
 * Signal-only event with no fields of its own, built through the base no-argument constructor.
 */
public class GoToDefaultPageEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 0L;

    // Runtime initialization hook for this class
    static {
        StringLookup.init(GoToDefaultPageEvent.class, 1486);
    }
}
