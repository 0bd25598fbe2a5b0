package rs.seldedex.mBanking.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import de.greenrobot.event.EventBus;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.LogoutEvent;

// The error dialog Helper.showErrorDialog shows, and the blocking core error whose only way out is a logout.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorDialogsTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        activity = host.setup().get();
        ResourceManager.ctx = activity;
    }

    @Test
    public void errorDialogShowsTheMessageAndCloses() {
        // as Helper.showErrorDialog builds it; its argument key is a hidden string, here the one the dialog reads
        ErrorDialog dialog = new ErrorDialog();
        Bundle args = new Bundle();
        args.putString(StringLookup.get(10646), "Insufficient funds");
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "error");
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        assertEquals("Insufficient funds", ((TextView) root.findViewById(R.id.tvMessage)).getText().toString());
        root.findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("error"));
    }

    public static class LogoutListener {
        public LogoutEvent received;
        public void onEvent(LogoutEvent event) { received = event; }
    }

    private final LogoutListener listener = new LogoutListener();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void coreErrorIsSingleAndItsButtonLogsOut() {
        EventBus.getDefault().register(listener);
        CoreErrorDialog dialog = CoreErrorDialog.getInstance();
        assertNotNull(dialog);
        assertNull(CoreErrorDialog.getInstance());
        dialog.show(activity.getSupportFragmentManager(), "core");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.coreErrorButton).performClick();
        assertNotNull(listener.received);
        assertEquals(4, listener.received.getReason());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // once the dialog is gone, the next core error can show again
        assertNotNull(CoreErrorDialog.getInstance());
    }
}
