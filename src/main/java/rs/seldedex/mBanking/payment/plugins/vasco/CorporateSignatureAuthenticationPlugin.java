/*
 * Corporate variant of the signature plugin that keeps the inherited signing flow unchanged and
 * adds only its own typed builder, whose build() returns this class.
 */
package rs.seldedex.mBanking.payment.plugins.vasco;

import rs.seldedex.mBanking.payment.plugins.base.BasePaymentAuthenticationPlugin;

public class CorporateSignatureAuthenticationPlugin extends BaseSignatureAuthenticationPlugin {

    public CorporateSignatureAuthenticationPlugin(Builder<?> builder) {
        super(builder);
    }

    public static Builder<?> builder() {
        return new Builder<CorporateSignatureAuthenticationPlugin>() {
            @Override
            public CorporateSignatureAuthenticationPlugin build() {
                return new CorporateSignatureAuthenticationPlugin(this);
            }
        };
    }

    /**
     * Declares no setters, so data, order body, commission data and context come from the
     * inherited builder levels.
     */
    public static abstract class Builder<T extends CorporateSignatureAuthenticationPlugin> extends BasePaymentAuthenticationPlugin.Builder<T> {

        @Override
        public abstract T build();

    }

}
