/*
 * Retail variant of the signature plugin that, after the inherited PIN preparation, replaces the
 * stored order envelope with one naming the logged-in retail user.
 */
package rs.seldedex.mBanking.payment.plugins.vasco;

import rs.seldedex.mBanking.payment.plugins.base.BasePaymentAuthenticationPlugin;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class RetailSignatureAuthenticationPlugin extends BaseSignatureAuthenticationPlugin {

    public RetailSignatureAuthenticationPlugin(Builder<?> builder) {
        super(builder);
    }

    @Override
    public void prepareForAuthentication(String pin) {
        // The parent preparation runs first, and the rebuilt envelope then overwrites whatever
        // envelope the payment controller holds.
        super.prepareForAuthentication(pin);

        recreateOrderEnvelope();
    }

    private void recreateOrderEnvelope() {
        // Built from Helper.retailUser's full name and user id, the signed field list, a fresh
        // timestamp and a closing piece, then wrapped around the order body; it relies on
        // signFields having been filled when the PIN dialog opened.
        String tempStrFull =
                (StringLookup.lookup(7709)) + Helper.retailUser.getFullName() + (StringLookup.lookup(7710))
                        +
                        (StringLookup.lookup(7711)) + Helper.retailUser.getUserId() + (StringLookup.lookup(7712));

        tempStrFull += (StringLookup.lookup(7713)) + generateSignatureFieldsForValidationXml() + (StringLookup.lookup(7714));

        tempStrFull += (StringLookup.lookup(7715)) + Helper.getSignatureTimestamp() + (StringLookup.lookup(7716));

        tempStrFull += (StringLookup.lookup(7717));

        String fullOrderEnvelope = (StringLookup.lookup(7718)) + getOrderEnvelopeBody() + tempStrFull + (StringLookup.lookup(7719));

        getPaymentController().setOrderEnvelope(fullOrderEnvelope);
    }

    public static Builder<?> builder() {
        return new Builder<RetailSignatureAuthenticationPlugin>() {
            @Override
            public RetailSignatureAuthenticationPlugin build() {
                return new RetailSignatureAuthenticationPlugin(this);
            }
        };
    }

    public static abstract class Builder<T extends RetailSignatureAuthenticationPlugin> extends BasePaymentAuthenticationPlugin.Builder<T> {

        @Override
        public abstract T build();

    }

}
