/*
 * Bridges the Vasco PIN dialog to the plugin callback: a verified PIN is wrapped in a JSON object
 * under a looked-up key and passed to onInputResult.
 */
package rs.seldedex.mBanking.payment.plugins.vasco;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.interfaces.IVascoPinVerified;
import rs.seldedex.mBanking.payment.plugins.base.BasePaymentAuthenticationPlugin;

import StringLookup.StringLookup;

public class VascoAuthenticationPlugin extends BasePaymentAuthenticationPlugin implements IVascoPinVerified {

    public VascoAuthenticationPlugin(BasePaymentAuthenticationPlugin.Builder<?> builder) {
        super(builder);
    }

    @Override
    public void onVascoPinVerified(String pin) {

        // With no callback the PIN is dropped; if put throws, the exception is swallowed and the
        // callback is not called.
        if (getCallback() != null) {
            JSONObject result = new JSONObject();

            try {
                result.put(StringLookup.lookup(58987), pin);

                getCallback().onInputResult(result);
            } catch (JSONException ignored) {
            }
        }
    }

}
