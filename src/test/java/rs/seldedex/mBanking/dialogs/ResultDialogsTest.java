package rs.seldedex.mBanking.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.StyleableModel;

// What is shown after an order: the success dialog of the token and template screens, and the general details list.
// (TransactionResultDialog is not reached: every TransactionResult is made from the core's answer by a constructor
// that builds a SimpleDateFormat from a hidden-string pattern, a path that stays as written.)
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultDialogsTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        activity = host.setup().get();
        ResourceManager.ctx = activity;
    }

    private static Map<String, String> rows(View root, int container) {
        LinearLayout list = root.findViewById(container);
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!(list.getChildAt(i) instanceof LinearLayout) || ((LinearLayout) list.getChildAt(i)).getChildCount() != 2) continue;
            LinearLayout row = (LinearLayout) list.getChildAt(i);
            rows.put(((TextView) row.getChildAt(0)).getText().toString(), ((TextView) row.getChildAt(1)).getText().toString());
        }
        return rows;
    }

    // SuccessDialog (TokenCrontoActivationComponent, PinInput...): message and title, closing needs no payment.
    @Test
    public void successDialogShowsAndClosesWithoutAPayment() {
        SuccessDialog dialog = new SuccessDialog("Token activated", "Done");
        dialog.show(activity.getSupportFragmentManager(), "success");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Token activated", ((TextView) dialog.getView().findViewById(R.id.tvMessage)).getText().toString());
        assertEquals("Done", ((TextView) dialog.getView().findViewById(R.id.tvTitle)).getText().toString());
        dialog.getView().findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("success"));
    }

    // DetailsGeneralDialog: the title and one key/value row per entry, in list order.
    @Test
    public void detailsGeneralListsTheRowsInOrder() {
        ArrayList<StyleableModel> data = new ArrayList<>();
        data.add(new StyleableModel("IBAN", "RS35 0001", null, null));
        data.add(new StyleableModel("Owner", "Ana", null, null));
        Bundle args = new Bundle();
        args.putString(StringLookup.get(17601), "Account");
        args.putSerializable(StringLookup.get(17605), data);
        DetailsGeneralDialog dialog = new DetailsGeneralDialog();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "details");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Account", ((TextView) dialog.getView().findViewById(R.id.tvDialogTitle)).getText().toString());
        Map<String, String> rows = rows(dialog.getView(), R.id.llDetailsContainer);
        assertEquals("[IBAN, Owner]", rows.keySet().toString());
        assertEquals("Ana", rows.get("Owner"));
    }
}
