/*
 * Handles the tap on a notification from PushMessageResolver. It reads the NotificationMessage
 * from the intent, starts the screen that fits the message type and the app state, and closes
 * itself. Both onCreate and onNewIntent go through handlePushIntent, so a tap that reaches an
 * already open instance is handled like a fresh launch.
 */
package rs.seldedex.mBanking.push;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.activities.LoginActivity;
import rs.seldedex.mBanking.activities.MainActivity;
import rs.seldedex.mBanking.activities.SplashScreenActivity;
import rs.seldedex.mBanking.push.model.NotificationMessage;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PushMessageActivity extends AppCompatActivity {

	private DialogFragment mPushDialog;

	public static final String NOTIFICATION_MESSAGE = null;

	static {
		StringLookup.init(PushMessageActivity.class, 661);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Passing null instead of the saved state means nothing from an earlier instance is
		// restored when the activity is recreated.
		super.onCreate(null);
		Intent intent = getIntent();
		handlePushIntent(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handlePushIntent(intent);
	}


	private void handlePushIntent(Intent intent) {
		// An intent is acted on only when its action matches and its extras hold the message key;
		// otherwise nothing is started and finish is not called.
		if (intent != null && intent.getAction() != null
				&& intent.getAction().equals(StringLookup.get(22875))
				&& hasPushMessage(intent)) {

			NotificationMessage message = intent.getExtras().getParcelable(StringLookup.get(22876));
			if (message != null) {
				// Generic messages go to MainActivity or LoginActivity when the app has started,
				// or to the launcher class when it has not, and set Helper.goToKuik true.
				// Non-generic messages always go to the launcher class and set it false.
				if(message.isGenericMessage()) {
					if(((MyApplication) getApplication()).isAppStarted()) {
						if (((MyApplication) getApplication()).isLoggedIn()) {
							startActivity(createPushIntent(MainActivity.class, message, true));
							Helper.goToKuik = true;
						} else {
							startActivity(createPushIntent(LoginActivity.class, message, true));
							Helper.goToKuik = true;
						}
						// finish() runs in every branch once the target screen is started, so
						// this activity does not stay open.
						finish();
					} else {
						startActivity(createPushIntent(getLauncherClass(), message, false));
						Helper.goToKuik = true;
						finish();
					}
				} else {
					startActivity(createPushIntent(getLauncherClass(), message, false));
					Helper.goToKuik = false;
					finish();
				}
			}
		}
	}

	/**
	 * When tag is true, REORDER_TO_FRONT brings an existing instance of the target forward; when
	 * it is false, the default launch behaviour applies.
	 */
	private Intent createPushIntent(Class<?> cls, NotificationMessage message, boolean tag) {
		Intent intent = new Intent(PushMessageActivity.this, cls);
		intent.setAction(StringLookup.get(22872));
		Bundle bundle = new Bundle();
		bundle.putParcelable(StringLookup.get(22873), message);
		intent.putExtras(bundle);
		if (tag) {
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}
		return intent;
	}

	/**
	 * Loads the class named by the looked-up string by reflection and falls back to
	 * SplashScreenActivity when no such class can be found.
	 */
	private Class<?> getLauncherClass() {
		String launcher = StringLookup.get(22874);
		Class<?> launcherClass = null;
		try {
			launcherClass = Class.forName(launcher);
		} catch (ClassNotFoundException ignored) {
		}
		return launcherClass != null ? launcherClass : SplashScreenActivity.class;
	}

	private boolean hasPushMessage(Intent intent) {
		return intent.getExtras() != null && intent.getExtras().containsKey(StringLookup.get(22877));
	}

}
