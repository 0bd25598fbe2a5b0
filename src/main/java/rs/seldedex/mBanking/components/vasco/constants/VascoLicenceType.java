package rs.seldedex.mBanking.components.vasco.constants;

import StringLookup.StringLookup;

public class VascoLicenceType {
    /**
     * Null is no constant expression, so reads are never inlined into callers.
     */
    public static final String STANDARD_LICENCE = null;
    public static final String CRONTO_LICENCE = null;

    // Field values are filled in when the class is loaded
    static {
        StringLookup.register(VascoLicenceType.class, 2837);
    }
}
