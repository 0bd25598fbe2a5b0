package rs.seldedex.mBanking.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.activities.LoginActivity;
import rs.seldedex.mBanking.mobrix.onboarding.OnboardingEntryActivity;

// The N2B offer LoginActivity shows: one at a time, "transfer" opens onboarding for a result, "later" closes it.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class N2BDialogTest {

    @Test
    public void transferOpensOnboardingAndLaterCloses() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = host.setup().get();

        N2BDialog dialog = N2BDialog.getInstance();
        assertNotNull(dialog);
        assertNull(N2BDialog.getInstance());
        dialog.show(activity.getSupportFragmentManager(), "n2b");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.positiveButton).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OnboardingEntryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(LoginActivity.SESSION_EXPIRED, started.requestCode);

        dialog.getView().findViewById(R.id.negativeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("n2b"));
        assertNotNull(N2BDialog.getInstance());
    }
}
