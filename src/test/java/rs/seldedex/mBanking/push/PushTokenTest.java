package rs.seldedex.mBanking.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A new messaging token starts the registration service, which the manifest declares.
// (A received push is not tested: MyIncomingCallService and PushMessageResolver ask getSystemService for the
// notification service by a hidden-string name, a path that stays as written.)
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTokenTest {

    @Test
    public void newTokenStartsTheRegistrationService() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(RzbPushIDListenerService.class).get().onNewToken("token-1");

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RzbPushRegistrationService.class.getName(), started.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveService(started, 0));
    }
}
