/*
 * Authentication plugin that confirms a payment with an SMS code. authenticate shows a
 * confirmation dialog, and onSmsEntered packs the entered value and code into JSON for the
 * registered callback. prepareForCore wraps both fields of a JSON object between looked-up string
 * fragments. dispose closes the dialog if one was shown.
 */
package rs.seldedex.mBanking.payment.plugins;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.dialogs.SmsConfirmationDialog;
import rs.seldedex.mBanking.interfaces.ISmsEntered;
import rs.seldedex.mBanking.payment.plugins.base.ContextPaymentAuthenticationPlugin;

import lookup.StringLookup;

public class SmsAuthenticationPlugin extends ContextPaymentAuthenticationPlugin implements ISmsEntered {
    /**
     * Kept after authenticate so that dispose can dismiss the dialog; null until authenticate
     * runs.
     */
    private SmsConfirmationDialog scd;

    protected SmsAuthenticationPlugin(Builder<?> builder) {
        super(builder);
    }

    @Override
    public void authenticate(JSONObject orderPaymentRequestData) {
        scd = new SmsConfirmationDialog(orderPaymentRequestData, this);
        // The context must be an AppCompatActivity, otherwise this cast throws ClassCastException.
        scd.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), StringLookup.get(69923));
    }

    @Override
    public String prepareForCore(JSONObject data, String orderEnvelopeBody, String orderTypeCode, String authenticationTypeCode) {
        String result = StringLookup.get(69926);
        String valueKey = StringLookup.get(69927);
        // Both keys must be present. If either is missing, or reading them throws, the looked-up
        // fallback string is returned. When both are present, the result is prefix + value +
        // separator + code + suffix.
        if (data.has(valueKey)) {
            String codeKey = StringLookup.get(69928);
            if (data.has(codeKey)) {
                try {
                    result += data.getString(valueKey) + StringLookup.get(69929) + data.getString(codeKey) + StringLookup.get(69930);
                    return result;
                } catch (JSONException ex) {

                }
            }
        }
        return StringLookup.get(69931);
    }

    @Override
    public void onSmsEntered(String enteredValue, String enteredCode) {
        // Reached through the ISmsEntered listener this plugin hands to the dialog; the two inputs
        // are stored under separate looked-up keys.
        JSONObject data = new JSONObject();
        try {
            data.put(StringLookup.get(69924), enteredValue);
            data.put(StringLookup.get(69925), enteredCode);
            if (getCallback() != null) {
                getCallback().onInputResult(data);
            }
        } catch (JSONException ex) {
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Null when authenticate never ran, in which case there is no dialog to close.
        if (scd != null) {
            scd.dismiss();
        }
    }

    public static Builder<?> builder() {
        return new Builder<SmsAuthenticationPlugin>() {
            @Override
            public SmsAuthenticationPlugin build() {
                return new SmsAuthenticationPlugin(this);
            }
        };
    }

    public static abstract class Builder<T extends SmsAuthenticationPlugin> extends ContextPaymentAuthenticationPlugin.Builder<T> {
        @Override
        public abstract T build();
    }
}
