package com.cyvevex.digipass.sdk;

import com.cyvevex.digipass.sdk.models.SecureChannelMessage;
import com.cyvevex.digipass.sdk.obfuscated.ActivationHelper;
import com.cyvevex.digipass.sdk.obfuscated.GenerationHelper;
import com.cyvevex.digipass.sdk.obfuscated.PasswordHelper;
import com.cyvevex.digipass.sdk.obfuscated.SecureChannelHelper;
import com.cyvevex.digipass.sdk.responses.ActivationResponse;
import com.cyvevex.digipass.sdk.responses.CryptoResponse;
import com.cyvevex.digipass.sdk.responses.DigipassPropertiesResponse;
import com.cyvevex.digipass.sdk.responses.GenerateDerivationCodeResponse;
import com.cyvevex.digipass.sdk.responses.GenerationResponse;
import com.cyvevex.digipass.sdk.responses.GenericResponse;
import com.cyvevex.digipass.sdk.responses.ManageApplicationResponse;
import com.cyvevex.digipass.sdk.responses.MultiDeviceLicenseActivationResponse;
import com.cyvevex.digipass.sdk.responses.SecureChannelDecryptionResponse;
import com.cyvevex.digipass.sdk.responses.SecureChannelGenerateResponse;
import com.cyvevex.digipass.sdk.responses.SecureChannelParseResponse;
import com.cyvevex.digipass.sdk.responses.ValidationResponse;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse;

import StringLookup.StringLookup;

/**
 * This is the main class of the Digipass SDK.
 * It is composed of the most common methods needed in the SDK. All these methods are static.
 */
public final class DigipassSDK {
	
	/**
	 * Constant equal to the version of the SDK.
	 */
	public static final String VERSION = null;

	static {
		// Initializes the static fields of this class.
		StringLookup.initialize(DigipassSDK.class, 2836);
	}

	/**
	 * All entry points are static, so the private constructor only stops the class from being
	 * instantiated.
	 */
	private DigipassSDK() {
	}

	/**
	 * Byte-array password variant of {@link #activateOfflineWithFingerprint(String, String, String, String, String, String, String, byte[])}.
	 * <p>All other parameters are the same as {@link #activateOfflineWithFingerprint(String, String, String, String, String, String, String, byte[])}</p>
	 * @param passwordData a byte-array containing the password
	 * @param passwordLen the length of the password contained in passwordData
	 * @param fingerprint a string containing the fingerprint computed by the mobile device, or null
	 * @param secretKey the secret key
	 * @return an {@link ActivationResponse} object containing the result of the activation
	 */
	public static ActivationResponse activateOfflineWithFingerprintAndBytePassword(String activationData, String serviceName, String serviceUrl, String activationCallback, String activationBoxUrl, byte[] passwordData, int passwordLen, String fingerprint, byte[] secretKey)
	{
		// ActivationHelper.activate (offline form) takes the five activation strings, then
		// password bytes and length, then key and key flag, then the DPPlus flag, fingerprint and
		// secret. Here the key is null with its flag false and the DPPlus flag is false.
		return ActivationHelper.activate(activationData, serviceName, serviceUrl, activationCallback, activationBoxUrl, passwordData, passwordLen, null, false, false, fingerprint, secretKey);
	}

