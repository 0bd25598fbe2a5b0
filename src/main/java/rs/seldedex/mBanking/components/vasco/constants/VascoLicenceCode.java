package rs.seldedex.mBanking.components.vasco.constants;

import StringLookup.StringLookup;

public class VascoLicenceCode {
    /**
     * Not compile-time constants, so readers get the values set during class loading.
     */
    public static final String STANDARD_MTK_LICENCE = null;
    public static final String CRONTO_LICENCE = null;

    // Field values are filled in when the class is loaded
    static {
        StringLookup.register(VascoLicenceCode.class, 659);
    }
}
