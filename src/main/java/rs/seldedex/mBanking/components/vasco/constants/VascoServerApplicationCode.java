package rs.seldedex.mBanking.components.vasco.constants;

import StringLookup.StringLookup;

public class VascoServerApplicationCode {
    /**
     * Reads go through the field at run time, not an inlined constant.
     */
    public static final String OTP = null;
    public static final String SIGNATURE = null;

    // Field values are filled in when the class is loaded
    static {
        StringLookup.register(VascoServerApplicationCode.class, 1977);
    }
}
