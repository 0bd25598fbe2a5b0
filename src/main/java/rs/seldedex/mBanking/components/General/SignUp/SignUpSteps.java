package rs.seldedex.mBanking.components.General.SignUp;

import StringLookup.StringLookup;

/**
 * Step-number constants, compared with the wizard's current step, which counts from 1 in the
 * order SignUpComponent adds its steps.
 */
public final class SignUpSteps {

    public static final int BASIC_DATA = 1, ACTIVATION_CODE = 2, PIN = 3, TOKEN_LIST = 0, USER_DATA = 0;

    // Registers this class with the string lookup when it is loaded
    static {
        StringLookup.init(SignUpSteps.class, 708);
    }
}
