/*
 * Chooses and builds the authentication plugin for a payment. It asks
 * PaymentAuthenticationTypeResolver for the commission's usable type, then compares that type's
 * code against looked-up constants to pick a no-authentication, SMS, signature or OTP plugin,
 * giving every plugin the same type and payment controller. Signature codes split further on the
 * corporate-mode flag. The signature and OTP plugins also receive the commission, order envelope
 * body, request data and context, while SMS gets only the context.
 */
package rs.seldedex.mBanking.payment;

import android.content.Context;

import org.json.JSONObject;

import rs.seldedex.mBanking.controllers.CommonPaymentController;
import rs.seldedex.mBanking.models.AuthenticationType;
import rs.seldedex.mBanking.models.CommissionData;
import rs.seldedex.mBanking.payment.plugins.NoAuthAuthenticationPlugin;
import rs.seldedex.mBanking.payment.plugins.PaymentAuthenticationPlugin;
import rs.seldedex.mBanking.payment.plugins.SmsAuthenticationPlugin;
import rs.seldedex.mBanking.payment.plugins.vasco.CorporateSignatureAuthenticationPlugin;
import rs.seldedex.mBanking.payment.plugins.vasco.OTPAuthenticationPlugin;
import rs.seldedex.mBanking.payment.plugins.vasco.RetailSignatureAuthenticationPlugin;

import lookup.StringLookup;

public class PaymentAuthenticationFactory {
    public static PaymentAuthenticationPlugin loadPaymentAuthenticationPlugin(Context context, JSONObject data, String orderEnvelopeBody, CommissionData commission, CommonPaymentController commonPaymentController, boolean _isCorporateMode) {
        // Null here means no type in the commission passed the resolver's rules, and the method
        // returns null without building anything.
        AuthenticationType authenticationType = PaymentAuthenticationTypeResolver.getAuthenticationType(context, commission);
        if (authenticationType != null) {
            PaymentAuthenticationPlugin plugin = null;
            String code = authenticationType.getAuthenticationTypeCode();
            if (code.equals(StringLookup.get(78011))) {
                plugin = NoAuthAuthenticationPlugin.builder().authenticationType(authenticationType).paymentController(commonPaymentController).build();
            } else if (code.equals(StringLookup.get(78010))) {
                plugin = SmsAuthenticationPlugin.builder().context(context).authenticationType(authenticationType).paymentController(commonPaymentController).build();
            } else if (code.equals(StringLookup.get(78012)) || code.equals(StringLookup.get(78008))) {
                // signature types: corporate or retail signing
                if (_isCorporateMode) {
                    // Subclass-specific setters come before authenticationType and
                    // paymentController because those base setters return the base Builder type,
                    // which lacks them.
                    plugin = CorporateSignatureAuthenticationPlugin
                            .builder()
                            .commissionData(commission)
                            .orderEnvelopeBody(orderEnvelopeBody)
                            .data(data)
                            .context(context)
                            .authenticationType(authenticationType)
                            .paymentController(commonPaymentController)
                            .build();
                } else {
                    plugin = RetailSignatureAuthenticationPlugin
                            .builder()
                            .commissionData(commission)
                            .orderEnvelopeBody(orderEnvelopeBody)
                            .data(data)
                            .context(context)
                            .authenticationType(authenticationType)
                            .paymentController(commonPaymentController)
                            .build();
                }
            } else if (code.equals(StringLookup.get(78009)) || code.equals(StringLookup.get(78007))) {
                // Two distinct codes share the OTP plugin, just as two codes share the signature
                // branch above.
                plugin = OTPAuthenticationPlugin
                        .builder()
                        .commissionData(commission)
                        .orderEnvelopeBody(orderEnvelopeBody)
                        .data(data)
                        .context(context)
                        .authenticationType(authenticationType)
                        .paymentController(commonPaymentController)
                        .build();
            }
            // Stays null when the code matches none of the six compared constants, so callers must
            // handle null even when a type was resolved.
            return plugin;
        }
        return null;
    }
}
