/*
 * Six authentication type codes, reachable by name; being assigned at runtime rather than by
 * constant expressions, they cannot serve as switch case labels.
 */
package rs.seldedex.mBanking.payment;

import lookup.StringLookup;

public class PaymentAuthenticationTypes {
    public static final String NO_AUTH = null;
    public static final String SMS = null;

    public static final String CRONTO_SGN = null;
    public static final String CRONTO_OTP = null;
    public static final String MTK_SGN = null;
    public static final String MTK_OTP = null;

    // field values are filled in at class initialisation
    static {
        StringLookup.lookup(PaymentAuthenticationTypes.class, 941);
    }
}
