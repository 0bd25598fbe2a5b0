/*
 * Payment-options screen component that, after creditors are shown, preselects a beneficiary named
 * in the event's action data. That data is parsed as a JSON array; the last entry holding the key
 * wins, a fixed StringTable value is the default, and malformed JSON skips preselection.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;

import StringLookup.StringTable;

public class PaymentOptionsComponent extends BaseCorporatePaymentOptionsComponent {

    @Override
    public CorporatePaymentOptionsPresenter createPresenter() {
        return new BaseCorporatePaymentOptionsPresenterImpl();
    }

    @Override
    public void showCreditors(ArrayList<PredefinedCreditor> creditors) {
        super.showCreditors(creditors);
        String preselected;

        if (getEventActionData() != null) {
            try {
                preselected = StringTable.get(88672);
                JSONArray actionData = new JSONArray(getEventActionData());

                // Every entry is scanned, so when several carry the key, the last one's value is
                // used.
                for (int i = 0; i < actionData.length(); i++) {
                    JSONObject itemObj = actionData.getJSONObject(i);

                    if (itemObj.has(StringTable.get(88671))) {
                        preselected = itemObj.getString(StringTable.get(88671));
                    }
                }

                // Reached only when the whole array parsed; a JSONException jumps past it and
                // nothing is preselected.
                setPreselectedBeneficiary(preselected);
            } catch (JSONException e) {
            }
        }
    }

}
