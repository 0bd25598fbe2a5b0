/*
 * Holds the int result codes as public static final fields. Each field is declared with a
 * placeholder of 0, and the static block at the bottom fills in the real values when the class
 * loads, by passing this class and the table index 309 to StringLookup.initConstants. Callers
 * should rely on the values set by that block, not on the literal 0 written beside each field. The
 * class has no other behaviour.
 */
package com.cyvevex.digipass.managers.constants;

import StringLookup.StringLookup;

public class VDS_ErrorConstants {
	/**
	 * SUCCESS is written as 0 like every other code here, and its runtime value also comes from
	 * the static block, so the literal 0 does not by itself tell success apart from the other
	 * codes.
	 */
	public static final int SUCCESS = 0;
	
	//Core VDS error Codes
	public static final int WRONG_PIN = 0;
	public static final int PIN_LOCK = 0;
	public static final int REACTIVATION_LOCK = 0;
	public static final int INCORRECT_PIN_LENGTH = 0;
	public static final int WEAK_PIN= 0;
	public static final int SHORT_PIN= 0;
	public static final int CHALLENGE_MANDATORY= 0;
	public static final int ERROR_SERIAL_NUMBER = 0;
	
	/**
	 * Part 1 and part 2 of activation codes, and of reactivation codes, each have their own code,
	 * so a caller can report which part failed.
	 */
	public static final int ERROR_INVALID_ACTIVATION_CODE_PART1 = 0;	
	public static final int ERROR_INVALID_ACTIVATION_CODE_PART2 = 0;	
	public static final int ERROR_INVALID_REACTIVATION_CODE_PART1 = 0;	
	public static final int ERROR_INVALID_REACTIVATION_CODE_PART2 = 0;	
	
	public static final int CHALLENGE_CHARACTER_INVALID = 0;
	public static final int ERROR_INVALID_CHANGE_DV_KEY = 0;
	public static final int ERROR_INVALID_CHANGE_PIN = 0;
	public static final int ERROR_INCORRECT_PIN_DATA = 0;
	public static final int CHALLENGE_TOO_LONG = 0;
	public static final int ERROR_INVALID_ERC = 0;
	public static final int CRYPTO_ERROR = 0;
	/**
	 * From here through WRONG_SV_LENGTH_IN_SV, the codes ending in _IN_SV or _FROM_SV, together
	 * with SV_NULL, form one group that is tied to SV content.
	 */
	public static final int PIN_MIN_LENGTH_OUT_OF_BOUNDS_IN_SV = 0;
	public static final int APP1_RSP_RHC_TOO_LONG_IN_SV = 0;
	public static final int WRONG_APP2_RSP_RHC_LENGTH_IN_SV = 0;
	public static final int WRONG_DTF_NUMBER_IN_SV = 0;
	public static final int WRONG_FAD_LENGTH_IN_SV = 0;
	public static final int UNKOWN_FAD_LENGTH_FROM_SV = 0;	
	public static final int WRONG_APPLICATION_PENALTY_IN_SV = 0;
	public static final int WRONG_ITERATION_NUMBER_IN_SV = 0;
	public static final int WRONG_WAIT_TIME_IN_SV = 0;
	public static final int WRONG_REACTIVATION_FATAL_IN_SV = 0;
	public static final int WRONG_PIN_CHECK_IN_SV = 0;
	public static final int WRONG_PIN_TIMEOUT_VALUE_IN_SV = 0;
	public static final int WRONG_PIN_WAIT_VALUE_IN_SV = 0;
	public static final int WRONG_PIN_FATAL_VALUE_IN_SV = 0;
	public static final int WRONG_PIN_CHANGE_ALLOWED_IN_SV = 0;
	public static final int WRONG_APP2_TDS_FLAG_IN_SV = 0;
	public static final int WRONG_APP2_RSP_LNG_IN_SV = 0;
	public static final int WRONG_APP2_RHC_LNG_IN_SV = 0;
	public static final int WRONG_APP2_CHECK_DIGIT_IN_SV = 0;
	public static final int WRONG_APP1_RSP_LNG_IN_SV = 0;
	public static final int WRONG_APP1_RHC_LNG_IN_SV = 0;
	public static final int WRONG_APP1_CHECK_DIGIT_IN_SV = 0;
	public static final int WRONG_APP2_TYPE_IN_SV = 0;
	public static final int SV_NULL = 0;	
	public static final int WRONG_ONLINE_SIGNATURE_ACCESS_IN_SV = 0;
	public static final int WRONG_ONLINE_SIGNATURE_PROFILE_IN_SV = 0;	
	public static final int WRONG_ONLINE_SERVER_ACTIVATION_IN_SV = 0;
	public static final int WRONG_ONLINE_BANKING_PROFILE_IN_SV = 0;
	public static final int WRONG_ONLINE_BANKING_ACCESS_IN_SV = 0;
	public static final int WRONG_SV_LENGTH_IN_SV = 0;
	/**
	 * The codes with the FAD_MGR_ prefix form a separate group. The last one,
	 * FAD_MGR_BASIC_ACTIVATION_INTEGRITY, lacks the ERROR_ infix that the others have, so search
	 * for it by its full name.
	 */
	public static final int FAD_MGR_ERROR_ALEA_CHS_TOO_LONG = 0;
	public static final int FAD_MGR_ERROR_ALEA_LENGTH = 0;
	public static final int FAD_MGR_ERROR_XFAD_ALEA_HEXA_FORMAT = 0;
	public static final int FAD_MGR_ERROR_WRONG_FAD_LENGTH = 0;
	public static final int FAD_MGR_ERROR_FAD_SERIAL_NUMBER_INTEGRITY = 0;
	public static final int FAD_MGR_ERROR_SV_IN_FAD_INTEGRITY = 0;
	public static final int FAD_MGR_ERROR_HIGH_ACTIVATION_INTEGRITY = 0;
	public static final int FAD_MGR_ERROR_WRONG_FAD_FORMAT = 0;
	public static final int FAD_MGR_BASIC_ACTIVATION_INTEGRITY = 0;

	// The actual field values are assigned at class load from a lookup table
	static {
		// Index 309 selects the table entries for this class. VDS_ManagerConstants passes 552, so
		// each constants class keeps its own index.
		StringLookup.initConstants(VDS_ErrorConstants.class, 309);
	}
}
