package rs.seldedex.mBanking.push;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

import StringLookup.StringLookup;

/**
 * Intent service that handles Firebase Cloud Messaging (FCM) Token.
 */
public class RzbPushRegistrationService extends IntentService {

    /** The Constant AUTHORIZED_AUTHORITY. */
    private static final String AUTHORIZED_AUTHORITY = null;

    /** The Constant MAP. */
    public static final String MAP = null;

    /** The Constant TAG. */
    private static final String TAG = null;
    static {
        StringLookup.init(RzbPushRegistrationService.class, 227);
    }

    /**
     * Instantiates a new register service. Needed to be called to be able to attach one intent
     * service if the FCM TOKEN will change.
     */
    public RzbPushRegistrationService() {
        super(TAG);
    }

    /**
     * When multiple intents are sent to the same IntentService the onHandleIntent method will be
     * executed once for each Intent.
     *
     * @param intent - referencing the intent that was started
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        // getToken is asynchronous, so the listener may run after onHandleIntent has returned.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                boolean successful = task.isSuccessful();
                // Sent as the token on failure and as the status on success
                String DEFAULT_VALUE = StringLookup.get(16934);
                String TOKEN_STATUS = StringLookup.get(16935);
                String FCM_TOKEN = StringLookup.get(16936);
                String TOKEN_UPDATED = StringLookup.get(16937);
                // On failure a TOKEN_UPDATED broadcast still goes out, so receivers always get a
                // result.
                if (!successful) {
                    Log.w(TAG, StringLookup.get(16938), task.getException());
                    Intent intent = new Intent(TOKEN_UPDATED);
                    intent.putExtra(FCM_TOKEN, DEFAULT_VALUE);
                    intent.putExtra(TOKEN_STATUS, StringLookup.get(16939));
                    sendBroadcast(intent);
                    return;
                }
                // Marketing Cloud gets the token only once its push module is ready; the generic
                // ready callback does nothing.
                SFMCSdk.requestSdk(sdk -> sdk.mp(new PushModuleReadyListener() {
                    @Override
                    public void ready(PushModuleInterface pmi) {
                        pmi.getPushMessageManager().setPushToken(task.getResult());
                    }

                    @Override
                    public void ready(ModuleInterface mi) {
                    }
                }));
                // Get new Instance ID token
                String token = task.getResult();

                // Log the token
                String msg = token;
                Log.d(TAG, msg);
                // Success broadcast carries the real token under FCM_TOKEN, mirroring the failure
                // broadcast's keys.
                Intent intent = new Intent(TOKEN_UPDATED);
                intent.setPackage(getPackageName());
                intent.putExtra(FCM_TOKEN, token);
                intent.putExtra(TOKEN_STATUS, DEFAULT_VALUE);
                sendBroadcast(intent);
            }
        });
    }
}
