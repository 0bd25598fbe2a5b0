/*
 * Groups three page-type String constants, and runs StringLookup.init for this class once, when
 * the class is first loaded.
 */
package rs.seldedex.mBanking.models;

import StringLookup.StringLookup;

public class PageType {
    public static final String FLOATING_ACTION = null;
    public static final String FLOATING_MENU = null;
    public static final String FLOATING_MENU_WITH_SCROLL = null;

    static {
        StringLookup.init(PageType.class, 370);
    }
}
