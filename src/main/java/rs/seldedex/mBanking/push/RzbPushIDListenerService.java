package rs.seldedex.mBanking.push;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import StringLookup.StringLookup;

/**
 * Service that handles Firebase Cloud Messaging (FCM) tokens.<br/>
 * When the FCM token changes, the registration service is started.
 */
public class RzbPushIDListenerService extends FirebaseMessagingService {

    /**
     * The Constant TAG.
     */
    private static final String TAG = null;
    static {
        StringLookup.init(RzbPushIDListenerService.class, 1417);
    }

    /**
     * Each new token only starts RzbPushRegistrationService; the token passed here is not used,
     * the service fetches it again.
     */
    @Override
    public void onNewToken(String token) {
        Intent intent = new Intent(this, RzbPushRegistrationService.class);
        startService(intent);
    }
}
