package rs.seldedex.mBanking.util;

import StringLookup.StringLookup;

public class PermissionCodes {
	
	public static final int LOCATION_REQUEST_CODE = 0;
	public static final int STORAGE_PERMISSION_REQUEST_CODE = 0;
	public static final int CALL_PHONE_REQUEST_CODE = 0;
	public static final int STORAGE_REQUEST_CODE = 0;
	public static final int CAMERA_AND_PHONE_STATE_REQUEST_CODE = 0;
	public static final int POST_NOTIFICATION_REQUEST_CODE = 0;
	public static final int READ_PHONE_STATE_REQUEST_CODE = 0;
	public static final int RECEIVE_SMS=0;

	static {
		StringLookup.initialize(PermissionCodes.class, 863);
	}
	
}
