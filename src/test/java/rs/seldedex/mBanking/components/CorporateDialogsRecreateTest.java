package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Corporate.Accounts.AccountStatements.dialog.AccountStatementsDetailsDialog;
import rs.seldedex.mBanking.components.Corporate.MessageHub.dialog.FilterMessageDialog;
import rs.seldedex.mBanking.components.Corporate.MessageHub.dialog.MessagePreviewDialog;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.dialog.TrackPaymentDialog;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.TrackPaymentData;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.dialog.PendingAuthorizationOrdersDialog;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.dialog.PendingAuthorizationOrdersFilterDialog;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.dialog.PendingAuthorizationSignaturesDialog;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.model.Signature;
import rs.seldedex.mBanking.components.Corporate.Payments.Templates.EditTemplateDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.vasco.VascoPinConfirmationDialog;
import rs.seldedex.mBanking.interfaces.IFilteredMessages;
import rs.seldedex.mBanking.models.MessageHub;

// Corporate dialogs that the system restores after it killed the process have lost what their caller gave them:
// they close instead of taking the screen down. The dialog is saved before it is laid out in the first host, as
// laying it out reads date patterns, colours or a service name from hidden strings, which the tokens can't be.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorporateDialogsRecreateTest {

    /** Saves the first host with its dialog and starts a new host from that state, as the system does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T restore(ActivityController<T> first) {
        Bundle state = new Bundle();
        first.saveInstanceState(state);
        ActivityController<T> next = Robolectric.buildActivity((Class<T>) first.get().getClass());
        next.get().setTheme(R.style.AppTheme);
        ResourceManager.ctx = next.get();
        T activity = next.setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A host not yet created: a framework dialog added now is kept, but not laid out. */
    static ActivityController<Activity> frameworkHost(android.app.DialogFragment dialog) {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class);
        dialog.show(c.get().getFragmentManager(), "dialog");
        c.get().getFragmentManager().executePendingTransactions();
        return c;
    }

    /** A created host: a dialog added now is created, but not laid out. */
    static ActivityController<FragmentActivity> host(androidx.fragment.app.DialogFragment dialog) {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(R.style.AppTheme);
        dialog.show(c.create().get().getSupportFragmentManager(), "dialog");
        c.get().getSupportFragmentManager().executePendingTransactions();
        return c;
    }

    @Test
    public void restoredAccountStatementDetailsClose() {
        Activity activity = restore(frameworkHost(new AccountStatementsDetailsDialog(new TransactionsEntry())));
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void restoredEditTemplateCloses() {
        Activity activity = restore(frameworkHost(new EditTemplateDialog(new ArrayList<>(), null)));
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void restoredTrackPaymentCloses() {
        ActivityController<FragmentActivity> first = host(TrackPaymentDialog.getInstance(new TrackPaymentData()));
        TrackPaymentDialog.getInstance(null); // the killed process took the static data with it
        assertNull(restore(first).getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void restoredSignaturesClose() {
        ArrayList<Signature> signatures = new ArrayList<>();
        signatures.add(new Signature("Ana", "1", "token", "42", "01.02.2024", "signed", true));
        ActivityController<FragmentActivity> first = host(PendingAuthorizationSignaturesDialog.getInstance("Package 1", signatures));
        PendingAuthorizationSignaturesDialog.getInstance(null, null); // the killed process took the static list with it
        assertNull(restore(first).getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void restoredMessageHubDialogsClose() {
        List<MessageHub> thread = new ArrayList<>();
        thread.add(new MessageHub());
        Activity activity = restore(frameworkHost(new MessagePreviewDialog(RuntimeEnvironment.getApplication(), thread, "T-1", false)));
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        activity = restore(frameworkHost(new FilterMessageDialog(RuntimeEnvironment.getApplication(), new IFilteredMessages() {
            public void onFilteredMessages(String s, int i, String f, String t) { }
            public void onFilteredArchivedMessages(String s, int i, String f, String t) { }
        }, new JSONArray(), new JSONArray(), true, 1)));
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
    }

    // Closed with the back key, the message preview no longer takes attachment events.
    @Test
    public void messagePreviewClosedByBackLeavesTheEventBus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceManager.ctx = activity;
        MessageHub message = new MessageHub();
        message.setCanReply(false);
        MessagePreviewDialog dialog = new MessagePreviewDialog(activity, new ArrayList<>(List.of(message)), "T-1", true);
        dialog.show(activity.getFragmentManager(), "dialog");
        activity.getFragmentManager().executePendingTransactions();
        dialog.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(EventBus.getDefault().isRegistered(dialog));
    }

    @Test
    public void restoredPendingOrdersAndTheirFilterClose() {
        ActivityController<FragmentActivity> first = host(PendingAuthorizationOrdersDialog.getInstance(new ArrayList<>(), "All", "All", (status, type) -> { }, null));
        PendingAuthorizationOrdersDialog.getInstance(null, null, null, null, null); // the killed process took the static list with it
        assertNull(restore(first).getSupportFragmentManager().findFragmentByTag("dialog"));
        first = host(PendingAuthorizationOrdersFilterDialog.getInstance("All", "All", (status, type) -> { }));
        PendingAuthorizationOrdersFilterDialog.getInstance(null, null, null); // and the static callback
        assertNull(restore(first).getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void restoredTokenPinConfirmationCloses() {
        ActivityController<FragmentActivity> first = host(new VascoPinConfirmationDialog(null, otp -> { }));
        assertNull(restore(first).getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
