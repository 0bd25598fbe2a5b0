/*
 * Default plugin that stores the authentication type and payment controller taken from a builder,
 * plus a replaceable input-result callback. Preparation asks the payment controller to recreate
 * the order type object for this plugin's type code. authenticate and dispose do nothing and
 * prepareForCore returns null, so subclasses override what they need. Subclass builders extend the
 * generic Builder, and each build call passes the builder up a constructor chain that ends here.
 */
package rs.seldedex.mBanking.payment.plugins;

import org.json.JSONObject;

import rs.seldedex.mBanking.controllers.CommonPaymentController;
import rs.seldedex.mBanking.models.AuthenticationType;
import rs.seldedex.mBanking.payment.PaymentAuthentication;
import rs.seldedex.mBanking.payment.PaymentInputResult;

public class PaymentAuthenticationPlugin implements PaymentAuthentication {
    private final AuthenticationType authenticationType;
    private final CommonPaymentController paymentController;
    /**
     * The builder does not set this; it stays null until registerInputResultListener or
     * setCallback, which both assign this same field.
     */
    private PaymentInputResult callback;

    public PaymentAuthenticationPlugin(Builder<?> builder) {
        this.authenticationType = builder.authenticationType;
        this.paymentController = builder.paymentController;
    }

    @Override
    public void prepareForAuthentication(String orderEnvelopeBody) {
        // Needs both builder values; if either was left null, this call throws a
        // NullPointerException.
        paymentController.recreateOrderTypeObject(orderEnvelopeBody, authenticationType.getAuthenticationTypeCode());
    }

    @Override
    public String prepareForCore(JSONObject data, String orderEnvelopeBody, String orderTypeCode, String authenticationTypeCode) {
        return null;
    }

    @Override
    public void authenticate(JSONObject orderPaymentRequestData) {

    }

    public void registerInputResultListener(PaymentInputResult callback) {
        this.callback = callback;
    }

    public AuthenticationType getAuthenticationType() {
        return authenticationType;
    }

    public CommonPaymentController getPaymentController() {
        return paymentController;
    }

    @Override
    public void dispose() {

    }

    public PaymentInputResult getCallback() {
        return callback;
    }

    public void setCallback(PaymentInputResult callback) {
        this.callback = callback;
    }

    public static Builder<?> builder() {
        return new Builder<PaymentAuthenticationPlugin>() {
            @Override
            public PaymentAuthenticationPlugin build() {
                return new PaymentAuthenticationPlugin(this);
            }
        };
    }

    /**
     * Setters return Builder<T>, not the subclass builder, so in a chain any subclass setter must
     * come before authenticationType or paymentController.
     */
    public static abstract class Builder<T extends PaymentAuthenticationPlugin> {
        private CommonPaymentController paymentController;
        private AuthenticationType authenticationType;

        public Builder<T> authenticationType(AuthenticationType authenticationType) {
            this.authenticationType = authenticationType;
            return this;
        }

        public Builder<T> paymentController(CommonPaymentController paymentController) {
            this.paymentController = paymentController;
            return this;
        }

        public abstract T build();
    }
}
