/*
 * Authentication plugin that asks the user for nothing. authenticate reports completion straight
 * to the registered callback with null data, and prepareForCore returns one fixed looked-up string
 * whatever its arguments. Preparation still recreates the order type through the base class.
 */
package rs.seldedex.mBanking.payment.plugins;

import org.json.JSONObject;

import lookup.StringLookup;

public class NoAuthAuthenticationPlugin extends PaymentAuthenticationPlugin {
    public NoAuthAuthenticationPlugin(Builder<?> builder) {
        super(builder);
    }

    @Override
    public void prepareForAuthentication(String orderEnvelopeBody) {
        super.prepareForAuthentication(orderEnvelopeBody);
    }

    @Override
    public String prepareForCore(JSONObject data, String orderTypeCode, String authenticationTypeCode, String orderEnvelopeBody) {
        return StringLookup.get(11920);
    }

    @Override
    public void authenticate(JSONObject orderPaymentRequestData) {
        // Without a registered listener this call does nothing, so the listener must be registered
        // before authenticating.
        if (getCallback() != null) {
            getCallback().onInputResult(null);
        }
    }

    public static Builder<?> builder() {
        return new Builder<NoAuthAuthenticationPlugin>() {
            @Override
            public NoAuthAuthenticationPlugin build() {
                return new NoAuthAuthenticationPlugin(this);
            }
        };
    }

    /**
     * Adds no setters; it only narrows build's return type to NoAuthAuthenticationPlugin and its
     * subclasses.
     */
    public static abstract class Builder<T extends NoAuthAuthenticationPlugin> extends PaymentAuthenticationPlugin.Builder<T> {
        @Override
        public abstract T build();
    }
}
