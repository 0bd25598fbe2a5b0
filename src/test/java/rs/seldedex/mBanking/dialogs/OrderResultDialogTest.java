package rs.seldedex.mBanking.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

// The order result a corporate payment component shows: its reference and message, and closing it tells the payment.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderResultDialogTest {

    @Test
    public void showsTheResultAndClosingCompletesThePayment() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = host.setup().get();
        ResourceManager.ctx = activity;
        boolean[] completed = new boolean[1];

        // as DomesticFreeOrderCorporateComponent shows it
        OrderResultDialog dialog = new OrderResultDialog("Reference 0042", "Order sent", () -> completed[0] = true);
        dialog.show(activity.getSupportFragmentManager(), "result");
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        assertEquals("Reference 0042", ((TextView) root.findViewById(R.id.tvMessage)).getText().toString());
        TextView title = root.findViewById(R.id.tvTitle);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Order sent", title.getText().toString());

        root.findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(completed[0]);
    }
}
