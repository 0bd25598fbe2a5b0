/*
 * Turns incoming push messages into system notifications along one of two paths. Marketing Cloud
 * pushes are read for a message, title and link from the data map and posted here by
 * sendNotification, whose tap target depends on whether the application has started and whether
 * the user is logged in. Every other message is packed, with its data map and any notification
 * title and body, into a PushNotificationConfiguration and handed to PushMessageResolver. The
 * resolver posts a notification whose tap opens PushMessageActivity.
 */
package rs.seldedex.mBanking.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.garmeren.mobrix.chatinfobip.helpers.MobrixChatIncomingCallService;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.Random;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.activities.LoginActivity;
import rs.seldedex.mBanking.activities.MainActivity;
import rs.seldedex.mBanking.activities.SplashScreenActivity;

import StringLookup.StringLookup;

public class MyIncomingCallService extends MobrixChatIncomingCallService {
    @Override
    public void onMessageReceivedCallback(RemoteMessage remoteMessage) {

        // The return at the end of this branch keeps a Marketing Cloud message from also reaching
        // PushMessageResolver, which would post a second notification for it.
        if (PushMessageManager.isMarketingCloudPush(remoteMessage)) {
            try {
                String message = remoteMessage.getData().get(StringLookup.get(101864));
                String title = remoteMessage.getData().get(StringLookup.get(101865));
                String link = remoteMessage.getData().get(StringLookup.get(101866));
                // A notification is posted only when both message and title are present; link may
                // be null, and then no extra is added to the tap intent.
                if (message != null && title != null) {
                    sendNotification(message, title, link);
                }
            } catch (Exception e) {
                // An exception while reading the payload or posting the notification is logged and
                // not rethrown, so the callback still returns normally.
                Log.e(StringLookup.get(101867), e.toString());
            }

            return;
        }

        // Pull off the data and notification payload values
        PushNotificationConfiguration.Builder builder = new PushNotificationConfiguration.Builder()
                .context(getApplication())
                .pushActivityClass(PushMessageActivity.class)
                .launcherActivityClass(StringLookup.get(101868))
                .icon(2131231027)
                .smallIcon(R.drawable.ic_launcher_transparent)
                .applicationId(StringLookup.get(101869))
                .data(remoteMessage.getData());
        // Title and body are set only when the message carries a notification payload; for a
        // data-only message they stay null in the configuration.
        if (remoteMessage.getNotification() != null){
            builder.body(remoteMessage.getNotification().getBody());
            builder.title(remoteMessage.getNotification().getTitle());
        }
        // resolve is static and posts the notification on the calling thread before returning.
        PushMessageResolver.resolve(builder.build());
    }


    /**
     * Picks the screen a tap opens from the application's state: SplashScreenActivity when the app
     * has not started, otherwise MainActivity for a logged-in user and LoginActivity if not. Each
     * target gets the link under the same extra key when it is non-null.
     */
    private void sendNotification(String message, String title, String link) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(StringLookup.get(101862));
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        Intent intent;
        MyApplication app = ((MyApplication) getApplication());
        if (app.isAppStarted()) {
            if (app.isLoggedIn()) {
                intent = new Intent(this, MainActivity.class);
                if (link != null) {
                    intent.putExtra(StringLookup.get(101863), link);
                }
            } else {
                intent = new Intent(this, LoginActivity.class);
                if (link != null) {
                    intent.putExtra(StringLookup.get(101863), link);
                }
            }
        } else {
            intent = new Intent(this, SplashScreenActivity.class);
            if (link != null) {
                intent.putExtra(StringLookup.get(101863), link);
            }
        }
        // REORDER_TO_FRONT brings an existing instance of the target in the task forward, and
        // SINGLE_TOP delivers the intent to an instance already on top, instead of stacking a new
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // nextInt(8999) gives 0 to 8998, so the IDs run from 1000 to 9998. If the same value is
        // drawn twice, the newer notification replaces the older one.
        int notificationId = new Random().nextInt(8999) + 1000;
        // The notification ID is also the request code, so each notification keeps its own
        // PendingIntent and its own extras, including the link.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder b = new Notification.Builder(this);
        b.setContentIntent(pendingIntent);

        b.setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(alarmSound);

        // Small logo for notification bar
        b.setSmallIcon(R.drawable.ic_launcher_transparent);

        // Big logo for notification details
        Bitmap icon = BitmapFactory.decodeResource(getResources(), 2131231027);
        b.setLargeIcon(icon);

        // Notification channels exist from Android O on, and a notification without a channel is
        // not shown there; older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            b.setChannelId(getApplicationContext().getString(R.string.default_notification_channel_id));
        }
        Notification.BigTextStyle style = new Notification.BigTextStyle(b)
                .bigText(message);
        // The BigTextStyle was created on builder b, so building through it yields the
        // notification with the full message shown when expanded.
        Notification n = style.build();
        notificationManager.notify(notificationId, n);
    }

    /**
     * On new token callback.
     *
     * @param token - the callback param string
     */
    @Override
    public void onNewTokenCallback(String token) {
        // Only logs; the new token is neither stored nor forwarded here.
        Log.d(StringLookup.get(101870), StringLookup.get(101870));
    }
}
