/*
 * Wraps a Digipass token SDK for the app's one-time codes, signatures, derivation codes,
 * activation and PIN checks. Most operations follow one path: take device fingerprints from
 * DeviceBindingSDK, open a SecureStorageSDK store protected by one of them, read the static and
 * dynamic vectors, call a DigipassSDK function, and write the returned dynamic vector back. The
 * SDK return code is then mapped to a localized message, shown through showMessage when the
 * caller's flag is true. The activation methods use SecureStorageUtil and DeviceBindingUtil
 * instead. Shared state is the lazily created singleton and a static PIN. Exceptions are caught
 * inside each method, which then returns null, false or a failure object.
 */
package rs.seldedex.mBanking.components.vasco;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.cyvevex.digipass.sdk.DigipassSDK;
import com.cyvevex.digipass.sdk.responses.ActivationResponse;
import com.cyvevex.digipass.sdk.responses.DigipassPropertiesResponse;
import com.cyvevex.digipass.sdk.responses.GenerateDerivationCodeResponse;
import com.cyvevex.digipass.sdk.responses.GenerationResponse;
import com.cyvevex.digipass.sdk.responses.MultiDeviceLicenseActivationResponse;
import com.cyvevex.digipass.sdk.responses.ValidationResponse;
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDK;
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDKException;
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDK;
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDKException;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.vasco.model.ValidatePasswordResponse;
import rs.seldedex.mBanking.dialogs.SuccessDialog;
import rs.seldedex.mBanking.models.VascoType;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.vasco.DeviceBindingUtil;
import rs.seldedex.mBanking.vasco.SecureStorageUtil;

import StringLookup.StringLookup;

/**
 * Singleton with no instance fields. Persistent token data lives in secure storage, and the only
 * in-memory state is the static PIN.
 */
public class VascoController {
    /**
     * PIN kept process-wide in memory through getPIN and setPIN. No other method in this class
     * reads it.
     */
    private static String PIN = null;
    public static final String STATIC_VECTOR_STORAGE_KEY = null;
    public static final String DYNAMIC_VECTOR_STORAGE_KEY = null;
    /**
     * Not assigned anywhere in this class, so it stays null until other code sets it.
     */
    public static String USER_ID_STORAGE_KEY;
    public static final String LICENCE_TYPE_STORAGE_KEY = null;
    public static final String TIME_SHIFT_STORAGE_KEY = null;

    /**
     * Public and non-final, so other code can assign the storage names. The generators read
     * whatever value is current at call time.
     */
    public static String USER_ID_STORAGE_NAME = null;

    /**
     * Names the store that clearStorage deletes and that isCrontoLicence reads the licence marker
     * from.
     */
    public static String ACTIVE_LICENCE_STORAGE_NAME = null;

    /**
     * Passed as the store name whenever the time shift is read, in the three generators and in
     * generateDerivationCode.
     */
    public static String TIME_SHIFT_STORAGE_NAME = null;
    private static VascoController instance = null;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private VascoController() {

    }

    /**
     * Creates the instance lazily without locking. Because the class holds no instance state, a
     * second instance made by racing first calls would behave the same.
     */
    public static VascoController getInstance() {
        if (instance == null) {
            instance = new VascoController();
        }
        return instance;
    }

