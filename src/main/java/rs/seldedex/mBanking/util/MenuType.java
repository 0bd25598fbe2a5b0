package rs.seldedex.mBanking.util;

import StringLookup.StringLookup;

public class MenuType {

    /**
     * These are assigned in the static block below, so read them only through the class.
     */
    public static String
                SIDEMENU,
                SIDEMENU_EXTENDED,
                NONE,
                TAB_BAR,
                MATERIAL_TAB_MENU,
                SLIDING_UP_MENU;

    static {
        // assigns the static string fields of this class
        StringLookup.fillStaticFields(MenuType.class, 506);
    }

}
