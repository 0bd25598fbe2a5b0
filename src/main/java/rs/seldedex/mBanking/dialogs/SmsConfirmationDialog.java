package rs.seldedex.mBanking.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.ISmsEntered;

/**
 * Asks for the code that the bank sent by SMS to confirm an order. The order data is kept for
 * the caller; a confirmed code goes to the listener with the time it was entered.
 */
public class SmsConfirmationDialog extends DialogFragment {

    private final JSONObject orderData;
    private final ISmsEntered listener;

    public SmsConfirmationDialog(JSONObject orderData, ISmsEntered listener) {
        this.orderData = orderData;
        this.listener = listener;
    }

    public JSONObject getOrderData() {
        return orderData;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText etCode = new EditText(getActivity());
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCode.setHint(R.string.sms_code_hint);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sms_confirmation_title)
                .setView(etCode)
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.OK), (dialog, which) -> {
                    String code = etCode.getText().toString().trim();
                    if (listener != null && !code.isEmpty()) {
                        listener.onSmsEntered(code, new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US).format(new Date()));
                    }
                })
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.CANCEL), (dialog, which) -> dismiss())
                .create();
    }
}
