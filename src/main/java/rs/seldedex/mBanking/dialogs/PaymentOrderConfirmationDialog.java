package rs.seldedex.mBanking.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Iterator;

import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.IPaymentConfirmed;

/**
 * Shows the payment order (one line per value of its JSON) before it is sent; Confirm tells the
 * caller to go on, Cancel only closes.
 */
public class PaymentOrderConfirmationDialog extends DialogFragment {

    private JSONObject paymentObject;
    private IPaymentConfirmed callback;

    public PaymentOrderConfirmationDialog() {
    }

    public PaymentOrderConfirmationDialog(JSONObject paymentObject, IPaymentConfirmed callback) {
        this.paymentObject = paymentObject;
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StringBuilder message = new StringBuilder();
        if (paymentObject != null) {
            Iterator<String> keys = paymentObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                message.append(key).append(": ").append(paymentObject.opt(key)).append('\n');
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.PAYMENT_CONFIRMATION_TITLE))
                .setMessage(message.toString().trim())
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.OK), (dialog, which) -> {
                    if (callback != null) {
                        callback.onPaymentConfirmed();
                    }
                })
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.CANCEL), (dialog, which) -> dismiss())
                .create();
    }
}
