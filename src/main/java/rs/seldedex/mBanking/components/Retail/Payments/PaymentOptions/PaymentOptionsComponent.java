/*
 * Extends the shared payment-options component so that, once the creditor list is shown, a
 * beneficiary is preselected from the event action data, using the shared presenter
 * implementation.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.General.Payments.PaymentOptions.BasePaymentOptionsComponent;
import rs.seldedex.mBanking.components.General.Payments.PaymentOptions.BasePaymentOptionsPresenterImpl;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;

import StringLookup.Strings;

public class PaymentOptionsComponent extends BasePaymentOptionsComponent {

    @Override
    public rs.seldedex.mBanking.components.General.Payments.PaymentOptions.PaymentOptionsPresenter createPresenter() {
        return new BasePaymentOptionsPresenterImpl();
    }

    @Override
    public void showCreditors(ArrayList<PredefinedCreditor> creditorsList) {
        // Lookup key searched for in each element of the event action data.
        String extKey = Strings.get(12346);
        super.showCreditors(creditorsList);

        if (getEventActionData() != null) {

            try {
                // Default beneficiary value, used when no element carries the key.
                String bk = Strings.get(12347);
                JSONArray iData = new JSONArray(getEventActionData());
                // Every element is scanned, so when several carry the key the last one wins.
                for (int i = 0; i < iData.length(); i++) {
                    JSONObject k = iData.getJSONObject(i);
                    if (k.has(extKey)) {
                        bk = k.getString(extKey);
                    }
                }
               // A JSON error anywhere in the parsing skips this call, so nothing is preselected.
               setPreselectedBeneficiary(bk);
            } catch (JSONException ignored) {
            }
        }
    }
}
