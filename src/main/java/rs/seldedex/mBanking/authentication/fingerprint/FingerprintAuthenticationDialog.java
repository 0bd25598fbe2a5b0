package rs.seldedex.mBanking.authentication.fingerprint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

/**
 * Asks the user to touch the fingerprint sensor. FingerprintUiHelper listens while the dialog is
 * shown and updates its icon and status text; a recognised finger closes the dialog after the
 * callback heard the success, errors go to the callback as they come.
 */
public class FingerprintAuthenticationDialog extends DialogFragment {

    private FingerprintAuthentication.AuthenticationCallback callback;
    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintUiHelper fingerprintUiHelper;

    public FingerprintAuthenticationDialog() {
    }

    public FingerprintAuthenticationDialog(FingerprintAuthentication.AuthenticationCallback callback) {
        this.callback = callback;
    }

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(getActivity());
        icon.setImageResource(R.drawable.ic_fingerprint_success);
        content.addView(icon);
        TextView status = new TextView(getActivity());
        status.setGravity(Gravity.CENTER);
        status.setText(ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION, ResourceConstants.AUTHENTICATION_TOUCH_MESSAGE));
        content.addView(status);

        fingerprintUiHelper = new FingerprintUiHelper(
                (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE),
                icon, status, new FingerprintAuthentication.AuthenticationCallback() {
                    @Override
                    public void onAuthenticated() {
                        if (callback != null) {
                            callback.onAuthenticated();
                        }
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError(String message) {
                        if (callback != null) {
                            callback.onError(message);
                        }
                    }
                });

        return new AlertDialog.Builder(getActivity())
                .setTitle(ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION, ResourceConstants.AUTHENTICATION_TITLE))
                .setView(content)
                .setNegativeButton(ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION, ResourceConstants.AUTHENTICATION_CANCEL_BUTTON),
                        (dialog, which) -> dismiss())
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fingerprintUiHelper != null) {
            fingerprintUiHelper.startListening(cryptoObject);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fingerprintUiHelper != null) {
            fingerprintUiHelper.stopListening();
        }
    }
}
