package rs.seldedex.mBanking.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.IPaymentConfirmed;

/**
 * Shows an order as label/value rows, in the order the caller added them, under a title before
 * it is sent; Confirm tells the caller to go on, Cancel only closes.
 */
public class PaymentOrderConfirmationDialogGeneral extends DialogFragment {

    private LinkedHashMap<String, String> data;
    private IPaymentConfirmed callback;
    private String title;

    public PaymentOrderConfirmationDialogGeneral() {
    }

    public PaymentOrderConfirmationDialogGeneral(LinkedHashMap<String, String> data, IPaymentConfirmed callback, String title) {
        this.data = data;
        this.callback = callback;
        this.title = title;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StringBuilder message = new StringBuilder();
        if (data != null) {
            for (Map.Entry<String, String> row : data.entrySet()) {
                message.append(row.getKey()).append(": ").append(row.getValue()).append('\n');
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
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
