package rs.seldedex.mBanking.push;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import StringLookup.StringLookup;

/**
 * Utility class that checks if the user has installed the Google Play services.
 */

public class PushUtils {

    /** The Constant TAG. */
    private static final String TAG = null;
    static {
        StringLookup.init(PushUtils.class, 966);
    }

    /**
     * Check if the device has installed the Google Play services and, if it doesn't and the error
     * is resolvable by the user, displays the Google Play services error dialog.
     *
     * @param activity the activity to be informed/resumed in the update activity response
     * @return true if the device contains an updated version of Google Play services
     */
    public static boolean checkInstalledPlayServices(final Activity activity) {

        // Any status other than SUCCESS returns false, whether or not a dialog was shown.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                // 9000 is the request code handed back to the activity's result handling when the
                // dialog closes.
                googleAPI.getErrorDialog(activity, result, 9000).show();
            }
            return false;
        }
        return true;
    }
}
