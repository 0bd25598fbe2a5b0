package rs.seldedex.mBanking.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Payments.FormPaymentExecutionComponent.PaymentConfirmationDialog;
import rs.seldedex.mBanking.models.RaiPayRequestData;
import rs.seldedex.mBanking.payment.plugins.SmsAuthenticationPlugin;
import rs.seldedex.mBanking.util.Helper;

// The confirmations shown before an order goes out (payment order, corporate order, SMS code) and the RaiPay
// hand-off question on the login screen.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmationDialogsTest {

    private static <T extends FragmentActivity> T host(Class<T> type) {
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type);
        c.get().setTheme(R.style.AppTheme);
        T activity = c.setup().get();
        ResourceManager.ctx = activity;
        return activity;
    }

    private static AlertDialog shown(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(fragment);
        return (AlertDialog) fragment.getDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void clear() {
        Helper.setRaiPayRequestData(null);
    }

    // Helper.showPaymentConfirmationDialog: one line per order value; OK goes on, Cancel only closes.
    @Test
    public void paymentOrderConfirmationListsTheOrderAndConfirms() throws Exception {
        FragmentActivity activity = host(FragmentActivity.class);
        int[] confirmed = {0};
        Helper.showPaymentConfirmationDialog(activity, new JSONObject().put("amount", "12.50").put("payee", "Water Co"),
                () -> confirmed[0]++);
        AlertDialog dialog = shown(activity, StringLookup.get(39505));
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.contains("amount: 12.50") && message.contains("payee: Water Co"));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, confirmed[0]);

        Helper.showPaymentConfirmationDialog(activity, new JSONObject().put("amount", "1"), () -> confirmed[0]++);
        click(shown(activity, StringLookup.get(39505)), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, confirmed[0]);
    }

    // The corporate order components' confirmation: the rows in the order they were added, under the title.
    @Test
    public void generalConfirmationKeepsTheRowOrder() {
        FragmentActivity activity = host(FragmentActivity.class);
        LinkedHashMap<String, String> rows = new LinkedHashMap<>();
        rows.put("Debit account", "RS35-0001");
        rows.put("Amount", "300.00");
        rows.put("Beneficiary", "ACME");
        boolean[] confirmed = new boolean[1];
        new PaymentOrderConfirmationDialogGeneral(rows, () -> confirmed[0] = true, "Domestic order")
                .show(activity.getSupportFragmentManager(), "confirm");
        AlertDialog dialog = shown(activity, "confirm");
        assertEquals("Domestic order", shadowOf(dialog).getTitle().toString());
        assertEquals("Debit account: RS35-0001\nAmount: 300.00\nBeneficiary: ACME", shadowOf(dialog).getMessage().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(confirmed[0]);
    }

    // A payment order's confirmation that the system re-creates (rotation) has lost its rows and its answer: it
    // closes instead of taking the screen down.
    @Test
    public void recreatedPaymentConfirmationCloses() throws Exception {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(R.style.AppTheme);
        ResourceManager.ctx = c.setup().get();
        // no rows: a row's label font is an asset named by a hidden string
        PaymentConfirmationDialog confirmation = new PaymentConfirmationDialog(new LinkedHashMap<>(), () -> {});
        Bundle arguments = new Bundle();
        arguments.putString(StringLookup.lookup(37198), new JSONObject().put(StringLookup.lookup(37202), "Current").toString());
        confirmation.setArguments(arguments);
        confirmation.show(c.get().getFragmentManager(), "confirm");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(c.get().getFragmentManager().findFragmentByTag("confirm"));

        FragmentActivity recreated = c.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(recreated.getFragmentManager().findFragmentByTag("confirm"));
    }

    // The SMS plug-in asks for the code: an entered code reaches the payment's input listener, an empty one does not.
    @Test
    public void smsCodeGoesToThePaymentOnlyWhenEntered() throws Exception {
        AppCompatActivity activity = host(AppCompatActivity.class);
        List<JSONObject> inputs = new ArrayList<>();
        SmsAuthenticationPlugin plugin = (SmsAuthenticationPlugin) SmsAuthenticationPlugin.builder().context(activity).build();
        plugin.registerInputResultListener(inputs::add);

        plugin.authenticate(new JSONObject().put("order", 1));
        AlertDialog dialog = shown(activity, lookup.StringLookup.get(69923));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(inputs.isEmpty());

        plugin.authenticate(new JSONObject().put("order", 2));
        dialog = shown(activity, lookup.StringLookup.get(69923));
        EditText code = (EditText) shadowOf(dialog).getView();
        code.setText(" 482913 ");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, inputs.size());
        assertEquals("482913", inputs.get(0).getString(lookup.StringLookup.get(69924)));
        assertTrue(inputs.get(0).getString(lookup.StringLookup.get(69925)).matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d"));
    }

    // PinLoginComponent asks once when RaiPay opened the app: OK keeps the wallet request, Cancel drops it.
    @Test
    public void raiPayCancelDropsTheRequest() {
        FragmentActivity activity = host(FragmentActivity.class);
        RaiPayRequestData request = new RaiPayRequestData("wallet-1", "aiid", "ctrl", "act", "method");
        Helper.setRaiPayRequestData(request);

        RaiPayConfirmationDialog.getInstance().show(activity.getSupportFragmentManager(), "raipay");
        AlertDialog dialog = shown(activity, "raipay");
        assertEquals(activity.getString(R.string.raipay_confirmation_message), shadowOf(dialog).getMessage().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(request, Helper.getRaiPayRequestData());

        RaiPayConfirmationDialog.getInstance().show(activity.getSupportFragmentManager(), "raipay2");
        click(shown(activity, "raipay2"), DialogInterface.BUTTON_NEGATIVE);
        assertNull(Helper.getRaiPayRequestData());
        assertFalse(dialog.isShowing());
    }
}
