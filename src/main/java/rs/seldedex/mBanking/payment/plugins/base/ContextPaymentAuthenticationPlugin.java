/*
 * Adds an Android Context to the payment authentication plugin; it is set through a generic
 * Builder and copied in the protected constructor after super(builder) has taken the parent
 * builder's fields.
 */
package rs.seldedex.mBanking.payment.plugins.base;

import android.content.Context;

import rs.seldedex.mBanking.payment.plugins.PaymentAuthenticationPlugin;

public class ContextPaymentAuthenticationPlugin extends PaymentAuthenticationPlugin {

    /**
     * The signature and OTP plugins use this for dialogs, stored settings and the activated
     * authentication type, and they cast it to AppCompatActivity to show dialogs, so there it must
     * be an activity.
     */
    private final Context context;

    public Context getContext() {
        return context;
    }

    public static Builder<?> builder() {
        return new Builder<ContextPaymentAuthenticationPlugin>() {
            @Override
            public ContextPaymentAuthenticationPlugin build() {
                return new ContextPaymentAuthenticationPlugin(this);
            }
        };
    }

    protected ContextPaymentAuthenticationPlugin(ContextPaymentAuthenticationPlugin.Builder<?> builder) {
        super(builder);
        context = builder.context;
    }


    public static abstract class Builder<T extends ContextPaymentAuthenticationPlugin> extends PaymentAuthenticationPlugin.Builder<T> {

        private Context context;

        public Builder<T> context(Context context) {
            this.context = context;
            return this;
        }

        @Override
        public abstract T build();

    }

}
