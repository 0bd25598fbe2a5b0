package rs.seldedex.mBanking.authentication.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;

// The fingerprint dialog's reports: a finger that is not recognised, then one that is, within the 1600 ms the
// failure stays on screen, gives the dialog's callers the success alone.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerprintUiHelperTest {

    @Test
    public void aFailedTouchBeforeSuccessIsNotReportedAfterIt() {
        // The dialog's icon and status line, shown in a window: their posted reports run only there.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceManager.ctx = context;
        ImageView icon = new ImageView(context);
        TextView status = new TextView(context);
        LinearLayout content = new LinearLayout(context);
        content.addView(icon);
        content.addView(status);
        context.setContentView(content);
        shadowOf(Looper.getMainLooper()).idle();
        final int[] authenticated = {0}, errors = {0};
        FingerprintUiHelper helper = new FingerprintUiHelper(null, icon, status,
                new FingerprintAuthentication.AuthenticationCallback() {
                    public void onAuthenticated() { authenticated[0]++; }
                    public void onError(String message) { errors[0]++; }
                });

        helper.onAuthenticationFailed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        helper.onAuthenticationSucceeded(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertEquals(1, authenticated[0]);
        assertEquals(0, errors[0]);
    }
}
