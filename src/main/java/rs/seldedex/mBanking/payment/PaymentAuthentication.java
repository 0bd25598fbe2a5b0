/*
 * Declares what a payment authentication plugin provides: order preparation, a core request
 * string, the user check, and releasing resources.
 */
package rs.seldedex.mBanking.payment;

import org.json.JSONObject;

public interface PaymentAuthentication {
    public void prepareForAuthentication(String orderEnvelopeBody);
    public String prepareForCore(JSONObject data, String authenticationTypeCode, String orderTypeCode, String orderEnvelopeBody);
    public void authenticate(JSONObject orderPaymentRequestData);
    public void dispose();
}
