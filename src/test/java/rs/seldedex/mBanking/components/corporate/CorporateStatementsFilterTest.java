package rs.seldedex.mBanking.components.corporate;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.Corporate.Accounts.AccountStatements.dialog.StatementsFilterDialog;

// The statements filter that the corporate statements screen opens with its range. The dialog's own onCreate builds
// its date format from a hidden pattern, so the dialog is attached without it and its view set up as onViewCreated does.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorporateStatementsFilterTest {

    // With no range yet and no date chosen, the filter sends no dates, not the fields' placeholder labels.
    @Test public void confirmingWithoutDatesSendsNoDates() {
        FragmentActivity activity = ComponentHost.activity();
        String[] got = { "unset", "unset" };
        StatementsFilterDialog dialog = StatementsFilterDialog.getInstance(null, null, (from, to) -> { got[0] = from; got[1] = to; });
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "filter").setMaxLifecycle(dialog, Lifecycle.State.INITIALIZED).commitNow();
        View view = activity.getLayoutInflater().inflate(R.layout.fragment_dialog_statements_filter_layout, null);
        ReflectionHelpers.callInstanceMethod(dialog, "initUI", ReflectionHelpers.ClassParameter.from(View.class, view));
        view.findViewById(R.id.confirmButton).performClick();
        assertArrayEquals(new String[] { null, null }, got);
    }
}
