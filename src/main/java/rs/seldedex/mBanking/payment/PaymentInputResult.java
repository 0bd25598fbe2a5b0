/*
 * Receives the JSON collected by an authentication step, which may be null.
 */
package rs.seldedex.mBanking.payment;

import org.json.JSONObject;

public interface PaymentInputResult {
    void onInputResult(JSONObject data);
}
