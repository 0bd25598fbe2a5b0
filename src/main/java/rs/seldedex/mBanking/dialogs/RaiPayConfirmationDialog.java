package rs.seldedex.mBanking.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

/**
 * Shown on the login screen when the app was opened from RaiPay: tells the user that logging in
 * will link the RaiPay wallet. Cancel drops the RaiPay request, so the login goes on without it.
 */
public class RaiPayConfirmationDialog extends DialogFragment {

    public static RaiPayConfirmationDialog getInstance() {
        return new RaiPayConfirmationDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.raipay_confirmation_title)
                .setMessage(R.string.raipay_confirmation_message)
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.OK), (dialog, which) -> dismiss())
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.CANCEL), (dialog, which) -> {
                    Helper.setRaiPayRequestData(null);
                    dismiss();
                })
                .create();
    }
}
