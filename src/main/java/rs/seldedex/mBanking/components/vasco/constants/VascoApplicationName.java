package rs.seldedex.mBanking.components.vasco.constants;

import StringLookup.StringLookup;

public class VascoApplicationName {
    /**
     * A null initialiser is not a compile-time constant, so other classes read these fields at run
     * time.
     */
    public static final String MTK_SIGNATURE = null;
    public static final String CRONTO_SIGNATURE = null;
    public static final String MTK_OTP = null;
    public static final String CRONTO_OTP = null;

    // Field values are filled in when the class is loaded
    static {
        StringLookup.register(VascoApplicationName.class, 2077);
    }
}
