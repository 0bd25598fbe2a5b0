/*
 * Holds public static final String names. Each is declared null and is given its value when the
 * class loads, by the static block that passes this class and the table index 552 to
 * StringLookup.initConstants.
 */
package com.cyvevex.digipass.managers.constants;

import StringLookup.StringLookup;

public class VDS_ManagerConstants {
	public final static String CHS_KEY 					= null;

	public final static String ALEA_KEY 				= null;
	public final static String XFAD_KEY 				= null;
	public final static String SERIAL_KEY				= null;
	public final static String USERID_KEY 				= null;

	public final static String APP1_CODEWORD_KEY 		= null;
	public final static String APP1_COUNTER_KEY 		= null;
	public final static String APP2_CODEWORD_KEY 		= null;
	public final static String APP2_COUNTER_KEY 		= null;

	public final static String DV_KEY_BYTE 				= null;
	public final static String ALEA_KEY_BYTE 			= null;

	public final static String AC1_DEC2_KEY 			= null;
	public final static String AC2_DEC2_KEY 			= null;

	public final static String PIN_KEY 					= null;

	public final static String ERC_DEC2_KEY 			= null;
	public final static String SV_KEY_BYTE 				= null;

	public final static String OLD_PIN_KEY 				= null;

	public final static String XERC_KEY 				= null;
	public final static String ID_KEY 					= null;
	public final static String ERC_HEX_KEY 				= null;
	public final static String SNS_KEY 					= null;
	
	
	/**
	 * SV appears under two separate fields, SV_KEY_BYTE and SV_KEY_STRING, which can hold
	 * different values, so use the one that matches the form of the data.
	 */
	public final static String SV_KEY_STRING      		= null;
	public final static String CS_SHIFT_KEY_STRING      = null; 
	public final static String VERSION_KEY            	= null;
	public final static String DEVICE_TIME_KEY          = null;

	// The actual field values are assigned at class load from a lookup table
	static {
		// Index 552 selects this class's entries, separate from the 309 used by
		// VDS_ErrorConstants.
		StringLookup.initConstants(VDS_ManagerConstants.class, 552);
	}
}
