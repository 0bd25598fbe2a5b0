/*
 * Activity that only shows the handle_notification_activity layout and holds no logic of its own.
 */
package rs.seldedex.mBanking.push;

import android.app.Activity;
import android.os.Bundle;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

public class PushActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.handle_notification_activity);
	}
	

}
