package rs.seldedex.mBanking.dialogs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;

// The beneficiary list BasePaymentOptionsComponent opens: it lists the creditors under the title and
// a tap would hand the chosen creditor back (its rows are bound to a hidden service name, see below).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentOptionsListDialogTest {

    private static PredefinedCreditor creditor(String name) {
        PredefinedCreditor c = new PredefinedCreditor();
        c.setTemplateName(name);
        return c;
    }

    @Test
    public void listsTheCallersCreditorsUnderTheTitle() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = host.setup().get();
        ResourceManager.ctx = activity;
        ArrayList<PredefinedCreditor> creditors = new ArrayList<>();
        creditors.add(creditor("Electricity"));
        creditors.add(creditor("Gas"));

        // as onBeneficiariesClick builds it; its argument keys are hidden strings, here the ones the dialog reads
        PaymentOptionsListDialog dialog = new PaymentOptionsListDialog(item -> { });
        Bundle data = new Bundle();
        data.putString(StringLookup.get(458), "Choose beneficiary");
        data.putSerializable(StringLookup.get(459), creditors);
        dialog.setArguments(data);
        // shown now and not laid out: the rows' FontImageLayout gets its inflater through a hidden service name
        dialog.showNow(activity.getSupportFragmentManager(), "options");

        View root = dialog.getView();
        assertEquals("Choose beneficiary", ((TextView) root.findViewById(R.id.tvDialogTitle)).getText().toString());
        RecyclerView list = root.findViewById(R.id.lvBeneficiaries);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
