/*
 * Confirms payments with a one-time password from the Vasco PIN dialog and, once authentication
 * data arrives, builds the order envelope for the payment controller and the payload for the core.
 * Unlike the signature plugins it sends no signed field list; it adds the authentication type
 * code, an extra element for one stored client type, and adjusts the order body's opening and
 * closing before wrapping it.
 */
package rs.seldedex.mBanking.payment.plugins.vasco;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.vasco.VascoPinConfirmationDialog;
import rs.seldedex.mBanking.components.vasco.util.VascoUtil;
import rs.seldedex.mBanking.models.AuthenticationType;
import rs.seldedex.mBanking.payment.plugins.base.BasePaymentAuthenticationPlugin;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class OTPAuthenticationPlugin extends VascoAuthenticationPlugin {

    public OTPAuthenticationPlugin(Builder<?> builder) {
        super(builder);
    }

    // Stores the full order envelope on the payment controller and returns the payload for the core.
    @Override
    public String prepareForCore(JSONObject authenticationData, String tag, String id, String amount) {

        // Needs an activated authentication type for the commission data, since its codes are read
        // directly below.
        AuthenticationType activatedAuthenticationType = VascoUtil.getActivatedAuthenticationType(
                getContext(),
                getCommissionData()
        );
        String authenticationTypeCode = VascoUtil.getVascoTypeCode(activatedAuthenticationType);
        String authenticationDetailTypeCode = activatedAuthenticationType.getAuthenticationDetailTypeCode();

        // tempStrFull grows from this id piece and is shared, unchanged, by the stored envelope
        // and the returned payload.
        String tempStr = (StringLookup.lookup(2926)) + id + (StringLookup.lookup(2927));

        String tempStrFull = tempStr;

        String tempStr1 = (StringLookup.lookup(2928));
        String tempStr2 = (StringLookup.lookup(2929));

        tempStrFull += tempStr1 + (amount) + tempStr2 + (StringLookup.lookup(2930));

        tempStrFull += (authenticationTypeCode) + (StringLookup.lookup(2931));

        tempStrFull += (StringLookup.lookup(2932)) + (authenticationDetailTypeCode) + (StringLookup.lookup(2933));

        tempStrFull += (StringLookup.lookup(2934)) + activatedAuthenticationType.getAuthenticationTypeCode() + (StringLookup.lookup(2935));

        // The extra element is added only when the stored client type equals the looked-up value.
        if (Helper.getStoredClientType(getContext()).equals(StringLookup.lookup(2936))) {
            tempStrFull += (StringLookup.lookup(2937));
        }

        String sKeySignatureForData = (StringLookup.lookup(2938));

        // Added only when the key exists; a getString failure skips this part.
        if (authenticationData.has(sKeySignatureForData)) {
            try {
                tempStrFull += (StringLookup.lookup(2939)) + authenticationData.getString(sKeySignatureForData) + (StringLookup.lookup(2940));
            } catch (JSONException ignored) {
            }
        }

        // The timestamp is taken on each call, so every prepared envelope carries its own.
        tempStrFull += (StringLookup.lookup(2941)) + Helper.getSignatureTimestamp() + (StringLookup.lookup(2942));

        tempStrFull += (StringLookup.lookup(2943));


        // The envelope's opening depends on whether the order body begins with a looked-up prefix.
        String chosenBodyOrderEnvelope = getOrderEnvelopeBody()
                .startsWith(StringLookup.lookup(2944))
                ? (StringLookup.lookup(2945))
                : (StringLookup.lookup(2946));

        // When the body ends with the closing string, String.replace swaps every occurrence of it,
        // not only the last, and the closing string is appended once after the shared block
        // instead.
        if (getOrderEnvelopeBody()
                .endsWith(StringLookup.lookup(2947))) {
            chosenBodyOrderEnvelope += getOrderEnvelopeBody().replace(StringLookup.lookup(2947), (StringLookup.lookup(2945)));
        } else {
            chosenBodyOrderEnvelope += getOrderEnvelopeBody();
        }

        String fullOrderEnvelope = chosenBodyOrderEnvelope + tempStrFull + (StringLookup.lookup(2947));

        // The payload reuses the shared block but leads with the tag and the piece that followed
        // the amount, without the order body.
        tempStr = (StringLookup.lookup(2948)) + tag + tempStr2 + tempStrFull + (StringLookup.lookup(2947));

        getPaymentController().setOrderEnvelope(fullOrderEnvelope);

        return tempStr;
    }

    @Override
    public void authenticate(JSONObject authenticationData) {
        // Shows the PIN dialog directly, without the token check or field list of the signature
        // plugins; with no activated type nothing is shown and no callback fires.
        AuthenticationType activatedAuthenticationType = VascoUtil.getActivatedAuthenticationType(
                getContext(),
                getCommissionData()
        );
        if (activatedAuthenticationType != null) {
            VascoPinConfirmationDialog vascoPinConfirmationDialog = new VascoPinConfirmationDialog(
                    null,
                    activatedAuthenticationType,
                    this
            );
            // The context must be an AppCompatActivity for this cast to succeed.
            vascoPinConfirmationDialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), StringLookup.lookup(2925));
        }
    }

    public static Builder<?> builder() {
        return new Builder<OTPAuthenticationPlugin>() {
            @Override
            public OTPAuthenticationPlugin build() {
                return new OTPAuthenticationPlugin(this);
            }
        };
    }

    public static abstract class Builder<T extends OTPAuthenticationPlugin> extends BasePaymentAuthenticationPlugin.Builder<T> {

        @Override
        public abstract T build();

    }

}
