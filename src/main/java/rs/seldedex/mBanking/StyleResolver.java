/*
 * Style constants; loading the class registers it with StringLookup.
 */
package rs.seldedex.mBanking;

import shield.StringLookup;

public class StyleResolver {
    public static final String DEFAULT_FONT_TYPEFACE = null;
    public static final int APP_THEME = 0;

    static {
        StringLookup.init(StyleResolver.class, 412);
    }
}
