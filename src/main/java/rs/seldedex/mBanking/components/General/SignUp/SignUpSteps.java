package rs.seldedex.mBanking.components.General.SignUp;

import StringLookup.StringLookup;

/**
 * Step-number constants, compared with the wizard's current step.
 */
public final class SignUpSteps {

    public static final int BASIC_DATA = 0, ACTIVATION_CODE = 0, PIN = 0, TOKEN_LIST = 0, USER_DATA = 0;

    // Registers this class with the string lookup when it is loaded
    static {
        StringLookup.init(SignUpSteps.class, 708);
    }
}