    /**
     * Generates vasco response code without imput data
     *
     * @param password
     * @param applicationIndex
     * @return Response
     */
    public GenerationResponse generateOTP(Context context, final String password, final Boolean showDialog, final String applicationIndex) {
        GenerationResponse response = null;
        try {
            // The first fingerprint is handed to the SDK as the device binding. The second, made
            // from a different looked-up input, protects the storage and is reused for write
            // below.
            final String deviceFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13178), context);
            final String securedStorageCrypto = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13179), context);
            // The same fingerprint and 300 are passed to init and later to write, so the store is
            // saved under the parameters it was opened with.
            final SecureStorageSDK securedSDK = SecureStorageSDK.init(StringLookup.get(13180), securedStorageCrypto, 300, context);
            final byte[] staticVector = securedSDK.getBytes(StringLookup.get(13181));
            final byte[] dynamicVector = securedSDK.getBytes(StringLookup.get(13177));
            // Defaults to application index 1. A parsable applicationIndex overrides it, e.g. "2"
            // gives 2, while a value such as "x" leaves 1 because the parse error is ignored.
            int index = 1;
            if (applicationIndex != null) {
                try {
                    index = Integer.parseInt(applicationIndex);
                } catch (final NumberFormatException e) {
                    // Do nothing
                }
            }
            // Time shift stored as text. If it is null or equals the looked-up currentTime string,
            // time stays 0; otherwise "-12" gives -12. A non-numeric value throws into the outer
            // catch, and the method returns null.
            String tmp = VascoController.getInstance().getFromSecureStorage(context, TIME_SHIFT_STORAGE_NAME, StringLookup.get(13182));
            final String currentTime = StringLookup.get(13183);
            long time = 0;
            if (tmp != null && !tmp.equals(currentTime))
                time = Long.parseLong(tmp);
            // The SDK returns both the code and the updated dynamic vector.
            response = DigipassSDK.generateResponseOnly(staticVector, dynamicVector, password, time, index, deviceFingerprint);
            // The dynamic vector is saved before the return code is examined, so state the SDK
            // changed on a failed call is kept for the next call too. If write throws here, the
            // already-filled response is returned with no dialog.
            securedSDK.putBytes(StringLookup.get(13177), response.getDynamicVector());
            securedSDK.write(securedStorageCrypto, 300, context);
            switch (response.getReturnCode()) {
                // On -4030, showMessage shows the text only if showDialog is true, but
                // Helper.showDialog always shows it. With the flag set, two dialogs appear.
                case -4030:
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode())), showDialog);
                    Helper.showDialog(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                            ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode())));
                    return response;
                // Inside this case the check always holds, so the message ends with the remaining
                // attempt count, e.g. the resource text followed by 2.
                case -4029:
                    String varField = currentTime;
                    if (response.getReturnCode() == -4029)
                        varField = String.valueOf(response.getAttemptLeft());
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode())) + varField, showDialog);
                    return response;
                // Success returns the response without any dialog, even when showDialog is true.
                case 0:
                    if (showDialog) {

                    }
                    return response;
                // Any other code is shown with the resource text keyed by its number, e.g. key
                // "-4001" for -4001.
                default:
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode())), showDialog);
                    return response;
            }
        } catch (final DeviceBindingSDKException e) {
            e.printStackTrace();
        } catch (final SecureStorageSDKException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Generates vasco signature code with input data
     *
     * @return Signature code
     */
    public GenerationResponse generateDataSignature(Context context, final String password, final String[] datas, final Boolean showDialog, final String applicationIndex) {
        GenerationResponse response = null;
        try {
            final String deviceFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13164), context);
            final String securedStorageCrypto = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13165), context);
            final SecureStorageSDK securedSDK = SecureStorageSDK.init(StringLookup.get(13166), securedStorageCrypto, 300, context);
            final byte[] staticVector = securedSDK.getBytes(StringLookup.get(13167));
            final byte[] dynamicVector = securedSDK.getBytes(StringLookup.get(13163));
            // Defaults to application index 4 when applicationIndex is null or not a number.
            int index = 4;
            if (applicationIndex != null) {
                try {
                    index = Integer.parseInt(applicationIndex);
                } catch (final NumberFormatException e) {
                    // Do nothing
                }
            }
            // Same time-shift rule as generateOTP. A null value or one equal to currentTime means
            // 0, and non-numeric text ends in the outer catch.
            String tmp = VascoController.getInstance().getFromSecureStorage(context, VascoController.TIME_SHIFT_STORAGE_NAME, StringLookup.get(13168));
            final String currentTime = StringLookup.get(13169);
            long time = 0;
            if (tmp != null && !tmp.equals(currentTime))
                time = Long.parseLong(tmp);
            response = DigipassSDK.generateSignature(staticVector, dynamicVector, datas, password, time, index, deviceFingerprint);
            // Persisted before the switch, so the counter state after a failure is saved as well.
            securedSDK.putBytes(StringLookup.get(13163), response.getDynamicVector());
            securedSDK.write(securedStorageCrypto, 300, context);
            switch (response.getReturnCode()) {
                case -4030:
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode())), showDialog);
                    Helper.showDialog(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                            ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode())));
                    return response;
                case -4029:
                    String varField = currentTime;
                    // Always true in this case, so the remaining attempts are appended to the
                    // message.
                    if (response.getReturnCode() == -4029) {
                        varField = String.valueOf(response.getAttemptLeft());
                    }
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode())) + (varField), showDialog);
                    return response;
                // On success, with showDialog true, shows the code in a SuccessDialog. This needs
                // context to be a FragmentActivity. A ClassCastException lands in the outer catch,
                // and the already-set response is still returned.
                case 0:
                    if (showDialog) {
                        new SuccessDialog(response.getResponse(), ResourceManager.getString(ResourceConstants.TOKEN_DATA_SINGING, ResourceConstants.TOKEN_DATA_SINGING_SUCCESS_TITLE)).show(((FragmentActivity) context).getSupportFragmentManager(), StringLookup.get(13170));
                    }
                    return response;
                default:
                    // Prefers the app's resource text for the code. If that is empty, it falls
                    // back to the SDK's own message for the code.
                    String message = ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode()));
                    if (message.isEmpty()) {
                        message = DigipassSDK.getMessageForReturnCode(response.getReturnCode());
                    }

                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), message, showDialog);
                    return response;
            }
        } catch (final DeviceBindingSDKException e) {
            e.printStackTrace();
        } catch (final SecureStorageSDKException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Generates vasco response code on challenge
     *
     * @param password
     * @param complete_challenge
     * @param vascoType
     * @return Response
     */
    public GenerationResponse generateResponseFromChallenge(Context context,final String password, final String complete_challenge, final Boolean showDialog, final VascoType vascoType) {
        GenerationResponse response = null;
        try {
            final String deviceFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13185), context);
            final String securedStorageCrypto = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13186), context);
            final SecureStorageSDK securedSDK = SecureStorageSDK.init(StringLookup.get(13187), securedStorageCrypto, 300, context);
            final byte[] staticVector = securedSDK.getBytes(StringLookup.get(13188));
            final byte[] dynamicVector = securedSDK.getBytes(StringLookup.get(13184));
            // Defaults to 3. The index is taken from vascoType only when vascoType and its
            // application index are both non-null and the index parses. The unbraced if governs
            // the whole try statement.
            int index = 3;
            if (vascoType != null && vascoType.getApplicationIndex() != null)
                try {
                    index = Integer.parseInt(vascoType.getApplicationIndex());
                } catch (final NumberFormatException e) {
                    // Do nothing
                }
            String tmp = VascoController.getInstance().getFromSecureStorage(context, VascoController.TIME_SHIFT_STORAGE_NAME, StringLookup.get(13189));
            final String currentTime = StringLookup.get(13190);
            long time = 0;
            if (tmp != null && !tmp.equals(currentTime))
                time = Long.parseLong(tmp);
            response = DigipassSDK.generateResponseFromChallenge(staticVector, dynamicVector, complete_challenge, password, time, index, deviceFingerprint);
            // Saves the new dynamic vector whatever the code is, as in the other generators.
            securedSDK.putBytes(StringLookup.get(13184), response.getDynamicVector());
            securedSDK.write(securedStorageCrypto, 300, context);
            switch (response.getReturnCode()) {
                case -4030:
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode())), showDialog);
                    Helper.showDialog(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode())));
                    return response;
                case -4029:
                    String varField = currentTime;
                    if (response.getReturnCode() == -4029)
                        varField = String.valueOf(response.getAttemptLeft());
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode())) + varField, showDialog);
                    return response;
                case 0:
                    if (showDialog) {
                        // The success dialog is shown only when showDialog is true, and requires a
                        // FragmentActivity context, as in generateDataSignature.
                        new SuccessDialog(response.getResponse(), ResourceManager.getString(ResourceConstants.TOKEN_CHALLENGE_RESPONSE, ResourceConstants.TOKEN_GENERATE_RESPONSE_SUCCESS_TITLE)).show(((FragmentActivity) context).getSupportFragmentManager(), StringLookup.get(13191));
                    }
                    return response;
                default:
                    // An empty resource string falls back to the SDK's message for the same code.
                    String message = ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode()));
                    if (message.isEmpty()) {
                        message = DigipassSDK.getMessageForReturnCode(response.getReturnCode());
                    }
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), message, showDialog);
                    return response;
            }
        } catch (final DeviceBindingSDKException e) {
            e.printStackTrace();
        } catch (final SecureStorageSDKException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Checks whether device is binded
     *
     * @return true if binded
     */
    public Boolean vascoTokenExist(Context context) {

        try {
            final String deviceFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13227), context);
            // Unlike the generators, this store is opened with the same fingerprint value used for
            // binding lookups here.
            final SecureStorageSDK securedSDK = SecureStorageSDK.init(StringLookup.get(13228), deviceFingerprint, 300, context);
            return !securedSDK.getAll().isEmpty();
        } catch (final DeviceBindingSDKException e) {
            e.printStackTrace();
        } catch (final SecureStorageSDKException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Delete both Secured objects from device
     */
    public void clearStorage(Context context) {
        deleteStorage(context, StringLookup.get(13160));
        deleteStorage(context, ACTIVE_LICENCE_STORAGE_NAME);
    }

    /**
     * Delete crypto fingerprint secured storage
     *
     * @param storageName
     */
    public void deleteStorage(final Context context, final String storageName) {
        try {
            DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13161), context);
            final String cryptographicKeyStorage = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13162), context);
            final SecureStorageSDK securedSDK = SecureStorageSDK.init(storageName, cryptographicKeyStorage, 300, context);
            SecureStorageSDK.delete(storageName, context);
        } catch (final DeviceBindingSDKException e) {
            e.printStackTrace();
        } catch (final SecureStorageSDKException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generates vasco derivation code
     *
     * @param activationCode
     * @return Response
     */
    public String generateDerivationCode(Context context, final String activationCode, final Boolean showDialog) {
        try {
            final String deviceFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13172), context);
            final String securedStorageCrypto = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13173), context);
            final SecureStorageSDK securedSDK = SecureStorageSDK.init(StringLookup.get(13174), securedStorageCrypto, 300, context);
            final byte[] staticVector = securedSDK.getBytes(StringLookup.get(13175));
            final byte[] dynamicVector = securedSDK.getBytes(StringLookup.get(13171));
            // Index fixed at 1. This method takes no application index.
            int index = 1;
            String tmp = "";
            long time = 0;
            // Unlike the generators, there is no currentTime comparison here. A missing or
            // non-numeric time shift throws from parseLong, is caught locally, and leaves time at
            // 0 so derivation still runs.
            try {
                tmp = VascoController.getInstance().getFromSecureStorage(context, TIME_SHIFT_STORAGE_NAME, StringLookup.get(13176));
                time = Long.parseLong(tmp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            GenerateDerivationCodeResponse derivationResponse = DigipassSDK.generateDerivationCode(staticVector, dynamicVector, activationCode, time, index, deviceFingerprint, null);
            // The dynamic vector is saved before the code is checked, so failed attempts are
            // recorded too.
            securedSDK.putBytes(StringLookup.get(13171), derivationResponse.getDynamicVector());
            securedSDK.write(securedStorageCrypto, 300, context);
            String varField;
            switch (derivationResponse.getReturnCode()) {
                // Error cases break to the final return null instead of returning from the switch.
                case -4030:
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(derivationResponse.getReturnCode())), showDialog);
                    Helper.showDialog(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                            ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(derivationResponse.getReturnCode())));

                    break;
                case -4029:
                    varField = String.valueOf(derivationResponse.getAttemptLeft());
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(derivationResponse.getReturnCode())) + varField, showDialog);

                    break;
                case 0:
                    return derivationResponse.getDerivationCode();
                default:
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(derivationResponse.getReturnCode())), showDialog);
                    break;
            }
        } catch (final DeviceBindingSDKException e) {
            e.printStackTrace();
        } catch (final SecureStorageSDKException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Return vasco token status
     *
     * @return status
     */
    public Byte getTokenStatus(final Context context) {
        try {
            final String deviceFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13200), context);
            final SecureStorageSDK securedSDK = SecureStorageSDK.init(StringLookup.get(13201), deviceFingerprint, 300, context);
            final DigipassPropertiesResponse response = DigipassSDK.getDigipassProperties(securedSDK.getBytes(StringLookup.get(13202)), securedSDK.getBytes(StringLookup.get(13203)));
            if (response.getReturnCode() != 0) {
                // The dialog is shown unconditionally, since no flag is passed. The resource key
                // is the error key joined with a looked-up string and the return code, so each
                // code selects its own text.
                Helper.showDialog(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR + StringLookup.get(13204) + response.getReturnCode()));
                return null;
            } else {
                return response.getStatus();
            }
        } catch (final DeviceBindingSDKException e) {
            e.printStackTrace();
        } catch (final SecureStorageSDKException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Return vasco token serial number
     *
     * @return Serial number
     */
    public String getTokenSerialNumber(final Context context) {
        try {
            final String deviceFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13195), context);
            final SecureStorageSDK securedSDK = SecureStorageSDK.init(StringLookup.get(13196), deviceFingerprint, 300, context);
            final DigipassPropertiesResponse response = DigipassSDK.getDigipassProperties(securedSDK.getBytes(StringLookup.get(13197)), securedSDK.getBytes(StringLookup.get(13198)));
            if (response.getReturnCode() != 0) {
                Helper.showDialog(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR + StringLookup.get(13199) + response.getReturnCode()));
                return null;
            } else {
                return response.getSerialNumber();
            }
        } catch (final DeviceBindingSDKException e) {
            e.printStackTrace();
        } catch (final SecureStorageSDKException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns whatever was last passed to setPIN, or null if nothing was.
     */
    public static String getPIN() {
        return PIN;
    }

    /**
     * Overwrites the process-wide PIN for every user of this class.
     */
    public static void setPIN(String PIN) {
        VascoController.PIN = PIN;
    }

    /**
     * Shows error or success pop up message
     *
     * @param title
     * @param message
     * @param showDialog
     */
    public void showMessage(final Context context, final String title, final String message, final Boolean showDialog) {
        if (showDialog) {
            Helper.showInfoDialog(context, title, message);
        }
    }

    /**
     * Save secured object to storage
     *
     * @param context
     * @param storageName
     * @param key
     * @param data
     */
    public void saveToSecureStorage(Context context, String storageName, String key, String data) {
        try {
            final String installationFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13208), context);
            final String securedStorageCrypto = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13209), context);
            final SecureStorageSDK securedSDK = SecureStorageSDK.init(storageName, securedStorageCrypto, 300, context);
            securedSDK.putString(key, data);
            securedSDK.write(securedStorageCrypto, 300, context);

        } catch (final DeviceBindingSDKException e) {
            e.printStackTrace();
        } catch (final SecureStorageSDKException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Save secured object to storage
     *
     * @param context
     * @param storageName
     * @param key
     * @param data
     */
    public void saveBytesToSecureStorage(Context context, String storageName, String key, byte[] data) {
        try {
            final String installationFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13207), context);
            final SecureStorageSDK securedSDK = SecureStorageSDK.init(storageName, installationFingerprint, 300, context);
            securedSDK.putBytes(key, data);
            securedSDK.write(installationFingerprint, 300, context);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the bytes under key, or null on any exception, such as a store that cannot be
     * opened.
     */
    public byte[] getBytesFromSecureStorage(Context context, String storageName, String key) {
        try {
            final String crypto = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13192), context);
            final SecureStorageSDK securedSDK = SecureStorageSDK.init(storageName, crypto, 300, context);
            return securedSDK.getBytes(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get secured object from storage
     *
     * @param context
     * @param storageName
     * @param key
     * @return stored value, or null on failure
     */
    public String getFromSecureStorage(Context context, String storageName, String key) {

        try {
            final String installationFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13193), context);
            final String crypto = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13194), context);
            final SecureStorageSDK securedSDK = SecureStorageSDK.init(storageName, crypto, 300, context);
            return securedSDK.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Activates a multi-device licence from a secure channel message and returns the device code
     * on success, or null on any failure. isCroton only controls whether error messages are shown.
     */
    public String activateLicense(String scAtivationMessage, String acActivationCode, Context context, boolean isCroton) {
        String deviceCode = null;
        try {
            String fingerPrint = DeviceBindingUtil.getFingerprint(StringLookup.get(13159), context);

            // Protection mode 0 is passed to the SDK, and the time shift comes from
            // SecureStorageUtil rather than from getFromSecureStorage.
            byte protectionMode = (byte) (0);

            final MultiDeviceLicenseActivationResponse objMultiDeviceLicenseActivationResponse = DigipassSDK.multiDeviceActivateLicense(DigipassSDK.parseSecureChannelMessage(scAtivationMessage).getMessage(), acActivationCode, fingerPrint, protectionMode, SecureStorageUtil.readTimeShift(context));

            String varField2;
            switch (objMultiDeviceLicenseActivationResponse.getReturnCode()) {
                case -4030:
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(objMultiDeviceLicenseActivationResponse.getReturnCode())), isCroton);
                    break;
                case -4029:
                    varField2 = String.valueOf(objMultiDeviceLicenseActivationResponse.getAttemptLeft());
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(objMultiDeviceLicenseActivationResponse.getReturnCode())) + varField2, isCroton);
                    break;
                case 0:
                    if (objMultiDeviceLicenseActivationResponse.getReturnCode() == 0) {
                        // Set only on code 0, so every error path returns the initial null.
                        deviceCode = objMultiDeviceLicenseActivationResponse.getDeviceCode();

                    }
                    break;
                default:
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(objMultiDeviceLicenseActivationResponse.getReturnCode())), isCroton);
                    break;
            }
            // write static and dynamic vectors
            SecureStorageUtil.initWrite(objMultiDeviceLicenseActivationResponse.getStaticVector(), objMultiDeviceLicenseActivationResponse.getDynamicVector(), context);

        } catch (Exception ex) {
        }
        return deviceCode;
    }

    /**
     * Activates this device's instance with the vectors from SecureStorageUtil. Returns true only
     * when the SDK reports 0; otherwise it shows an optional message and returns false.
     */
    public boolean activateInstance(String scActivationMessage, String acActivationCode, Context context, boolean showSuccessfulyActivated) {
        try {
            byte[] staticVector = SecureStorageUtil.readStaticVector(context);
            byte[] dynamicVector = SecureStorageUtil.readDynamicVector(context);
            String fingerPrint = DeviceBindingUtil.getFingerprint(StringLookup.get(13158), context);
            final ActivationResponse objActivationResponse  = DigipassSDK.multiDeviceActivateInstance(staticVector, dynamicVector, DigipassSDK.parseSecureChannelMessage(scActivationMessage).getMessage(), acActivationCode, fingerPrint);
            //write dynamic vector
            SecureStorageUtil.write(objActivationResponse.getDynamicVector(), context);
            switch (objActivationResponse.getReturnCode()) {
                case -4030:
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(objActivationResponse.getReturnCode())), showSuccessfulyActivated);
                    break;
                case -4029:
                    String varField2 = String.valueOf(objActivationResponse.getAttemptLeft());
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(objActivationResponse.getReturnCode())) + varField2, showSuccessfulyActivated);
                    break;
                case 0:
                    if (objActivationResponse.getReturnCode() == 0) {
                        return true;
                    }
                    break;
                default:
                    // The SDK's message is the fallback. A non-empty resource string for the same
                    // code replaces it.
                    String mesage = DigipassSDK.getMessageForReturnCode(objActivationResponse.getReturnCode());
                    String str = ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(objActivationResponse.getReturnCode())
                    );
                    if (!str.isEmpty()) mesage = str;
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), mesage, showSuccessfulyActivated);
                    break;
            }
        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * True only when the stored licence marker equals the looked-up string. The marker is read via
     * getFromSecureStorage from ACTIVE_LICENCE_STORAGE_NAME.
     */
    public boolean isCrontoLicence(Context context) {
        String tmp = getFromSecureStorage(context, VascoController.ACTIVE_LICENCE_STORAGE_NAME, StringLookup.get(13205));
        final String str = StringLookup.get(13206);
        // Calling equals on the looked-up constant means a null stored value gives false instead
        // of throwing.
        if (str.equals(tmp)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks a password against the stored vectors and returns true only on code 0. Unlike the
     * two-argument overload, it does not write the returned dynamic vector back.
     */
    public boolean validatePassword(Context context, String password, Boolean showDialog) {
        try {
            final String deviceFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13215), context);
            final String securedStorageCrypto = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13216), context);
            final SecureStorageSDK securedSDK = SecureStorageSDK.init(StringLookup.get(13217), securedStorageCrypto, 300, context);
            final ValidationResponse validationResponse = DigipassSDK.validatePasswordWithFingerprint(securedSDK.getBytes(StringLookup.get(13218)), securedSDK.getBytes(StringLookup.get(13219)), password, deviceFingerprint);

            switch (validationResponse.getReturnCode()) {
                case -4030:
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(validationResponse.getReturnCode())), showDialog);
                    break;
                case -4029:
                    String varField2 = StringLookup.get(13220);
                    // Always true in this case, so the looked-up default is replaced by the SDK's
                    // remaining attempt count.
                    if (validationResponse.getReturnCode() == -4029)
                        varField2 = String.valueOf(validationResponse.getAttemptLeft());
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(validationResponse.getReturnCode())) + varField2, showDialog);
                    break;
                case 0:
                    return true;
                default:
                    showMessage(context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(validationResponse.getReturnCode())), showDialog);

                    break;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Maps the validation code to a ValidatePasswordResponse instead of showing dialogs. The first
     * flag is true only on code 0; the second is true on -4030, and on -4029 when num_attempts is
     * 0. The stored dynamic vector is not updated.
     */
    public ValidatePasswordResponse validatePasswordAlternative(Context context, String password, int num_attempts) {
        try {
            final String deviceFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13221), context);
            final String securedStorageCrypto = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13222), context);
            final SecureStorageSDK securedSDK = SecureStorageSDK.init(StringLookup.get(13223), securedStorageCrypto, 300, context);
            final ValidationResponse validationResponse = DigipassSDK.validatePasswordWithFingerprint(securedSDK.getBytes(StringLookup.get(13224)), securedSDK.getBytes(StringLookup.get(13225)), password, deviceFingerprint);
            switch (validationResponse.getReturnCode()) {
                case -4030:
                    return new ValidatePasswordResponse(false, true, ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(validationResponse.getReturnCode())));
                case -4029:
                    // Uses the caller's num_attempts, not the SDK's count. For example, 0 sets the
                    // second flag to true, while 2 gives the resource text followed by 2 with the
                    // second flag false.
                    if (num_attempts == 0) {
                        return new ValidatePasswordResponse(false, true, ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(validationResponse.getReturnCode())));
                    } else {
                        return new ValidatePasswordResponse(false, false, ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(validationResponse.getReturnCode())) + num_attempts);
                    }
                case 0:
                    return new ValidatePasswordResponse(true, false, StringLookup.get(13226));
                default:
                    return new ValidatePasswordResponse(false, false, ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(validationResponse.getReturnCode())));
            }
        } catch (final DeviceBindingSDKException e) {
            return new ValidatePasswordResponse(false, false, e.getMessage());
        } catch (final SecureStorageSDKException e) {
            return new ValidatePasswordResponse(false, false, e.getMessage());
        } catch (final Exception e) {
            return new ValidatePasswordResponse(false, false, e.getMessage());
        }
    }

    /**
     * Validates PIN from vasco SDK
     *
     * @param password
     * @return validation response, or null on failure
     */
    public ValidationResponse validatePassword(Context context, final String password) {
        ValidationResponse response = null;
        try {
            final String deviceFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13211), context);

            final String securedStorageCrypto = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13212), context);
            final SecureStorageSDK securedSDK = SecureStorageSDK.init(StringLookup.get(13213), securedStorageCrypto, 300, context);

            response = DigipassSDK.validatePasswordWithFingerprint(securedSDK.getBytes(StringLookup.get(13214)), securedSDK.getBytes(StringLookup.get(13210)), password, deviceFingerprint);
            // Saves the dynamic vector returned by validation, so the SDK's state after this check
            // carries into later calls. A write failure still returns the response.
            securedSDK.putBytes(StringLookup.get(13210), response.getDynamicVector());
            securedSDK.write(securedStorageCrypto, 300, context);

        } catch (Exception e) {
        }
        return response;
    }

    // registers this class with the string table
    static {
        // The static initializer runs when the class is initialized, before any method here calls
        // StringLookup.get.
        StringLookup.register(VascoController.class, 1585);
    }

}
