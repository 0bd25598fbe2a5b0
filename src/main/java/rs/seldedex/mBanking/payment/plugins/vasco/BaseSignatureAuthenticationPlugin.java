/*
 * Signs payment orders with a Vasco token PIN: authenticate checks that a token exists or demo
 * mode is on, then opens the PIN dialog, first building the field lists from the activated
 * authentication type for the order's commission data. Each configured field value is read from
 * the payment data JSON, has some looked-up substrings replaced and is cut to its maximum length.
 * prepareForCore later joins the non-empty values into a list and embeds it with id, amount, type
 * codes, an optional signature and a timestamp. It stores the full envelope on the payment
 * controller and returns a shorter payload. dataFields and signFields carry state between these
 * steps.
 */
package rs.seldedex.mBanking.payment.plugins.vasco;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.components.vasco.VascoPinConfirmationDialog;
import rs.seldedex.mBanking.components.vasco.util.VascoUtil;
import rs.seldedex.mBanking.models.AuthenticationType;
import rs.seldedex.mBanking.models.AuthenticationTypeDetail;
import rs.seldedex.mBanking.payment.plugins.base.BasePaymentAuthenticationPlugin;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class BaseSignatureAuthenticationPlugin extends VascoAuthenticationPlugin {

    /**
     * Values shown in the PIN dialog, one per configured detail, plus padding entries when the
     * detail type code contains a looked-up marker; rebuilt by createSignatureFields.
     */
    public String[] dataFields;

    /**
     * Only the extracted values, without padding, in detail order;
     * generateSignatureFieldsForValidationXml joins them, so it relies on createSignatureFields
     * having run first.
     */
    public ArrayList<String> signFields;

    public BaseSignatureAuthenticationPlugin(BasePaymentAuthenticationPlugin.Builder<?> builder) {
        super(builder);
    }

    // Stores the full signed order envelope on the payment controller and returns the payload for the core.
    @Override
    public String prepareForCore(JSONObject authenticationData, String tag, String id, String amount) {

        // Needs an activated authentication type for the commission data, since its detail type
        // code is read directly below.
        AuthenticationType activatedAuthenticationType = VascoUtil.getActivatedAuthenticationType(
                getContext(),
                getCommissionData()
        );
        String authenticationTypeCode = VascoUtil.getVascoTypeCode(activatedAuthenticationType);
        String authenticationDetailTypeCode = activatedAuthenticationType.getAuthenticationDetailTypeCode();

        // tempStr opens with the id; tempStrFull extends it with amount, type codes, the signed
        // field list, an optional signature and a timestamp, and is shared by the stored envelope
        // and the returned payload so both carry the same block.
        String tempStr = (StringLookup.lookup(55219)) + id + (StringLookup.lookup(55220));

        String tempStrFull = tempStr;

        String tempStr1 = (StringLookup.lookup(55221));
        String tempStr2 = (StringLookup.lookup(55222));

        tempStrFull += tempStr1 + (amount) + tempStr2 + (StringLookup.lookup(55223));

        tempStrFull += (authenticationTypeCode) + (StringLookup.lookup(55224));

        tempStrFull += (StringLookup.lookup(55225)) + (authenticationDetailTypeCode) + (StringLookup.lookup(55226));

        tempStrFull += (StringLookup.lookup(55227)) + generateSignatureFieldsForValidationXml() + (StringLookup.lookup(55228));

        String sKeySignatureForData = (StringLookup.lookup(55229));

        // The signature value is added only when the key is present; if getString throws, the part
        // is skipped and building goes on.
        if (authenticationData.has(sKeySignatureForData)) {
            try {
                tempStrFull += StringLookup.lookup(55230) + authenticationData.getString(sKeySignatureForData) + StringLookup.lookup(55231);
            } catch (JSONException ignored) {
            }
        }

        // The timestamp is taken on each call, so repeated calls give different envelopes.
        tempStrFull += (StringLookup.lookup(55232)) + Helper.getSignatureTimestamp() + (StringLookup.lookup(55233));

        tempStrFull += (StringLookup.lookup(55234));

        // The stored envelope wraps the order body before the shared block, while the returned
        // payload puts the tag and the piece that followed the amount in its place.
        String fullOrderEnvelope = (StringLookup.lookup(55235)) + getOrderEnvelopeBody() + tempStrFull + (StringLookup.lookup(55236));

        tempStr = (StringLookup.lookup(55237)) + tag + tempStr2 + tempStrFull + (StringLookup.lookup(55236));

        getPaymentController().setOrderEnvelope(fullOrderEnvelope);

        return tempStr;
    }

    public String generateSignatureFieldsForValidationXml() {

        // The result starts with a looked-up opening string. Empty values are skipped and each
        // value except the last list entry gets a separator after it: fields A, empty, B give A,
        // separator, B; fields A, B, empty give A, separator, B, separator, which the check below
        // trims.
        String inner = (StringLookup.lookup(55217));

        for (int i = 0; i < signFields.size(); i++) {

            if (!signFields.get(i).isEmpty()) {
                if (i == signFields.size() - 1) {
                    inner += signFields.get(i);
                } else {
                    inner += signFields.get(i) + (StringLookup.lookup(55218));
                }
            }

        }

        // Drop a trailing separator left by empty fields at the end
        if (!inner.isEmpty() && inner.substring(inner.length() - 1).equals(StringLookup.lookup(55218))) {
            // When the last character matches the separator it is cut off and the opening string
            // is appended once more; otherwise the joined text is returned as built.
            return inner.substring(0, inner.length() - 1) + (StringLookup.lookup(55217));
        } else {
            return inner;
        }

    }

    /**
     * Resets both lists, then fills them from the activated authentication type; with no activated
     * type both stay empty. Example: three details and a detail type code containing the marker
     * give dataFields of 8 entries (3 extracted, 5 padding) and signFields of 3.
     */
    private String[] createSignatureFields() {

        dataFields = new String[0];
        signFields = new ArrayList<>();

        AuthenticationType activatedAuthenticationType = VascoUtil.getActivatedAuthenticationType(
                getContext(),
                getCommissionData()
        );

        if (activatedAuthenticationType != null) {
            int length = activatedAuthenticationType.getAuthenticationTypeDetails().size();

            String detailTypeCode = activatedAuthenticationType.getAuthenticationDetailTypeCode();

            if (detailTypeCode != null && (activatedAuthenticationType.getAuthenticationDetailTypeCode().contains(StringLookup.lookup(55208)))) {
                // With the marker, the dialog gets a fixed 8 display slots instead of one per
                // detail.
                length = 8;
            }

            dataFields = new String[length];

            for (int i = 0; i < activatedAuthenticationType.getAuthenticationTypeDetails().size(); i++) {
                dataFields[i] = extractField(activatedAuthenticationType.getAuthenticationTypeDetails().get(i));
                signFields.add(dataFields[i]);

            }

            // Pad the remaining display fields
            if ((activatedAuthenticationType.getAuthenticationDetailTypeCode() != null && activatedAuthenticationType.getAuthenticationDetailTypeCode().contains(StringLookup.lookup(55208))) &&
                    activatedAuthenticationType.getAuthenticationTypeDetails().size() < length) {
                for (int i = activatedAuthenticationType.getAuthenticationTypeDetails().size(); i < length; i++) {
                    dataFields[i] = (StringLookup.lookup(55209));
                }
            }
        }

        return dataFields;
    }

    /**
     * Reads the detail's field from the payment data JSON; a missing key, an empty value or any
     * exception returns the looked-up default string untrimmed.
     */
    private String extractField(AuthenticationTypeDetail authenticationTypeDetail) {

        String tempDataField = (StringLookup.lookup(55210));

        try {
            String tempF = getData()
                    .getString(authenticationTypeDetail.getFieldName());
            if (tempF.length() > 0) {
                // Each of three looked-up patterns is replaced by the default string; the middle
                // one goes through replaceAll and so is read as a regular expression.
                tempDataField = tempF.replace(StringLookup.lookup(55211), (StringLookup.lookup(55210)))
                        .replaceAll(StringLookup.lookup(55212), (StringLookup.lookup(55210)))
                        .replace((StringLookup.lookup(55213)), (StringLookup.lookup(55210)));
                if (tempDataField.equals((StringLookup.lookup(55210)))) {
                    tempDataField = (StringLookup.lookup(55210));
                }

                // Cut the value to the allowed length from the configured side
                if (tempDataField.length() > authenticationTypeDetail.getFieldCharMax()) {
                    // Which end is kept depends on the direction: one value keeps the first
                    // getFieldCharMax characters, the other the last. Example: max 5 and ABCDEFGH
                    // give ABCDE or DEFGH; any other direction leaves the value uncut.
                    if (authenticationTypeDetail.getFieldDirection().equals(StringLookup.lookup(55214))) {
                        tempDataField = tempDataField.substring(0, authenticationTypeDetail.getFieldCharMax());
                    } else if (authenticationTypeDetail.getFieldDirection().equals(StringLookup.lookup(55215))) {
                        tempDataField = tempDataField.substring(tempDataField.length() - authenticationTypeDetail.getFieldCharMax(), tempDataField.length());
                    }
                }

                // Trimming happens after cutting, so the result can be shorter than the maximum.
                return tempDataField.trim();
            }
        } catch (Exception ignored) {
        }

        return tempDataField;
    }

    @Override
    public void authenticate(JSONObject authenticationData) {
        // The PIN dialog is shown only when a Vasco token is stored or demo mode is on; otherwise
        // a payment-failed, token-not-found error dialog appears.
        if (VascoController.getInstance().vascoTokenExist(getContext()) || Helper.IS_DEMO) {
            showVascoPinConfirmationDialog();
        } else {
            Helper.showErrorDialog(
                    getContext(),
                    ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_FAILED),
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND)
            );
        }
    }

    private void showVascoPinConfirmationDialog() {
        // Must run before the dialog is built, since the dialog receives dataFields and the later
        // envelope uses signFields.
        createSignatureFields();

        AuthenticationType activatedAuthenticationType = VascoUtil.getActivatedAuthenticationType(
                getContext(),
                getCommissionData()
        );
        if (activatedAuthenticationType != null) {
            VascoPinConfirmationDialog vascoPinConfirmationDialog = new VascoPinConfirmationDialog(
                    null,
                    activatedAuthenticationType,
                    dataFields,
                    this
            );
            // The context must be an AppCompatActivity for this cast to succeed.
            vascoPinConfirmationDialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), StringLookup.lookup(55216));
        }
    }

    @Override
    public void dispose() {

    }

}
