package rs.seldedex.mBanking.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import strings.StringLookup;

/**
 * Tells the user once about the fraud-protection service that runs in the app. Confirming stores
 * the flag LoginActivity reads, so the dialog is not offered again. Through getInstance, at most
 * one instance exists at a time.
 */
public class DortevikDialog extends DialogFragment {

    public static boolean dortevikDialogExists;

    /**
     * Null while an earlier instance is not destroyed.
     */
    public static DortevikDialog getInstance() {
        if (!dortevikDialogExists) {
            dortevikDialogExists = true;
            return new DortevikDialog();
        }
        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dortevik_dialog_title)
                .setMessage(R.string.dortevik_dialog_message)
                .setPositiveButton(R.string.dialogOK, (dialog, which) -> {
                    // Same preferences and key that LoginActivity reads before showing the dialog.
                    SharedPreferences preferences = requireContext().getSharedPreferences(StringLookup.lookup(88164), Context.MODE_PRIVATE);
                    preferences.edit().putBoolean(StringLookup.lookup(88166), true).apply();
                    dismiss();
                })
                .create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dortevikDialogExists = false;
    }
}
