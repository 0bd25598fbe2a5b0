package rs.seldedex.mBanking.vasco;

import android.content.Context;

import com.cyvevex.digipass.sdk.DigipassSDK;
import com.cyvevex.digipass.sdk.responses.GenerationResponse;
import com.cyvevex.digipass.sdk.responses.SecureChannelDecryptionResponse;
import com.cyvevex.digipass.sdk.responses.SecureChannelParseResponse;
import com.cyvevex.message.client.SecureMessagingSDKClient;
import com.cyvevex.message.model.KeyValue;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.vasco.VascoController;

import StringLookup.StringLookup;

/**
 * Signs and reads the secure channel (Cronto) messages the bank sends to the activated token
 * instance, with the vectors SecureStorageUtil holds.
 */
public class SecureChannelMsgUtil {

    private SecureChannelMsgUtil() {
    }

    /** The fingerprint the instance was activated with (VascoController.activateInstance). */
    private static String fingerprint(Context context) throws Exception {
        return DeviceBindingUtil.getFingerprint(StringLookup.get(13158), context);
    }

    /**
     * The signature of a secure channel message, or null when the message can't be parsed or the
     * token refuses (the reason is shown when showDialog is set).
     */
    public static String generateSignatureFromSecureChannelMessage(String secureChannelMessage, String pin, Context context, boolean showDialog) {
        try {
            SecureChannelParseResponse parsed = DigipassSDK.parseSecureChannelMessage(secureChannelMessage);
            if (parsed.getReturnCode() != 0) {
                showError(context, parsed.getReturnCode(), showDialog);
                return null;
            }
            GenerationResponse response = DigipassSDK.generateSignatureFromSecureChannelMessage(
                    SecureStorageUtil.readStaticVector(context), SecureStorageUtil.readDynamicVector(context),
                    parsed.getMessage(), pin, SecureStorageUtil.readTimeShift(context), 1, fingerprint(context));
            if (response.getDynamicVector() != null) {
                SecureStorageUtil.write(response.getDynamicVector(), context);
            }
            if (response.getReturnCode() != 0) {
                showError(context, response.getReturnCode(), showDialog);
                return null;
            }
            return response.getResponse();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The key/value pairs of a secure channel transaction message, or null when it can't be read. */
    public static KeyValue[] getMessage(String secureChannelMessage, Context context) {
        try {
            SecureChannelParseResponse parsed = DigipassSDK.parseSecureChannelMessage(secureChannelMessage);
            if (parsed.getReturnCode() != 0) {
                return null;
            }
            SecureChannelDecryptionResponse body = DigipassSDK.decryptSecureChannelMessageBody(
                    SecureStorageUtil.readStaticVector(context), SecureStorageUtil.readDynamicVector(context),
                    parsed.getMessage(), fingerprint(context));
            if (body.getReturnCode() != 0) {
                return null;
            }
            return SecureMessagingSDKClient.parseBodyTransactionRequest(body.getMessageBody()).getKeyValueArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void showError(Context context, int returnCode, boolean showDialog) {
        String message = ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(returnCode));
        if (message == null || message.isEmpty()) {
            message = DigipassSDK.getMessageForReturnCode(returnCode);
        }
        VascoController.getInstance().showMessage(context,
                ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), message, showDialog);
    }
}
