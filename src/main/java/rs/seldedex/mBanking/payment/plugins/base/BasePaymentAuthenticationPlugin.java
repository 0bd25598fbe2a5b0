/*
 * Holds the payment data JSON, the order envelope body and the commission data that payment
 * authentication plugins read, on top of the context-carrying plugin. Objects are built through a
 * chain of generic abstract Builders: each level's builder stores its own fields, an anonymous
 * subclass supplies build(), and each protected constructor calls super(builder) so every level
 * copies its fields from the same builder.
 */
package rs.seldedex.mBanking.payment.plugins.base;

import org.json.JSONObject;

import rs.seldedex.mBanking.models.CommissionData;

public class BasePaymentAuthenticationPlugin extends ContextPaymentAuthenticationPlugin {

    private final JSONObject data;

    private final String orderEnvelopeBody;

    private final CommissionData commissionData;

    public String getOrderEnvelopeBody() {
        return orderEnvelopeBody;
    }

    public JSONObject getData() {
        return data;
    }

    public CommissionData getCommissionData() {
        return commissionData;
    }

    /**
     * Setters return this level's Builder type, so call data, orderEnvelopeBody and commissionData
     * before parent-level setters such as context; after context() the chain is typed as the
     * parent builder and these setters are no longer visible.
     */
    public static Builder<?> builder() {
        return new Builder<BasePaymentAuthenticationPlugin>() {
            @Override
            public BasePaymentAuthenticationPlugin build() {
                return new BasePaymentAuthenticationPlugin(this);
            }
        };
    }

    protected BasePaymentAuthenticationPlugin(BasePaymentAuthenticationPlugin.Builder<?> builder) {
        super(builder);
        data = builder.data;
        orderEnvelopeBody = builder.orderEnvelopeBody;
        // Fields are copied as they were last set on the builder; a setter that was never called
        // leaves its field null.
        commissionData = builder.commissionData;
    }

    public static abstract class Builder<T extends BasePaymentAuthenticationPlugin> extends ContextPaymentAuthenticationPlugin.Builder<T> {

        private JSONObject data;

        private String orderEnvelopeBody;

        private CommissionData commissionData;

        public Builder<T> data(JSONObject data) {
            this.data = data;
            return this;
        }

        public Builder<T> orderEnvelopeBody(String orderEnvelopeBody) {
            this.orderEnvelopeBody = orderEnvelopeBody;
            return this;
        }

        public Builder<T> commissionData(CommissionData commissionData) {
            this.commissionData = commissionData;
            return this;
        }

        @Override
        public abstract T build();

    }

}
