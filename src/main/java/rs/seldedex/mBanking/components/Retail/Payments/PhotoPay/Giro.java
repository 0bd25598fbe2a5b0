/*
 * Declares two public string constants, UTILITY_ID and ORDER_TYPE, that start null and are
 * assigned by the static block.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PhotoPay;

import StringLookup.StringLookup;

public class Giro {
    public static final String UTILITY_ID = null;
    public static final String ORDER_TYPE = null;

    // fills the string constants above
    static {
        StringLookup.initFields(Giro.class, 2199);
    }
}
