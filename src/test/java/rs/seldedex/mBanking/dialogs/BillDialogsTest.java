package rs.seldedex.mBanking.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.models.TreasuryData;

// Add bill (from AddBillComponent) and edit bill (from PaymentBillSubscriptionsComponent): both show the
// utility, and Continue hands the entered bill back to the component before closing.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillDialogsTest {

    private Activity activity;
    private Bundle[] handedBack;

    @Before
    public void setUp() {
        org.robolectric.android.controller.ActivityController<Activity> host = Robolectric.buildActivity(Activity.class);
        host.get().setTheme(R.style.AppTheme);
        activity = host.setup().get();
        ResourceManager.ctx = activity;
        handedBack = new Bundle[1];
    }

    private View show(android.app.DialogFragment dialog) {
        // the components show these on the activity's platform FragmentManager
        dialog.show(activity.getFragmentManager(), "bill");
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    private static void type(View root, int id, String text) {
        ((LabelEditText) root.findViewById(id)).getEditText().setText(text);
    }

    @Test
    public void addBillShowsTheUtilityAndHandsTheNewBillBack() {
        TreasuryData utility = new TreasuryData();
        utility.setUtilityId("17");
        utility.setUtilityName("City Water");
        AddBillDialog dialog = new AddBillDialog(utility, 2, bundle -> handedBack[0] = bundle);
        View root = show(dialog);

        assertEquals("City Water", ((TextView) root.findViewById(R.id.tvName)).getText().toString());
        type(root, R.id.etName, "Home water");
        type(root, R.id.etFirstField, "55-123");
        root.findViewById(R.id.tvContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("17", handedBack[0].getString(StringLookup.get(20779)));
        assertEquals("Home water", handedBack[0].getString(StringLookup.get(20780)));
        assertEquals("55-123", handedBack[0].getString(StringLookup.get(20781)));
        assertNull(activity.getFragmentManager().findFragmentByTag("bill"));
    }

    @Test
    public void editBillPrefillsTheSubscriptionAndHandsBackOldAndNewValues() {
        PaymentBillSubscription subscription = new PaymentBillSubscription(new java.util.HashMap<>());
        subscription.setUtilityId("17");
        subscription.setUtilityName("City Water");
        subscription.setUtilitySubscriberName("Home water");
        subscription.setUtilitySubscriberReference("55-123");
        subscription.setSubscriptionID("S-9");
        EditBillDialog dialog = new EditBillDialog(subscription, 0, bundle -> handedBack[0] = bundle);
        View root = show(dialog);

        assertEquals("Home water", ((LabelEditText) root.findViewById(R.id.etName)).getEditText().getText().toString());
        assertEquals("55-123", ((LabelEditText) root.findViewById(R.id.etFirstField)).getEditText().getText().toString());
        type(root, R.id.etFirstField, "55-999");
        root.findViewById(R.id.tvContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("55-123", handedBack[0].getString(StringLookup.get(13370)));
        assertEquals("55-999", handedBack[0].getString(StringLookup.get(13373)));
        assertEquals("S-9", handedBack[0].getString(StringLookup.get(13374)));
        assertNull(activity.getFragmentManager().findFragmentByTag("bill"));
    }
}