	/**
	 * Provision an offline Digipass.
	 * <p>To check a password before using it, you can use the {@link #isPasswordWeak(String)} method.</p>
	 * @param activationData the activation data
	 * @param serviceName the service name
	 * @param serviceUrl the service URL
	 * @param activationCallback the activation callback
	 * @param activationBoxUrl the activation box URL
	 * @param password the password that the end-user would use to start an instance of the service
	 * @param fingerprint a string containing the fingerprint computed by the mobile device, or null
	 * @param secretKey the secret key
	 * @return an {@link ActivationResponse} object containing the result of the activation
	 */
	public static ActivationResponse activateOfflineWithFingerprint(String activationData,
			String serviceName, String serviceUrl, String activationCallback,
			String activationBoxUrl, String password, String fingerprint, byte[] secretKey) {
		
		// Every String-password method follows the same steps: copy the password to bytes, take
		// its length, call the byte-array variant, then reset the copy. A null password becomes a
		// null buffer with length 0, the same "no password" input the key variants pass.
		byte[] passwordBuffer = null;
		
		if(password != null) {
			passwordBuffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();
		
		// The String variant adds nothing of its own beyond the conversion. All activation logic
		// lives in the byte-array variant, so both entry points behave alike for the same
		// password.
		ActivationResponse response = DigipassSDK.activateOfflineWithFingerprintAndBytePassword(activationData, serviceName, serviceUrl, activationCallback, activationBoxUrl, passwordBuffer, passwordLen, fingerprint, secretKey);
		
		// The reset has to stay after the call, because the helper reads passwordBuffer while it
		// runs. Resetting earlier would hand it a cleared buffer. The response is built before
		// this line, so the reset does not touch it.
		UtilitiesSDK.resetBytesArray(passwordBuffer);
		
        return response;
    }

	/**
	 * @see #activateOfflineWithFingerprint(String, String, String, String, String, String, String, byte[])
	 */
	public static ActivationResponse activateOffline(String activationData,
			String serviceName, String serviceUrl, String activationCallback,
			String activationBoxUrl, String password, byte[] secretKey) {
		
        // The only difference from activateOfflineWithFingerprint is the null fingerprint.
        return DigipassSDK.activateOfflineWithFingerprint(activationData, serviceName, serviceUrl, activationCallback, activationBoxUrl, password, null, secretKey);
    }

	// ACTIVATION ONLINE

	/**
	 * Byte-array password variant of {@link #activateOnlineWithFingerprint(String, String, String, String, String, String, byte[])}.
	 * <p>All other parameters are the same as {@link #activateOnlineWithFingerprint(String, String, String, String, String, String, byte[])}</p>
	 * @param password a byte-array containing the password
	 * @param passwordLen the length of the password contained in password
	 * @param fingerprint a string containing the fingerprint computed by the mobile device, or null
	 * @param secretKey the secret key
	 * @return an {@link ActivationResponse} object containing the result of the activation
	 */
	public static ActivationResponse activateOnlineWithFingerprintAndBytePassword(String activationCode, String activationData,
			String serviceName, String serviceUrl,
			byte[] password, int passwordLen, String fingerprint, byte[] secretKey)
	{
		// The online form of ActivationHelper.activate takes no callback or box URL, so only four
		// strings come before the password. The remaining slots follow the same order as the
		// offline call.
		return ActivationHelper.activate(activationCode, activationData, serviceName, serviceUrl, password, passwordLen, null, false, false, fingerprint, secretKey);
	}

	/**
	 * Provision an online Digipass.
	 * @param activationCode the activation code
	 * @param activationData the activation data
	 * @param serviceName the service name
	 * @param serviceUrl the service URL
	 * @param password the password that the end-user would use to start an instance of the service (on the device)
	 * @param fingerprint a string containing the fingerprint computed by the mobile device, or null
	 * @param secretKey the secret key
	 * @return an {@link ActivationResponse} object containing the result of the activation
	 */
	public static ActivationResponse activateOnlineWithFingerprint(String activationCode, String activationData,
			String serviceName, String serviceUrl,
			String password, String fingerprint, byte[] secretKey)
	{
		// Same conversion and reset steps as activateOfflineWithFingerprint. A null password
		// yields a null buffer and length 0.
		byte[] passwordBuffer = null;
		
		if(password != null) {
			passwordBuffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();
				
		// The byte-array variant takes the password from this buffer. The buffer is reset only
		// after it returns.
		ActivationResponse response = DigipassSDK.activateOnlineWithFingerprintAndBytePassword(activationCode, activationData, serviceName, serviceUrl, passwordBuffer, passwordLen, fingerprint, secretKey);
		
		UtilitiesSDK.resetBytesArray(passwordBuffer);
		
        return response;
    }

	/**
	 * @see #activateOnlineWithFingerprint(String, String, String, String, String, String, byte[])
	 */
	public static ActivationResponse activateOnline(String activationCode, String activationData,
			String serviceName, String serviceUrl,
			String password, byte[] secretKey)
	{
        // Same as activateOnlineWithFingerprint with a null fingerprint.
        return DigipassSDK.activateOnlineWithFingerprint(activationCode, activationData, serviceName, serviceUrl, password, null, secretKey);
    }

	// GENERATION RESPONSE ONLY

	/**
	 * Byte-array password variant of {@link #generateResponseOnly(byte[], byte[], String, long, int, String)}.
	 * <p>All other parameters are the same as {@link #generateResponseOnly(byte[], byte[], String, long, int, String)}</p>
	 * @param password a byte-array containing the password
	 * @param passwordLen the length of the password contained in password
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateResponseOnlyWithBytePassword(byte[] appData, byte[] flags,
			byte[] password, int passwordLen, long staticDataCRC, int pinLength, String dynData)
	{
        // GenerationHelper.generate takes its slots in this order: appData, flags, staticDataCRC,
        // pinLength, password, passwordLen, key, key flag, challenge, challenge flag, fields,
        // fields flag, dynData, esData, ES flag, risk score and score flag. Note that
        // staticDataCRC and pinLength move ahead of the password, unlike the public signature. In
        // this plain response every optional slot is null or 0 with its flag false.
        return GenerationHelper.generate(appData, flags, staticDataCRC, pinLength, password, passwordLen, null, false, null, false, null, false, dynData, null, false, (byte) 0, false);
    }

	/**
	 * Generate a numeric response that can be sent to the server.
	 * @param appData a byte array corresponding to the application data
	 * @param flags a byte array corresponding to the flags
	 * @param password the password that the end-user would use to start an instance of the service
	 * @param staticDataCRC corresponds to the static data
	 * @param pinLength an integer corresponding to the PIN length
	 * @param dynData a String corresponding to the dynamic data
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateResponseOnly(byte[] appData, byte[] flags, String password, long staticDataCRC, int pinLength, String dynData)
	{
		// Same conversion steps as the activation wrappers. A null password is passed as a null
		// buffer with length 0.
		byte[] passwordBuffer = null;
		
		if(password != null) {
			passwordBuffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();

        GenerationResponse response = DigipassSDK.generateResponseOnlyWithBytePassword(appData, flags, passwordBuffer, passwordLen, staticDataCRC, pinLength, dynData);
		
		// The buffer is reset only after the byte-array variant has returned its response.
		UtilitiesSDK.resetBytesArray(passwordBuffer);
        
        return response;
    }

	// GENERATION RESPONSE FROM A CHALLENGE

	/**
	 * Byte-array password variant of {@link #generateResponseFromChallenge(byte[], byte[], String, String, long, int, String)}.
	 * <p>All other parameters are the same as {@link #generateResponseFromChallenge(byte[], byte[], String, String, long, int, String)}</p>
	 * @param password a byte-array containing the password
	 * @param passwordLen the length of the password contained in password
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateResponseFromChallengeWithBytePassword(byte[] appData, byte[] flags,
			String challenge, byte[] password, int passwordLen, long staticDataCRC, int pinLength, String dynData)
	{
		// This differs from generateResponseOnlyWithBytePassword only in passing the challenge
		// with its flag set to true.
		return GenerationHelper.generate(appData, flags, staticDataCRC, pinLength, password, passwordLen, null, false, challenge, true, null, false, dynData, null, false, (byte) 0, false);
	}

	/**
	 * Generate a numeric response from a challenge that can be sent to the server.
	 * @param appData a byte array corresponding to the application data
	 * @param flags a byte array corresponding to the flags
	 * @param challenge the challenge
	 * @param password the password that the end-user would use to start an instance of the service
	 * @param staticDataCRC corresponds to the static data
	 * @param pinLength an integer corresponding to the PIN length
	 * @param dynData a String corresponding to the dynamic data
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateResponseFromChallenge(byte[] appData, byte[] flags,
			String challenge, String password, long staticDataCRC, int pinLength, String dynData)
	{
		// The conversion and reset follow the same order as generateResponseOnly.
		byte[] passwordBuffer = null;
		
		if(password != null) {
			passwordBuffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();

        GenerationResponse response = DigipassSDK.generateResponseFromChallengeWithBytePassword(appData, flags, challenge, passwordBuffer, passwordLen, staticDataCRC, pinLength, dynData);
		
		UtilitiesSDK.resetBytesArray(passwordBuffer);
        
        return response;
	}

	// GENERATION SIGNATURE

	/**
	 * Byte-array password variant of {@link #generateSignature(byte[], byte[], String[], String, long, int, String)}.
	 * <p>All other parameters are the same as {@link #generateSignature(byte[], byte[], String[], String, long, int, String)}</p>
	 * @param password a byte-array containing the password
	 * @param passwordLen the length of the password contained in password
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateSignatureWithBytePassword(byte[] appData, byte[] flags,
			String[] fields, byte[] password, int passwordLen, long staticDataCRC, int pinLength, String dynData)
	{
        // The fields array goes in with its flag true, while the challenge slot stays null and
        // false. A signature and a challenge are never passed together by this class.
        return GenerationHelper.generate(appData, flags, staticDataCRC, pinLength, password, passwordLen, null, false, null, false, fields, true, dynData, null, false, (byte) 0, false);
	}

	/**
	 * Generate a signature over the given fields that can be sent to the server.
	 * @param appData a byte array corresponding to the application data
	 * @param flags a byte array corresponding to the flags
	 * @param fields contains the fields to sign
	 * @param password the password that the end-user would use to start an instance of the service
	 * @param staticDataCRC corresponds to the static data
	 * @param pinLength an integer corresponding to the PIN length
	 * @param dynData a String corresponding to the dynamic data
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateSignature(byte[] appData, byte[] flags, String[] fields, String password, long staticDataCRC, int pinLength, String dynData)
	{
		// The conversion and reset follow the same order as generateResponseOnly.
		byte[] passwordBuffer = null;
		
		if(password != null) {
			passwordBuffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();

        GenerationResponse response = DigipassSDK.generateSignatureWithBytePassword(appData, flags, fields, passwordBuffer, passwordLen, staticDataCRC, pinLength, dynData);
		
		UtilitiesSDK.resetBytesArray(passwordBuffer);
        
        return response;
    }

	// PASSWORD VALIDATION AND CHANGE

	/**
	 * Indicate whether the password contained in the byte array passed as argument is considered as weak or not.
	 * <pre><code>if (DigipassSDK.isBytePasswordWeak(password, passwordLen))
	 * {
	 *    // Display something to the end-user indicating that the password is not valid.
	 * }</code></pre>
	 * @param data contains the password byte array
	 * @param len contains the length of password
	 * @return true if the password is not considered acceptable, false otherwise
	 */
	public static boolean isBytePasswordWeak(byte[] data, int len)
	{
		return UtilitiesSDK.isBytePasswordWeak(data, len);
	}

	/**
	 * Indicate whether the password chosen by the end-user is considered as weak or not.
	 * <pre><code>if(DigipassSDK.isPasswordWeak("2zZ43a!?")) {
	 *   // Display something to the end-user indicating that the password is NOT valid.
	 * }
	 * </code></pre>
	 * @param password the password that the end-user would use to start an instance of the service
	 * @return true if the password is not considered acceptable, false otherwise
	 */
	public static boolean isPasswordWeak(String password)
	{
		return UtilitiesSDK.isPasswordWeak(password);
	}

	/**
	 * Byte-array password variant of {@link #validatePasswordWithFingerprint(byte[], byte[], String, String)}.
	 * <p>All other parameters are the same as {@link #validatePasswordWithFingerprint(byte[], byte[], String, String)}</p>
	 * @param password a byte-array containing the password
	 * @param passwordLen the length of the password contained in password
	 * @param fingerprint a string containing the fingerprint computed by the mobile device, or null
	 * @return a {@link ValidationResponse} object containing a return code with the result of the validation process
	 */
	public static ValidationResponse validateBytePasswordWithFingerprint(byte[] data, byte[] len, byte[] password, int passwordLen, String fingerprint)
	{
		// This is a direct pass-through. The String variant below only adds the conversion to
		// bytes and the reset.
		return PasswordHelper.validate(data, len, password, passwordLen, fingerprint);
	}

	/**
	 * Validate the input password that could have been entered by the end-user.
	 * <pre><code>ValidationResponse response = DigipassSDK.validatePassword(data, len, password);</code></pre>
	 * @param data a byte-array containing the data that has been returned during the activation
	 * @param len a byte-array containing the data that has been returned during the activation
	 * @param password the password that the end-user would use to start an instance of the service
	 * @param fingerprint a string containing the fingerprint computed by the mobile device, or null
	 * @return a {@link ValidationResponse} object containing a return code with the result of the validation process
	 * @see #isPasswordWeak(String)
	 */
	public static ValidationResponse validatePasswordWithFingerprint(byte[] data, byte[] len, String password, String fingerprint)
	{
		// A null password is passed as a null buffer with length 0.
		byte[] buffer = null;
		
		if(password != null) {
			buffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();
		
		// The buffer stays intact until PasswordHelper.validate has returned.
		ValidationResponse response = DigipassSDK.validateBytePasswordWithFingerprint(data, len, buffer, passwordLen, fingerprint);
		
		UtilitiesSDK.resetBytesArray(buffer);
		
		return response;
	}

	/**
	 * @see #validatePasswordWithFingerprint(byte[], byte[], String, String)
	 */
	public static ValidationResponse validatePassword(byte[] data, byte[] len, String password)
	{
		// Same as validatePasswordWithFingerprint with a null fingerprint.
		return DigipassSDK.validatePasswordWithFingerprint(data, len, password, null);
	}

	/**
	 * Byte-array password variant of {@link #changePasswordWithFingerprint(byte[], byte[], String, String, String)}.
	 * <p>All other parameters are the same as {@link #changePasswordWithFingerprint(byte[], byte[], String, String, String)}</p>
	 * @param oldPassword a byte-array containing the old password
	 * @param oldPasswordLen the length of the old password
	 * @param newPassword a byte-array containing the new password
	 * @param newPasswordLen the length of the new password
	 * @param fingerprint a string containing the fingerprint computed by the mobile device, or null
	 * @return a {@link GenericResponse} object containing a return code with the result of the change process
	 */
	public static GenericResponse changeBytePasswordWithFingerprint(byte[] data, byte[] len, byte[] oldPassword,
			int oldPasswordLen, byte[] newPassword, int newPasswordLen, String fingerprint)
	{
		return PasswordHelper.change(data, len, oldPassword, oldPasswordLen, newPassword, newPasswordLen, fingerprint);
	}

	/**
	 * Allow the change from the current password to a new password.
	 * @param data a byte-array containing the data that has been returned during the activation
	 * @param len a byte-array containing the data that has been returned during the activation
	 * @param oldPassword the old password that the end-user was using before changing it
	 * @param newPassword the new password that will be set in place of the old password if the method is successful
	 * @param fingerprint a string containing the fingerprint computed by the mobile device, or null
	 * @return a {@link GenericResponse} object containing a return code with the result of the change process
	 * @see #isPasswordWeak(String)
	 */
	public static GenericResponse changePasswordWithFingerprint(byte[] data, byte[] len, String oldPassword, String newPassword, String fingerprint)
	{
		// The old and new passwords are converted separately. Either one may be null, and each
		// null becomes a null buffer with length 0 on its own.
		byte[] oldPasswordBuffer = null;
		byte[] newPasswordBuffer = null;
		
		if(oldPassword != null) {
			oldPasswordBuffer = oldPassword.getBytes();
		}
		
		if(newPassword != null) {
			newPasswordBuffer = newPassword.getBytes();
		}
		
		int oldPasswordLen = (oldPassword == null) ? 0 : oldPassword.length();
		int newPasswordLen = (newPassword == null) ? 0 : newPassword.length();
		
		// Both buffers must stay intact for the whole call, since the helper reads both passwords.
		GenericResponse response = DigipassSDK.changeBytePasswordWithFingerprint(data, len, oldPasswordBuffer, oldPasswordLen, newPasswordBuffer, newPasswordLen, fingerprint);
		
		// Both buffers are reset after the call, whatever return code the response carries.
		UtilitiesSDK.resetBytesArray(oldPasswordBuffer);
		UtilitiesSDK.resetBytesArray(newPasswordBuffer);
		
		return response;
	}

	/**
	 * @see #changePasswordWithFingerprint(byte[], byte[], String, String, String)
	 */
	public static GenericResponse changePassword(byte[] data, byte[] len, String oldPassword, String newPassword)
	{
		// Same as changePasswordWithFingerprint with a null fingerprint.
		return DigipassSDK.changePasswordWithFingerprint(data, len, oldPassword, newPassword, null);
	}

	// ACTIVATION OFFLINE WITH ENCRYPTION KEY

	/**
	 * Encryption key variant of {@link #activateOffline(String, String, String, String, String, String, byte[])}.
	 * <p>All other parameters are the same as {@link #activateOffline(String, String, String, String, String, String, byte[])}</p>
	 * @param key the encryption key to use
	 * @return an {@link ActivationResponse} object containing the result of the activation
	 */
	public static ActivationResponse activateOfflineWithKey(String activationData, String serviceName, String serviceUrl, String activationCallback, String activationBoxUrl, byte[] key, byte[] flags)
	{
		// In the key variant the password slot is null with length 0 and the key flag is true. The
		// fingerprint is always null here. The last slot carries flags, where the password
		// variants pass the secret key.
		return ActivationHelper.activate(activationData, serviceName, serviceUrl, activationCallback, activationBoxUrl, null, 0, key, true, false, null, flags);
	}

	// ACTIVATION ONLINE WITH ENCRYPTION KEY

	/**
	 * Encryption key variant of {@link #activateOnline(String, String, String, String, String, byte[])}.
	 * <p>All other parameters are the same as {@link #activateOnline(String, String, String, String, String, byte[])}</p>
	 * @param key the encryption key to use
	 * @return an {@link ActivationResponse} object containing the result of the activation
	 */
	public static ActivationResponse activateOnlineWithKey(String activationCode, String activationData, String serviceName, String serviceUrl, byte[] key, byte[] flags)
	{
		// Same slot layout as activateOfflineWithKey, in the four-string online form. The
		// fingerprint is null and the last slot carries flags.
		return ActivationHelper.activate(activationCode, activationData, serviceName, serviceUrl, null, 0, key, true, false, null, flags);
	}

	// GENERATION RESPONSE ONLY WITH KEY

	/**
	 * Encryption key variant of {@link #generateResponseOnly(byte[], byte[], String, long, int, String)}.
	 * <p>All other parameters are the same as {@link #generateResponseOnly(byte[], byte[], String, long, int, String)}</p>
	 * @param key an encryption key to use
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateResponseOnlyWithKey(byte[] appData, byte[] flags,
			byte[] key, long staticDataCRC, int pinLength, String dynData)
	{
		// The key variants of generation pass password null with length 0 and set the key flag to
		// true. All other slots match generateResponseOnlyWithBytePassword.
		return GenerationHelper.generate(appData, flags, staticDataCRC, pinLength, null, 0, key, true, null, false, null, false, dynData, null, false, (byte) 0, false);
	}

	// GENERATION RESPONSE FROM A CHALLENGE WITH KEY

	/**
	 * Encryption key variant of {@link #generateResponseFromChallenge(byte[], byte[], String, String, long, int, String)}.
	 * <p>All other parameters are the same as {@link #generateResponseFromChallenge(byte[], byte[], String, String, long, int, String)}</p>
	 * @param key an encryption key to use
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateResponseFromChallengeWithKey(byte[] appData, byte[] flags,
			String challenge, byte[] key, long staticDataCRC, int pinLength, String dynData)
	{
		// Key and challenge are both present, so both flags are true.
		return GenerationHelper.generate(appData, flags, staticDataCRC, pinLength, null, 0, key, true, challenge, true, null, false, dynData, null, false, (byte) 0, false);
	}

	// GENERATION SIGNATURE WITH KEY

	/**
	 * Encryption key variant of {@link #generateSignature(byte[], byte[], String[], String, long, int, String)}.
	 * <p>All other parameters are the same as {@link #generateSignature(byte[], byte[], String[], String, long, int, String)}</p>
	 * @param key an encryption key to use
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateSignatureWithKey(byte[] appData, byte[] flags, String[] fields, byte[] key, long staticDataCRC, int pinLength, String dynData)
	{
		// Key and fields are both present, so both flags are true. The challenge slot stays null.
		return GenerationHelper.generate(appData, flags, staticDataCRC, pinLength, null, 0, key, true, null, false, fields, true, dynData, null, false, (byte) 0, false);
	}

	// CHANGE ENCRYPTION KEY

	/**
	 * Change the encryption key an instance of a service uses.
	 * @param data a byte-array containing the data that has been returned during the activation
	 * @param len a byte-array containing the data that has been returned during the activation
	 * @param oldKey the encryption key used to protect the instance until this method is called
	 * @param newKey the new key that will be set in place of the old key if the method is successful
	 * @return a {@link GenericResponse} object containing a return code with the result of the change process
	 */
	public static GenericResponse changeEncryptionKey(byte[] data, byte[] len, byte[] oldKey, byte[] newKey)
	{
		// No byte copies are made here, so nothing is reset. oldKey and newKey are passed through
		// as given and are not cleared by this method.
		return PasswordHelper.changeKey(data, len, oldKey, newKey);
	}

	// GENERATION ES

	/**
	 * ES variant of {@link #generateResponseOnly(byte[], byte[], String, long, int, String)}.
	 * <p>All other parameters are the same as {@link #generateResponseOnly(byte[], byte[], String, long, int, String)}</p>
	 * @param esData the additional data used by the ES generation
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateResponseOnlyES(byte[] appData, byte[] flags, String password, long staticDataCRC, int pinLength, String esData, String dynData)
	{
		// The ES variants call GenerationHelper directly, not through a byte-password overload.
		// There is no public byte-array ES entry point, so the conversion and reset happen here.
		byte[] passwordBuffer = null;
		
		if(password != null) {
			passwordBuffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();

        // esData goes in with the ES flag true. Every other slot matches generateResponseOnly.
        GenerationResponse response = GenerationHelper.generate(appData, flags, staticDataCRC, pinLength, passwordBuffer, passwordLen, null, false, null, false, null, false, dynData, esData, true, (byte) 0, false);
		
		// The buffer is reset only after GenerationHelper.generate has returned.
		UtilitiesSDK.resetBytesArray(passwordBuffer);
        
        return response;
	}

	/**
	 * ES variant of {@link #generateResponseFromChallenge(byte[], byte[], String, String, long, int, String)}.
	 * <p>All other parameters are the same as {@link #generateResponseFromChallenge(byte[], byte[], String, String, long, int, String)}</p>
	 * @param esData the additional data used by the ES generation
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateResponseFromChallengeES(byte[] appData, byte[] flags, String challenge, String password, long staticDataCRC, int pinLength, String esData, String dynData)
	{
		byte[] passwordBuffer = null;
		
		if(password != null) {
			passwordBuffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();

        // The challenge flag and the ES flag are both true. The fields slot stays null.
        GenerationResponse response = GenerationHelper.generate(appData, flags, staticDataCRC, pinLength, passwordBuffer, passwordLen, null, false, challenge, true, null, false, dynData, esData, true, (byte) 0, false);
		
		UtilitiesSDK.resetBytesArray(passwordBuffer);
        
        return response;
	}

	/**
	 * ES variant of {@link #generateSignature(byte[], byte[], String[], String, long, int, String)}.
	 * <p>All other parameters are the same as {@link #generateSignature(byte[], byte[], String[], String, long, int, String)}</p>
	 * @param esData the additional data used by the ES generation
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateSignatureES(byte[] appData, byte[] flags, String[] fields, String password, long staticDataCRC, int pinLength, String esData, String dynData)
	{
		byte[] passwordBuffer = null;
		
		if(password != null) {
			passwordBuffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();

        // The fields flag and the ES flag are both true. The challenge slot stays null.
        GenerationResponse response = GenerationHelper.generate(appData, flags, staticDataCRC, pinLength, passwordBuffer, passwordLen, null, false, null, false, fields, true, dynData, esData, true, (byte) 0, false);
		
		UtilitiesSDK.resetBytesArray(passwordBuffer);
        
        return response;
	}

	/**
	 * Encryption key variant of {@link #generateResponseOnlyES(byte[], byte[], String, long, int, String, String)}.
	 * @param key an encryption key to use
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateResponseOnlyESWithKey(byte[] appData, byte[] flags, byte[] key, long staticDataCRC, int pinLength, String esData, String dynData)
	{
		// Key ES variant: the password is null with length 0, and both the key flag and the ES
		// flag are true.
		return GenerationHelper.generate(appData, flags, staticDataCRC, pinLength, null, 0, key, true, null, false, null, false, dynData, esData, true, (byte) 0, false);
	}

	/**
	 * Encryption key variant of {@link #generateResponseFromChallengeES(byte[], byte[], String, String, long, int, String, String)}.
	 * @param key an encryption key to use
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateResponseFromChallengeESWithKey(byte[] appData, byte[] flags, String challenge, byte[] key, long staticDataCRC, int pinLength, String esData, String dynData)
	{
		// Key, challenge and ES flags are all true here.
		return GenerationHelper.generate(appData, flags, staticDataCRC, pinLength, null, 0, key, true, challenge, true, null, false, dynData, esData, true, (byte) 0, false);
	}

	/**
	 * Encryption key variant of {@link #generateSignatureES(byte[], byte[], String[], String, long, int, String, String)}.
	 * @param key an encryption key to use
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateSignatureESWithKey(byte[] appData, byte[] flags, String[] fields, byte[] key, long staticDataCRC, int pinLength, String esData, String dynData)
	{
		// Key, fields and ES flags are all true here.
		return GenerationHelper.generate(appData, flags, staticDataCRC, pinLength, null, 0, key, true, null, false, fields, true, dynData, esData, true, (byte) 0, false);
	}

	// ACTIVATION OFFLINE DPPLUS

	/**
	 * DPPlus variant of {@link #activateOfflineWithFingerprint(String, String, String, String, String, String, String, byte[])}.
	 * <p>All other parameters are the same as {@link #activateOfflineWithFingerprint(String, String, String, String, String, String, String, byte[])}</p>
	 * @return an {@link ActivationResponse} object containing the result of the activation
	 */
	public static ActivationResponse activateOfflineDPPlusWithFingerprint(String activationData, String serviceName, String serviceUrl, String activationCallback, String activationBoxUrl, String password, String fingerprint, byte[] eidenSecret)
	{
		// The DPPlus variants do their own conversion instead of going through a byte-password
		// overload. There is no public byte-array DPPlus entry point.
		byte[] passwordBuffer = null;
		
		if(password != null) {
			passwordBuffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();
		
		// The DPPlus flag, which follows the key flag, is true only in the DPPlus methods.
		// eidenSecret takes the slot the other variants use for the secret key.
		ActivationResponse response = ActivationHelper.activate(activationData, serviceName, serviceUrl, activationCallback, activationBoxUrl, passwordBuffer, passwordLen, null, false, true, fingerprint, eidenSecret);
		
		UtilitiesSDK.resetBytesArray(passwordBuffer);
		
        return response;
    }

	/**
	 * Encryption key variant of {@link #activateOfflineDPPlusWithFingerprint(String, String, String, String, String, String, String, byte[])}.
	 * <p>All other parameters are the same as {@link #activateOfflineDPPlusWithFingerprint(String, String, String, String, String, String, String, byte[])}</p>
	 * @param key the encryption key to use
	 * @return an {@link ActivationResponse} object containing the result of the activation
	 */
	public static ActivationResponse activateOfflineDPPlusWithKey(String activationData, String serviceName, String serviceUrl, String activationCallback, String activationBoxUrl, byte[] key, byte[] eidenSecret)
	{
		// Key DPPlus variant: the password is null with length 0, and both the key flag and the
		// DPPlus flag are true. The fingerprint is null.
		return ActivationHelper.activate(activationData, serviceName, serviceUrl, activationCallback, activationBoxUrl, null, 0, key, true, true, null, eidenSecret);
	}

	// ACTIVATION ONLINE DPPLUS

	/**
	 * DPPlus variant of {@link #activateOnlineWithFingerprint(String, String, String, String, String, String, byte[])}.
	 * <p>All other parameters are the same as {@link #activateOnlineWithFingerprint(String, String, String, String, String, String, byte[])}</p>
	 * @return an {@link ActivationResponse} object containing the result of the activation
	 */
	public static ActivationResponse activateOnlineDPPlusWithFingerprint(String activationCode, String activationData, String serviceName, String serviceUrl, String password, String fingerprint, byte[] eidenSecret)
	{
		byte[] passwordBuffer = null;
		
		if(password != null) {
			passwordBuffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();
		
		// Same layout as activateOnlineWithFingerprint, with the DPPlus flag set to true.
		ActivationResponse response = ActivationHelper.activate(activationCode, activationData, serviceName, serviceUrl, passwordBuffer, passwordLen, null, false, true, fingerprint, eidenSecret);	
		
		UtilitiesSDK.resetBytesArray(passwordBuffer);
		
        return response;
    }

	/**
	 * @see #activateOnlineDPPlusWithFingerprint(String, String, String, String, String, String, byte[])
	 */
	public static ActivationResponse activateOnlineDPPlus(String activationCode, String activationData, String serviceName, String serviceUrl, String password, byte[] eidenSecret)
	{
		// Same as activateOnlineDPPlusWithFingerprint with a null fingerprint.
		return DigipassSDK.activateOnlineDPPlusWithFingerprint(activationCode, activationData, serviceName, serviceUrl, password, null, eidenSecret);
	}

	/**
	 * Encryption key variant of {@link #activateOnlineDPPlusWithFingerprint(String, String, String, String, String, String, byte[])}.
	 * <p>All other parameters are the same as {@link #activateOnlineDPPlusWithFingerprint(String, String, String, String, String, String, byte[])}</p>
	 * @param key the encryption key to use
	 * @return an {@link ActivationResponse} object containing the result of the activation
	 */
	public static ActivationResponse activateOnlineDPPlusWithKey(String activationCode, String activationData, String serviceName, String serviceUrl, byte[] key, byte[] eidenSecret)
	{
		// The four-string online form with the key flag and DPPlus flag both true.
		return ActivationHelper.activate(activationCode, activationData, serviceName, serviceUrl, null, 0, key, true, true, null, eidenSecret);
	}

	// MULTI-DEVICE GENERAL

	/**
	 * Parse a secure channel message received by the mobile device.
	 * @param message the message that has been received by the device
	 * @return a {@link SecureChannelParseResponse} object containing a return code with the status of the message being processed
	 */
	public static SecureChannelParseResponse parseSecureChannelMessage(String message)
	{
		// This only parses the message. The resulting SecureChannelMessage is the input for the
		// multi-device methods below.
		return ActivationHelper.parseMessage(message);
	}

	/**
	 * Activate a license from a secure channel message.
	 * @param message the message received from the server
	 * @return an {@link MultiDeviceLicenseActivationResponse} object containing a return code with the result of the operation
	 * @see #parseSecureChannelMessage(String)
	 */
	public static MultiDeviceLicenseActivationResponse multiDeviceActivateLicense(SecureChannelMessage message, String media, String version, byte eidenSecret, long flags)
	{
		// Here eidenSecret is a single byte and flags is a long, unlike the byte[] eidenSecret
		// taken by the DPPlus activations.
		return SecureChannelHelper.activateLicense(message, media, version, eidenSecret, flags);
	}

	// MULTI-DEVICE ACTIVATION WITH BYTE-ARRAY PASSWORDS

	/**
	 * Byte-array password variant of {@link #multiDeviceActivateInstance(byte[], byte[], SecureChannelMessage, String, String)}.
	 * <p>All other parameters are the same as {@link #multiDeviceActivateInstance(byte[], byte[], SecureChannelMessage, String, String)}</p>
	 * @param password a byte-array containing the password
	 * @param passwordLen the length of the password contained in password
	 * @return an {@link ActivationResponse} object containing the result of the activation
	 * @see #multiDeviceActivateLicense(SecureChannelMessage, String, String, byte, long)
	 */
	public static ActivationResponse multiDeviceActivateInstanceWithBytePassword(byte[] data, byte[] len, SecureChannelMessage instance, byte[] password, int passwordLen, String fingerprint)
	{
		// SecureChannelHelper.activateInstance takes password, length, key, key flag and
		// fingerprint in that order. The key is null with its flag false here.
		return SecureChannelHelper.activateInstance(data, len, instance, password, passwordLen, null, false, fingerprint);
	}

	/**
	 * Activate an instance from a secure channel message.
	 * @param data a byte-array containing the application data
	 * @param len a byte-array containing the application data
	 * @param instance the secure message sent by the service
	 * @param password the password that the end-user would use to start an instance of the service
	 * @param fingerprint a string containing the fingerprint computed by the mobile device, or null
	 * @return an {@link ActivationResponse} object containing the result of the activation
	 * @see #multiDeviceActivateLicense(SecureChannelMessage, String, String, byte, long)
	 */
	public static ActivationResponse multiDeviceActivateInstance(byte[] data, byte[] len, SecureChannelMessage instance, String password, String fingerprint)
	{
		// A null password is passed as a null buffer with length 0. The buffer is reset after
		// activateInstance returns.
		byte[] buffer = null;
		
		if(password != null) {
			buffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();
		
		ActivationResponse response = DigipassSDK.multiDeviceActivateInstanceWithBytePassword(data, len, instance, buffer, passwordLen, fingerprint);
		
		UtilitiesSDK.resetBytesArray(buffer);
		
		return response;
	}

	// MULTI-DEVICE ACTIVATION WITH ENCRYPTION KEY SUPPORT

	/**
	 * Encryption key variant of {@link #multiDeviceActivateInstance(byte[], byte[], SecureChannelMessage, String, String)}.
	 * <p>All other parameters are the same as {@link #multiDeviceActivateInstance(byte[], byte[], SecureChannelMessage, String, String)}</p>
	 * @param key the encryption key to use
	 * @return an {@link ActivationResponse} object containing the result of the activation
	 * @see #multiDeviceActivateLicense(SecureChannelMessage, String, String, byte, long)
	 */
	public static ActivationResponse multiDeviceActivateInstanceWithKey(byte[] data, byte[] len, SecureChannelMessage message,	byte[] key, String fingerprint)
	{
		// Unlike the ActivationHelper key variants, which pass a null fingerprint, this key
		// variant forwards the caller's fingerprint.
		return SecureChannelHelper.activateInstance(data, len, message, null, 0, key, true, fingerprint);
	}

	// MULTI-DEVICE DECRYPTION

	/**
	 * Decrypt the encrypted body of a secure channel message.
	 * @param data a byte-array containing the application data
	 * @param len a byte-array containing the application data
	 * @param message the secure message sent by the service
	 * @param fingerprint a string containing the fingerprint computed by the mobile device, or null
	 * @return a {@link SecureChannelDecryptionResponse} object containing the result of the decryption
	 * @see #parseSecureChannelMessage(String)
	 */
	public static SecureChannelDecryptionResponse decryptSecureChannelMessageBody(byte[] data, byte[] len, SecureChannelMessage message, String fingerprint)
	{
		// The fingerprint is passed as given and may be null.
		return SecureChannelHelper.decryptBody(data, len, message, fingerprint);
	}

	// MULTI-DEVICE GENERATION SIGNATURE FROM SECURE CHANNEL MESSAGE WITH BYTE-ARRAY PASSWORD

	/**
	 * Byte-array password variant of {@link #generateSignatureFromSecureChannelMessage(byte[], byte[], SecureChannelMessage, String, long, int, String)}.
	 * <p>All other parameters are the same as {@link #generateSignatureFromSecureChannelMessage(byte[], byte[], SecureChannelMessage, String, long, int, String)}</p>
	 * @param password a byte-array containing the password
	 * @param passwordLen the length of the password contained in password
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateSignatureFromSecureChannelMessageWithBytePassword(byte[] data, byte[] len, SecureChannelMessage message, byte[] password, int passwordLen, long staticDataCRC, int pinLength, String dynData)
	{
		// In SecureChannelHelper.generateSignature, the risk score and score flag come last.
		// Outside the score variants they are (byte) 0 and false.
		return SecureChannelHelper.generateSignature(data, len, message, password, passwordLen, null, false, staticDataCRC, pinLength, dynData, (byte) 0, false);
	}

	/**
	 * Generate a signature from a secure channel message.
	 * @param data a byte-array containing the application data
	 * @param len a byte-array containing the application data
	 * @param message the secure message sent by the service
	 * @param password the password that the end-user would use to start an instance of the service
	 * @param staticDataCRC corresponds to the static data
	 * @param pinLength an integer corresponding to the PIN length
	 * @param dynData a String corresponding to the dynamic data
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateSignatureFromSecureChannelMessage(byte[] data, byte[] len, SecureChannelMessage message, String password, long staticDataCRC, int pinLength, String dynData)
	{
		// The conversion and reset follow the same order as the other String-password wrappers.
		byte[] buffer = null;
		
		if(password != null) {
			buffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();
		
        GenerationResponse response = DigipassSDK.generateSignatureFromSecureChannelMessageWithBytePassword(data, len, message, buffer, passwordLen, staticDataCRC, pinLength, dynData);
		
		UtilitiesSDK.resetBytesArray(buffer);
        
        return response;
	}

	// MULTI-DEVICE GENERATION SIGNATURE FROM SECURE CHANNEL MESSAGE WITH ENCRYPTION KEY SUPPORT

	/**
	 * Encryption key variant of {@link #generateSignatureFromSecureChannelMessage(byte[], byte[], SecureChannelMessage, String, long, int, String)}.
	 * <p>All other parameters are the same as {@link #generateSignatureFromSecureChannelMessage(byte[], byte[], SecureChannelMessage, String, long, int, String)}</p>
	 * @param key the encryption key to use
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateSignatureFromSecureChannelMessageWithKey(byte[] data, byte[] len, SecureChannelMessage message, byte[] key, long staticDataCRC, int pinLength, String dynData)
	{
		// The password is null with length 0 and the key flag is true. The risk slots stay at 0
		// and false.
		return SecureChannelHelper.generateSignature(data, len, message, null, 0, key, true, staticDataCRC, pinLength, dynData, (byte) 0, false);
	}

	// MULTI-DEVICE GENERATION INFORMATION

	/**
	 * Generate a secure channel information message.
	 * @param data a byte-array containing the application data
	 * @param len a byte-array containing the application data
	 * @param instanceHandle the identifier of the application instance
	 * @param challenge the challenge set in the information message
	 * @return a {@link SecureChannelGenerateResponse} object containing the result of the generation
	 * @see #generateSignatureFromSecureChannelMessage(byte[], byte[], SecureChannelMessage, String, long, int, String)
	 */
	public static SecureChannelGenerateResponse generateSecureChannelInformationMessage(byte[] data, byte[] len, String media, byte instanceHandle, String challenge)
	{
		// instanceHandle is a single byte and goes through unchanged, together with the challenge
		// and media.
		return SecureChannelHelper.generateInformationMessage(data, len, media, instanceHandle, challenge);
	}

	// RISK ASSESSMENT WITH BYTE ARRAY PASSWORD

	/**
	 * Byte-array password variant of {@link #generateResponseOnlyWithScore(byte[], byte[], String, long, int, String, byte)}.
	 * <p>All other parameters are the same as {@link #generateResponseOnlyWithScore(byte[], byte[], String, long, int, String, byte)}</p>
	 * @param password a byte-array containing the password
	 * @param passwordLen the length of the password contained in password
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateResponseOnlyWithScoreAndBytePassword(byte[] data, byte[] len, byte[] password, int passwordLen, long staticDataCRC, int pinLength, String dynData, byte immediateRisk)
	{
		// The score variants pass immediateRisk with the score flag true. All other variants pass
		// (byte) 0 with the flag false. So a score of 0 here is told apart from the no-score path
		// only by the flag.
		return GenerationHelper.generate(data, len, staticDataCRC, pinLength, password, passwordLen, null, false, null, false, null, false, dynData, null, false, immediateRisk, true);
	}

	/**
	 * Compute a response that contains a risk score.
	 * @param data a byte-array containing the application data
	 * @param len a byte-array containing the application data
	 * @param password the password that the end-user would use to start an instance of the service
	 * @param staticDataCRC corresponds to the static data
	 * @param pinLength an integer corresponding to the PIN length
	 * @param dynData a String corresponding to the dynamic data
	 * @param immediateRisk the risk score to include in the response
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateResponseOnlyWithScore(byte[] data, byte[] len, String password, long staticDataCRC, int pinLength, String dynData, byte immediateRisk)
	{
		byte[] buffer = null;
		
		if(password != null) {
			buffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();
				
		// The buffer is reset only after the score generation has returned.
		GenerationResponse response = DigipassSDK.generateResponseOnlyWithScoreAndBytePassword(data, len, buffer, passwordLen, staticDataCRC, pinLength, dynData, immediateRisk);
		
		UtilitiesSDK.resetBytesArray(buffer);
        
        return response;
    }

	// RISK ASSESSMENT WITH BYTE ARRAY PASSWORD AND CHALLENGE

	/**
	 * Byte-array password variant of {@link #generateResponseFromChallengeWithScore(byte[], byte[], String, String, long, int, String, byte)}.
	 * <p>All other parameters are the same as {@link #generateResponseFromChallengeWithScore(byte[], byte[], String, String, long, int, String, byte)}</p>
	 * @param password a byte-array containing the password
	 * @param passwordLen the length of the password contained in password
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateResponseFromChallengeWithScoreAndBytePassword(byte[] data, byte[] len, String challenge, byte[] password, int passwordLen, long staticDataCRC, int pinLength, String dynData, byte immediateRisk)
	{
		// The challenge flag and score flag are both true. The fields slot stays null.
		return GenerationHelper.generate(data, len, staticDataCRC, pinLength, password, passwordLen, null, false, challenge, true, null, false, dynData, null, false, immediateRisk, true);
	}

	/**
	 * Same as {@link #generateResponseOnlyWithScore(byte[], byte[], String, long, int, String, byte)} except that the responses are generated based on the challenge.
	 * @param data a byte-array containing the application data
	 * @param len a byte-array containing the application data
	 * @param challenge a String corresponding to the challenge
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateResponseFromChallengeWithScore(byte[] data, byte[] len, String challenge, String password, long staticDataCRC, int pinLength, String dynData, byte immediateRisk)
	{
		byte[] buffer = null;
		
		if(password != null) {
			buffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();
				
		GenerationResponse response = DigipassSDK.generateResponseFromChallengeWithScoreAndBytePassword(data, len, challenge, buffer, passwordLen, staticDataCRC, pinLength, dynData, immediateRisk);
		
		UtilitiesSDK.resetBytesArray(buffer);
        
        return response;
    }

	// RISK ASSESSMENT WITH BYTE ARRAY PASSWORD AND FIELDS

	/**
	 * Byte-array password variant of {@link #generateSignatureWithScore(byte[], byte[], String[], String, long, int, String, byte)}.
	 * <p>All other parameters are the same as {@link #generateSignatureWithScore(byte[], byte[], String[], String, long, int, String, byte)}</p>
	 * @param password a byte-array containing the password
	 * @param passwordLen the length of the password contained in password
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateSignatureWithScoreAndBytePassword(byte[] data, byte[] len, String[] fields, byte[] password, int passwordLen, long staticDataCRC, int pinLength, String dynData, byte immediateRisk)
	{
		// The fields flag and score flag are both true. The challenge slot stays null.
		return GenerationHelper.generate(data, len, staticDataCRC, pinLength, password, passwordLen, null, false, null, false, fields, true, dynData, null, false, immediateRisk, true);
	}

	/**
	 * Same as {@link #generateResponseOnlyWithScore(byte[], byte[], String, long, int, String, byte)} except that the responses are generated based on some fields.
	 * @param data a byte-array containing the application data
	 * @param len a byte-array containing the application data
	 * @param fields a String array corresponding to fields to sign
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateSignatureWithScore(byte[] data, byte[] len, String[] fields, String password, long staticDataCRC, int pinLength, String dynData, byte immediateRisk)
	{
		byte[] buffer = null;
		
		if(password != null) {
			buffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();
				
		GenerationResponse response = DigipassSDK.generateSignatureWithScoreAndBytePassword(data, len, fields, buffer, passwordLen, staticDataCRC, pinLength, dynData, immediateRisk);
		
		UtilitiesSDK.resetBytesArray(buffer);
        
        return response;
	}

	// RISK ASSESSMENT WITH BYTE ARRAY PASSWORD AND MULTI-DEVICE MESSAGE

	/**
	 * Byte-array password variant of {@link #generateSignatureFromSecureChannelMessageWithScore(byte[], byte[], SecureChannelMessage, String, long, int, String, byte)}.
	 * <p>All other parameters are the same as {@link #generateSignatureFromSecureChannelMessageWithScore(byte[], byte[], SecureChannelMessage, String, long, int, String, byte)}</p>
	 * @param password a byte-array containing the password
	 * @param passwordLen the length of the password contained in password
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateSignatureFromSecureChannelMessageWithScoreAndBytePassword(byte[] data, byte[] len, SecureChannelMessage message, byte[] password, int passwordLen, long staticDataCRC, int pinLength, String dynData, byte immediateRisk)
	{
		// Same as generateSignatureFromSecureChannelMessageWithBytePassword, except that
		// immediateRisk goes in with the score flag true.
		return SecureChannelHelper.generateSignature(data, len, message, password, passwordLen, null, false, staticDataCRC, pinLength, dynData, immediateRisk, true);
	}

	/**
	 * Same as {@link #generateResponseOnlyWithScore(byte[], byte[], String, long, int, String, byte)} except that the responses are generated based on a secure channel message.
	 * @param data a byte-array containing the application data
	 * @param len a byte-array containing the application data
	 * @param message the secure message sent by the service
	 * @return a {@link GenerationResponse} object containing a return code with the result of the computation and a numerical response
	 */
	public static GenerationResponse generateSignatureFromSecureChannelMessageWithScore(byte[] data, byte[] len, SecureChannelMessage message, String password, long staticDataCRC, int pinLength, String dynData, byte immediateRisk)
	{
		byte[] buffer = null;
		
		if(password != null) {
			buffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();
				
		GenerationResponse response = DigipassSDK.generateSignatureFromSecureChannelMessageWithScoreAndBytePassword(data, len, message, buffer, passwordLen, staticDataCRC, pinLength, dynData, immediateRisk);
		
		UtilitiesSDK.resetBytesArray(buffer);
        
        return response;
	}

	// UTILITIES

	/**
	 * Create an hashed value of the byte array passed as parameter.
	 * @param mode contains the hash mode to be used
	 * @param input the input data
	 * @return a {@link CryptoResponse} object containing a return code with the result of the computation and the hashed output
	 */
	public static CryptoResponse hash(byte mode, byte[] input)
	{
		// UtilitiesSDK reports its own return codes. These are translated below so that callers
		// see only DigipassSDK codes.
		UtilitiesSDKCryptoResponse responseUtilities = UtilitiesSDK.hash(mode, input);
		
		// Map the UtilitiesSDK return code to a DigipassSDK return code
		int utilitiesReturnCode = responseUtilities.getReturnCode();
		int returnCode;
		// hash translates just 0, -4201 and -4205. Any other code, including the ones encrypt and
		// decrypt translate, becomes -4999.
		switch (utilitiesReturnCode) {
			case 0:
				returnCode = 0;
				break;
			case -4201:
				returnCode = -4051;
				break;
			case -4205:
				returnCode = -4055;
				break;
			// A new UtilitiesSDK code needs its own case here, or it is reported as -4999.
			default:
				returnCode = -4999;
				break;
		}
		
		// The output data is passed through whatever the return code is. Callers should check the
		// code before using the output.
		return new CryptoResponse(returnCode, responseUtilities.getOutputData());
	}

	/**
	 * Encrypt the data passed as parameter by using the chosen mode, padding mode and input key.
	 * @param aesModel contains the mode of encryption to be used
	 * @param aesPadding contains the padding mode to be used
	 * @param keyData the encryption key
	 * @param iv the initialization vector
	 * @param input the input data
	 * @return a {@link CryptoResponse} object containing a return code with the result of the computation and the encrypted output
	 */
	public static CryptoResponse encrypt(byte aesModel, byte aesPadding, byte[] keyData, byte[] iv, byte[] input)
	{
		UtilitiesSDKCryptoResponse responseUtilities = UtilitiesSDK.encrypt(aesModel, aesPadding, keyData, iv, input);
				
		// Map the UtilitiesSDK return code to a DigipassSDK return code
		int utilitiesReturnCode = responseUtilities.getReturnCode();
		int returnCode;
		// Each known UtilitiesSDK code maps one to one, for example -4201 to -4051 and -4207 to
		// -4059. 0 stays 0. This table must be kept in step with the one in decrypt.
		switch (utilitiesReturnCode) {
			case 0:
				returnCode = 0;
				break;
			case -4207:
				returnCode = -4059;
				break;
			case -4206:
				returnCode = -4056;
				break;
			case -4205:
				returnCode = -4055;
				break;
			case -4204:
				returnCode = -4054;
				break;
			case -4203:
				returnCode = -4053;
				break;
			case -4202:
				returnCode = -4052;
				break;
			case -4201:
				returnCode = -4051;
				break;
			// Any code not listed above, including codes added later to UtilitiesSDK, is reported
			// as -4999.
			default:
				returnCode = -4999;
				break;
		}
		
		// As in hash, the output is returned even when the return code is nonzero.
		return new CryptoResponse(returnCode, responseUtilities.getOutputData());
	}

	/**
	 * Decrypt the data passed as parameter by using the chosen mode, padding mode and input key.
	 * @param aesModel contains the mode of encryption to be used
	 * @param aesPadding contains the padding mode to be used
	 * @param keyData the encryption key
	 * @param iv the initialization vector
	 * @param input the encrypted data
	 * @return a {@link CryptoResponse} object containing a return code with the result of the computation and the decrypted output
	 */
	public static CryptoResponse decrypt(byte aesModel, byte aesPadding, byte[] keyData, byte[] iv, byte[] input)
	{
		UtilitiesSDKCryptoResponse responseUtilities = UtilitiesSDK.decrypt(aesModel, aesPadding, keyData, iv, input);
		
		// Map the UtilitiesSDK return code to a DigipassSDK return code
		int utilitiesReturnCode = responseUtilities.getReturnCode();
		int returnCode;
		// This is the same table as in encrypt. A change to one should be made to both, so that a
		// given UtilitiesSDK code reads the same from either method.
		switch (utilitiesReturnCode) {
			case 0:
				returnCode = 0;
				break;
			case -4207:
				returnCode = -4059;
				break;
			case -4206:
				returnCode = -4056;
				break;
			case -4205:
				returnCode = -4055;
				break;
			case -4204:
				returnCode = -4054;
				break;
			case -4203:
				returnCode = -4053;
				break;
			case -4202:
				returnCode = -4052;
				break;
			case -4201:
				returnCode = -4051;
				break;
			default:
				returnCode = -4999;
				break;
		}
		
		// As in hash, the output is returned even when the return code is nonzero.
		return new CryptoResponse(returnCode, responseUtilities.getOutputData());
	}

	// MULTI-INSTANCE APPLICATION MANAGEMENT

	/**
	 * Enable the instance associated with the application identifier passed as parameter.
	 * @param data a byte-array containing the application data
	 * @param len a byte-array containing the application data
	 * @param applicationIdentifier the identifier of the application
	 * @return {@link ManageApplicationResponse} object containing the result of the operation
	 */
	public static ManageApplicationResponse enableApplication(byte[] data, byte[] len, int applicationIdentifier)
	{
		// enableApplication and disableApplication share one helper and differ only in this
		// boolean.
		return ActivationHelper.setApplicationEnabled(data, len, applicationIdentifier, true);
	}

	/**
     * Disables the instance associated with the application identifier passed as parameter.
     * @param data a byte-array containing the application data
     * @param len a byte-array containing the application data
     * @param applicationIdentifier the identifier of the application
     * @return {@link ManageApplicationResponse} object containing the result of the operation
     */
	public static ManageApplicationResponse disableApplication(byte[] data, byte[] len, int applicationIdentifier)
	{
		return ActivationHelper.setApplicationEnabled(data, len, applicationIdentifier, false);
	}

	// CODE GENERATOR INTEGRATION API

	/**
	 * Byte-array password variant of {@link #generateDerivationCode(byte[], byte[], String, long, int, String, String)}.
	 * <p>All other parameters are the same as {@link #generateDerivationCode(byte[], byte[], String, long, int, String, String)}</p>
	 * @param password a byte-array containing the password
	 * @param passwordLen the length of the password contained in password
	 * @return a {@link GenerateDerivationCodeResponse} object containing a return code with the result of the computation
	 */
	public static GenerateDerivationCodeResponse generateDerivationCodeWithBytePassword(byte[] data, byte[] len, byte[] password, int passwordLen, long staticDataCRC, int pinLength, String dynData, String timeStep)
	{
		// GenerationHelper.generateDerivationCode takes timeStep before dynData, the reverse of
		// this method's parameter order. The key is null with its flag false.
		return GenerationHelper.generateDerivationCode(data, len, staticDataCRC, pinLength, password, passwordLen, null, false, timeStep, dynData);
	}

	/**
	 * Generate a derivation code.
	 * @param data a byte-array containing the application data
	 * @param len a byte-array containing the application data
	 * @param password the password that the end-user would use to start an instance of the service
	 * @param staticDataCRC corresponds to the static data
	 * @param pinLength an integer corresponding to the PIN length
	 * @param dynData a String corresponding to the dynamic data
	 * @param timeStep the time step
	 * @return a {@link GenerateDerivationCodeResponse} object containing a return code with the result of the computation
	 * @see #generateResponseOnly(byte[], byte[], String, long, int, String)
	 */
	public static GenerateDerivationCodeResponse generateDerivationCode(byte[] data, byte[] len, String password, long staticDataCRC, int pinLength, String dynData, String timeStep)
	{
		// A null password is passed as a null buffer with length 0. The buffer is reset after the
		// byte variant returns.
		byte[] buffer = null;
		
		if(password != null) {
			buffer = password.getBytes();
		}
		
		int passwordLen = (password == null) ? 0 : password.length();
				
        GenerateDerivationCodeResponse response = DigipassSDK.generateDerivationCodeWithBytePassword(data, len, buffer, passwordLen, staticDataCRC, pinLength, dynData, timeStep);
		
		UtilitiesSDK.resetBytesArray(buffer);
        
        return response;
	}

	/**
	 * Encryption key variant of {@link #generateDerivationCode(byte[], byte[], String, long, int, String, String)}.
	 * <p>All other parameters are the same as {@link #generateDerivationCode(byte[], byte[], String, long, int, String, String)}</p>
	 * @param key the encryption key to use
	 * @return a {@link GenerateDerivationCodeResponse} object containing a return code with the result of the computation
	 */
	public static GenerateDerivationCodeResponse generateDerivationCodeWithKey(byte[] data, byte[] len, byte[] key, long staticDataCRC, int pinLength, String dynData, String timeStep)
	{
		// The password is null with length 0, the key flag is true, and timeStep still comes
		// before dynData.
		return GenerationHelper.generateDerivationCode(data, len, staticDataCRC, pinLength, null, 0, key, true, timeStep, dynData);
	}
	
	// MISCELLANEOUS METHODS

	/**
	 * Get information about the Digipass instance identified by the data passed as parameter.
	 * @param data byte[] the data that has been returned during activation
	 * @param len byte[] the data that has been returned during activation
	 * @return a {@link DigipassPropertiesResponse} object containing a return code with the result of the computation and the properties of the instance
	 */
	public static DigipassPropertiesResponse getDigipassProperties(byte[] data, byte[] len)
	{
		// The properties come either from the activation output (data and len) or from the
		// activation data string. This caller fills only the first source and passes null for the
		// string.
		return ActivationHelper.getProperties(data, len, null);
	}

	/**
	 * Activation data variant of {@link #getDigipassProperties(byte[], byte[])}.
	 * @param activationData a String containing the activation data
	 * @return a {@link DigipassPropertiesResponse} object containing a return code with the result of the computation and the properties of the instance
	 */
	public static DigipassPropertiesResponse getDigipassPropertiesFromXFAD(String activationData)
	{
		// This caller passes null for data and len and supplies only the activation data string.
		return ActivationHelper.getProperties(null, null, activationData);
	}

	/**
	 * Get the message associated with a return code.
	 * @param returnCode integer containing a return code of the DigipassSDK
	 * @return String corresponding to the return code argument
	 */
	public static String getMessageForReturnCode(int returnCode)
	{
		return ActivationHelper.getMessage(returnCode);
	}

	/**
	 * Compute a time shift between the client side and the server side.
	 * @param serverTime the time from the server side
	 * @return a value indicating the time shift between the client side and the server side
	 */
	public static long computeClientServerTimeShiftFromServerTime(long serverTime)
	{
		return ActivationHelper.computeTimeShift(serverTime);
	}
}
