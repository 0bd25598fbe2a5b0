/*
 * Posts a system notification built from a PushNotificationConfiguration. resolve copies each data
 * entry into a MessageData and wraps these, with title and body, in a NotificationMessage. It puts
 * that parcel and the launcher class name into an intent for the configured push activity, which a
 * tap on the notification starts. Two private helpers scan ActivityManager's running processes to
 * tell whether the app is in the foreground or running at all.
 */
package rs.seldedex.mBanking.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rs.seldedex.mBanking.push.model.MessageData;
import rs.seldedex.mBanking.push.model.NotificationMessage;

import StringLookup.StringLookup;

public class PushMessageResolver {

	/**
	 * Receive Push Notification from our server contains data and notification payload.
	 *
	 * @param configuration - the push configuration
	 */
	public static void resolve(final PushNotificationConfiguration configuration) {

		// Pull off the data payload values
		ArrayList<MessageData> messageDatas = new ArrayList<>();
		// A null or empty data map leaves the list empty, so the message is still created from
		// title and body alone.
		if (configuration.getData() != null && configuration.getData().size() > 0) {
			for (Map.Entry<String, String> pair : configuration.getData().entrySet()) {
				messageDatas.add(MessageData.create(pair.getKey(), pair.getValue()));
			}
		}

		// Title and body are null here when the push had no notification payload.
		NotificationMessage notificationMessage = NotificationMessage.create(configuration.getTitle(), configuration.getBody(), messageDatas);

		NotificationManager notificationManager = (NotificationManager) configuration.getContext().getSystemService(StringLookup.get(86479));
		Intent repliedIntent = new Intent(configuration.getContext(), configuration.getPushActivityClass());
		repliedIntent.setAction(StringLookup.get(86480));
		Bundle extras = new Bundle();
		extras.putParcelable(StringLookup.get(86481), notificationMessage);
		extras.putString(StringLookup.get(86482), configuration.getLauncherActivityClass());
		repliedIntent.putExtras(extras);
		repliedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// The request code is the current time cast to int, keeping its low 32 bits. Notifications
		// posted in different milliseconds therefore get separate PendingIntents, and
		// FLAG_UPDATE_CURRENT does not overwrite an earlier one's extras.
		PendingIntent replyPendingIntent = PendingIntent.getActivity(configuration.getContext(), (int) System.currentTimeMillis(), repliedIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// DEFAULT_ALL asks for the default sound, vibration and lights. PRIORITY_MAX sets the
		// priority used before channels existed.
		Notification.Builder builder = new Notification.Builder(configuration.getContext())
				.setAutoCancel(true)
				.setContentIntent(replyPendingIntent)
				.setDefaults(Notification.DEFAULT_ALL)
				.setPriority(Notification.PRIORITY_MAX);

		builder.setContentText(notificationMessage.getMessage()).setContentTitle(notificationMessage.getTitle());
		Notification.BigTextStyle style = new Notification.BigTextStyle(builder)
				.bigText(notificationMessage.getMessage());
		builder.setStyle(style);
		// getIcon is a drawable resource ID. If it cannot be decoded, decodeResource returns null
		// and the notification gets no large icon.
		Bitmap largeIcon = BitmapFactory.decodeResource(configuration.getContext().getResources(), configuration.getIcon());
		builder.setLargeIcon(largeIcon);
		builder.setSmallIcon(configuration.getSmallIcon());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder.setChannelId(configuration.getContext().getString(R.string.default_notification_channel_id));
		}
		// Uses a random ID from 1000 to 9998 that is independent of the request code. A repeated
		// draw replaces the earlier notification that has the same ID.
		notificationManager.notify(new Random().nextInt(8999) + 1000, builder.build());
	}

	/**
	 * Starts from true and turns false when any process at foreground importance lists this
	 * package among its packages.
	 */
	private static boolean isAppInBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(StringLookup.get(86477));
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
		boolean isInBackground = true;
		for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
			if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				for (String activeProcess : processInfo.pkgList) {
					if (activeProcess.equals(context.getPackageName())) {
						isInBackground = false;
					}
				}
			}
		}
		return isInBackground;
	}

	/**
	 * Matches each process name against the configured application ID; a null process list counts
	 * as not running.
	 */
	private static boolean isAppRunning(PushNotificationConfiguration configuration) {
		ActivityManager manager = (ActivityManager) configuration.getContext().getSystemService(StringLookup.get(86478));
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
		if (runningProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
				if (processInfo.processName.equals(configuration.getApplicationId())) {
					return true;
				}
			}
		}
		return false;
	}

}
