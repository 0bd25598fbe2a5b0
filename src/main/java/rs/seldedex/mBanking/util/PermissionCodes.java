/*
 * Distinct integer codes, 0 to 7, that tell permission requests apart when their results come
 * back.
 */
package rs.seldedex.mBanking.util;

import StringLookup.StringLookup;

public class PermissionCodes {
	
	public static final int LOCATION_REQUEST_CODE = 1;
	public static final int STORAGE_PERMISSION_REQUEST_CODE = 2;
	public static final int CALL_PHONE_REQUEST_CODE = 3;
	public static final int STORAGE_REQUEST_CODE = 4;
	public static final int CAMERA_AND_PHONE_STATE_REQUEST_CODE = 5;
	public static final int POST_NOTIFICATION_REQUEST_CODE = 6;
	public static final int READ_PHONE_STATE_REQUEST_CODE = 7;
	public static final int RECEIVE_SMS=0;

	static {
		// Compile-time constants are inlined, so reading them from other classes does not run this
		// initializer.
		StringLookup.initialize(PermissionCodes.class, 863);
	}
	
}
