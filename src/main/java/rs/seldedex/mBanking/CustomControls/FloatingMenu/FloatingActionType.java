package rs.seldedex.mBanking.CustomControls.FloatingMenu;

import StringLookup.StringLookup;

/**
 * Holds the action type names that a tapped floating button's action meta property is compared
 * against.
 */
public class FloatingActionType {
    public static String FLOATING_ACTION_EVENT;
    public static String FLOATING_ACTION_PAGE_LINK;

    // static string fields are filled in at class load time
    static {
        StringLookup.fillStaticFields(FloatingActionType.class, 224);
    }
}
