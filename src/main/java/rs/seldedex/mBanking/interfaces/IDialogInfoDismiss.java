/*
 * Dismissal callback for a dialog, in one form without a payload and one with a JSON payload.
 */
package rs.seldedex.mBanking.interfaces;

import org.json.JSONObject;

public interface IDialogInfoDismiss {
    void onDialogDismiss();

    void onDialogDismiss(JSONObject data);
}
