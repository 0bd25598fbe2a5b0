package com.cyvevex.message.client;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.message.client.obfuscated.MessageBodyCodec;
import com.cyvevex.message.exception.SecureMessagingSDKException;
import com.cyvevex.message.model.FormattedText;
import com.cyvevex.message.model.KeyValue;

import java.io.UnsupportedEncodingException;

import ypncmcas.t;

/**
 * This class is a client of the Secure Messaging SDK. It parses an encoded input to recover the source objects of this encoded input.
 *
 */
public class SecureMessagingSDKClient {

	// the version of this sdk
	public static final String VERSION = null;

	static {
		// Runs once, when the class is first initialized, so before any parse method can execute.
		t.a(SecureMessagingSDKClient.class, 2630);
	}

	/**
	 * Parses a hexadecimal string representing the TransactionRequest object.
	 *
	 * @param bodyHex the body hex
	 * @return the transaction data
	 * @throws SecureMessagingSDKException the secure messaging sdk exception
	 */
	public static TransactionData parseBodyTransactionRequest(String bodyHex) throws SecureMessagingSDKException {
		String separator = t.a(24883);
		FormattedText ft;
		TransactionData result = new TransactionData();

		// Any failure not raised as SecureMessagingSDKException here, such as a hidden-field
		// length that runs past the end of the input, ends up as code -4800.
		try {
			// check preconditions
			if (UtilitiesSDK.isNullOrEmpty(bodyHex)) {
				throw new SecureMessagingSDKException(-4842);
			}
			if (!UtilitiesSDK.isHexaDecimal(bodyHex)) {
				throw new SecureMessagingSDKException(-4843);
			}
			if (bodyHex.length() % 2 != 0) {
				// body length must be even (two characters for each byte)
				throw new SecureMessagingSDKException(-4844);
			}
			// The header takes three bytes, six hex characters; shorter bodies are rejected with
			// -4845 before any substring is taken.
			if (bodyHex.length() < 6) {
				throw new SecureMessagingSDKException(-4845);
			}

			// The 3 first bytes contains various parameters.
			int headerCodedOnBytes0To2 = Integer.parseInt(bodyHex.substring(0, 6), 16);

			// 0-1 bits : AppSecurityVersion
			int intValue = (headerCodedOnBytes0To2 >> 16) & 0xC0; // 11000000
			// Bits are counted from the most significant bit of byte 0. Example: header 5A3CA5
			// gives byte 0 = 0x5A = 01011010, so security version 1, version 3 and raw crypto
			// index 2.
			intValue >>= 6;// Shift right the number of bits to result position
			result.setAppSecurityVersion(intValue);

			// 2-4 bits : version
			intValue = (headerCodedOnBytes0To2 >> 16) & 0x38; // 00111000
			intValue >>= 3;// Shift right the number of bits to result position
			result.setVersion((byte) intValue);

			// 5-7 bits : cryptoindex
			intValue = (headerCodedOnBytes0To2 >> 16) & 0x07; // 00000111
			// Stored one higher than coded, so the crypto index ranges 1 to 8; the example's raw 2
			// becomes 3.
			result.setCryptoIndex((byte) (intValue + 1));

			// 8-11 bits : template number
			intValue = (headerCodedOnBytes0To2 >> 8) & 0xF0; // 11110000
			// Template number is the high nibble of byte 1, 0 to 15; bits 12 and 13 are not read.
			intValue >>= 4;// Shift right the number of bits to result position
			result.setTemplateNumber((byte) intValue);

			// 14-15 bits : encodingtype
			intValue = (headerCodedOnBytes0To2 >> 8) & 0x03; // 00000011
			result.setEncodingType((byte) intValue);

			// 16 bit : show MAC
			intValue = headerCodedOnBytes0To2 & 0x80; // 10000000
			intValue >>= 7;
			// Byte 2 carries one flag per bit, most significant first; each masked and shifted
			// value is 0 or 1.
			result.setShowMAC(((byte) intValue) == 1);

			// 17 bit : show warning
			intValue = headerCodedOnBytes0To2 & 0x40; // 01000000
			intValue >>= 6;
			result.setShowWarning(((byte) intValue) == 1);

			// 18 bit : ask Approval
			intValue = headerCodedOnBytes0To2 & 0x20; // 00100000
			intValue >>= 5;
			result.setAskApproval(((byte) intValue) == 1);

			// 19 bit : ask PIN
			intValue = headerCodedOnBytes0To2 & 0x10; // 00010000
			intValue >>= 4;
			result.setAskPIN(((byte) intValue) == 1);

			// 20 bit : show data in APP
			intValue = headerCodedOnBytes0To2 & 0x08; // 00001000
			intValue >>= 3;
			result.setShowData(((byte) intValue) == 1);

			// 21 bit : hidden field
			intValue = headerCodedOnBytes0To2 & 0x04; // 00000100
			intValue >>= 2;
			result.setContainsHiddenField(((byte) intValue) == 1);

			// 22-23 bit : font tab
			intValue = headerCodedOnBytes0To2 & 0x03; // 00000011
			// The two lowest bits give font table index 0 to 3, used below for the title, free
			// text and key-value parsing.
			result.setFontTableIndex((byte) intValue);

			String remainingHex = bodyHex.substring(6);

			// read remaining characters if any

			// check the hidden field
			int usedCharacterNumber = 0;
			// A hidden field is one length byte counting bytes, then that many bytes. Example:
			// 03AABBCC gives blobLength 3, usedCharacterNumber 2 + 6 = 8, and bytes AA BB CC; the
			// message starts after them.
			if (result.containsHiddenField()) {
				// Without room for the length byte the body is rejected with -4841.
				if (remainingHex.length() < 2) {
					throw new SecureMessagingSDKException(-4841);
				}
				int blobLength = Integer.parseInt(remainingHex.substring(usedCharacterNumber, usedCharacterNumber + 2), 16);
				usedCharacterNumber += 2;
				// The shift doubles the byte count into hex characters.
				usedCharacterNumber += blobLength << 1;
				// read the hidden field
				result.setHiddenField(UtilitiesSDK.hexaToBytes(remainingHex.substring(2, usedCharacterNumber)));
			}

			// read the fonttable index
			int fontTableIndex = result.getFontTableIndex();

			// decode the message
			String decodedMessage = MessageBodyCodec.decode(remainingHex.substring(usedCharacterNumber));
			String normalizedMessage = decodedMessage.replaceAll(t.a(24884), t.a(24885));
			// The stored encoded message is the text after the replacement, not the raw decode.
			result.setMessageEncoded(normalizedMessage);

			// parse the message
			String[] messageParts = MessageBodyCodec.split(normalizedMessage, t.a(24886));
			// One part means no title: the whole text is free text, type 2.
			if (messageParts.length == 1) {
				// free text case
				result.setMessageType(2);
				ft = FormattedText.parseText(messageParts[0], fontTableIndex);
				result.setFreeText(ft);
				return result;
			}
			else if (messageParts.length > 1) {
				ft = FormattedText.parseText(messageParts[0], fontTableIndex);
				result.setTitle(ft);
			}
			else {
				// With no parts only header fields and messageEncoded are set, and messageType
				// stays at its default 0.
				return result;
			}

			// the title is singled out; keep only data
			String data = normalizedMessage.substring(normalizedMessage.indexOf('&') + 1);

			// The data is everything after the first '&'. With no separator in it, it is a
			// challenge, type 1, always parsed with font table index 0 instead of the header's.
			if (data.indexOf(separator) == -1) {
				// challenge case
				result.setMessageType(1);
				ft = FormattedText.parseText(data, 0);
				result.setChallenge(ft);
				return result;
			}

			String[] dataParts = MessageBodyCodec.split(data, separator);
			int separatorCount = dataParts.length - 1;
			// A negative count means split returned no parts; that is accepted only when the data
			// is exactly the separator, which then yields a title-only result.
			if (separatorCount < 0) {
				// without parts the data must be the separator itself
				if (separator.equals(data)) {
					separatorCount = 0;
				}
				else {
					throw new SecureMessagingSDKException(-4841);
				}
			}

			// One slot per part after the title, filled at index i - 1.
			KeyValue[] keyValueArray = new KeyValue[messageParts.length - 1];

			// With a zero count the result carries only the title, no key-value array, and
			// messageType stays at 0.
			if (separatorCount != 0) {
				// key-value case
				result.setMessageType(0);
				for (int i = 1; i < messageParts.length; i++) {

					String[] keyValueElements = MessageBodyCodec.split(messageParts[i], separator);
					// Skipped parts leave a null slot in the array.
					if (keyValueElements.length == 0) {
						continue;
					}

					FormattedText kt = FormattedText.parseText(keyValueElements[0], fontTableIndex);
					FormattedText vt = new FormattedText();

					// A value is read only when the part splits into exactly two elements;
					// otherwise the value is an empty FormattedText and any extra elements are
					// dropped.
					if (keyValueElements.length == 2) {
						vt = FormattedText.parseText(keyValueElements[1], fontTableIndex);
					}

					KeyValue kv = new KeyValue(kt, vt);
					keyValueArray[i - 1] = kv;
				}
				result.setKeyValueArray(keyValueArray);
				return result;
			}

			return result;

		}
		catch (SecureMessagingSDKException e) {
			// Rethrown unchanged so its specific code is not replaced by -4800.
			throw e;
		}
		catch (Exception e) {
			throw new SecureMessagingSDKException(-4800, e);
		}
	}

	/**
	 * Parses a hexadecimal string representing the {@code DeactivationRequest} object.
	 * 
	 * @param bodyHex a hexadecimal string representing the {@code DeactivationRequest} object.
	 * @return a deactivation data object
	 * @throws SecureMessagingSDKException the secure messaging sdk exception
	 */
	public static DeactivationData parseBodyDeactivateRequest(String bodyHex) throws SecureMessagingSDKException {
		DeactivationData result = new DeactivationData();
		if (UtilitiesSDK.isNullOrEmpty(bodyHex)) {
			throw new SecureMessagingSDKException(-4842);
		}
		// The body is exactly two bytes: a body type and a sequence number.
		if (bodyHex.length() != 4) {
			throw new SecureMessagingSDKException(-4841);
		}
		if (!UtilitiesSDK.isHexaDecimal(bodyHex)) {
			throw new SecureMessagingSDKException(-4843);
		}

		try {
			// read body type
			int bodyType = Integer.parseInt(bodyHex.substring(0, 2), 16);
			// Only body type 0 is accepted.
			if (bodyType != 0) {
				throw new SecureMessagingSDKException(-4841);
			}
			result.setBodyType(bodyType);

			// read sequence number
			int sequenceNumber = Integer.parseInt(bodyHex.substring(2, 4), 16);
			// The sequence number is one byte but only 1 to 99 passes: 0063 gives 99, while 0064
			// gives 100 and is rejected.
			if (sequenceNumber <= 0 || sequenceNumber > 99) {
				throw new SecureMessagingSDKException(-4841);
			}
			result.setSequenceNumber(sequenceNumber);
		}
		catch (SecureMessagingSDKException e) {
			throw e;
		}
		catch (NumberFormatException e) {
			throw new SecureMessagingSDKException(-4841);
		}
		// catch the exception raised when *bodyHex.substring(int, int)* is called with the wrong set of parameters
		catch (StringIndexOutOfBoundsException e) {
			throw new SecureMessagingSDKException(-4841);
		}
		catch (Throwable t) {
			throw new SecureMessagingSDKException(-4800, t);
		}
		return result;
	}

	/**
	 * Parses a credentials message.
	 * <p>
	 * In case of success, method returns the following parsed values as a {@code CredentialsData} object:
	 * <ul>
	 * <li>the version</li>
	 * <li>the fallback URLs</li>
	 * <li>the activation code</li>
	 * <li>the activation password</li>
	 * <li>the user identifier</li>
	 * </ul>
	 * In case of failure, a SecureMessagingSDKException is thrown.
	 *
	 * @param credentialsMessage a hexadecimal string representing the {@code CredentialsMessage} object.
	 * @return the credentials data
	 * @throws SecureMessagingSDKException the secure messaging sdk exception
	 */
	public static CredentialsData parseCredentialsMessage(String credentialsMessage) throws SecureMessagingSDKException {

		try {
			if (UtilitiesSDK.isNullOrEmpty(credentialsMessage)) {
				throw new SecureMessagingSDKException(-4835);
			}

			// each symbol represents four bits; two hex symbols represent one byte
			if (credentialsMessage.length() % 2 != 0) {
				throw new SecureMessagingSDKException(-4836);
			}

			if (credentialsMessage.length() < 2) {
				throw new SecureMessagingSDKException(-4836);
			}

			// read version
			String versionString = credentialsMessage.substring(0, 2);
			// Parsed as decimal even though the message is hex: "12" gives 12, while "0A" throws
			// and becomes -4836.
			int version = Integer.parseInt(versionString);

			// read remaining string
			String remainingCredentialsMessage = credentialsMessage.substring(2);
			// Each field is a two-digit decimal count of hex characters, followed by those
			// characters.
			String fallbackUrlString = decodeLengthPrefixed(remainingCredentialsMessage);

			// read activation code
			remainingCredentialsMessage = remainingCredentialsMessage.substring(fallbackUrlString.length() * 2 + 2);
			// The skip assumes one byte per decoded character: "04" + "4142" decodes to two
			// characters, so 2 * 2 + 2 = 6 characters are dropped. A character decoded from
			// several bytes would misalign every later field.
			String activationCode = decodeLengthPrefixed(remainingCredentialsMessage);

			// read activation password
			remainingCredentialsMessage = remainingCredentialsMessage.substring(activationCode.length() * 2 + 2);
			String activationPassword = decodeLengthPrefixed(remainingCredentialsMessage);

			// read user identifier
			remainingCredentialsMessage = remainingCredentialsMessage.substring(activationPassword.length() * 2 + 2);
			String userIdentifier = decodeLengthPrefixed(remainingCredentialsMessage);

			// ensure all credentials in the message are read
			remainingCredentialsMessage = remainingCredentialsMessage.substring(userIdentifier.length() * 2 + 2);

			// Trailing characters after the user identifier make the whole message invalid.
			if (remainingCredentialsMessage.length() != 0) {
				throw new SecureMessagingSDKException(-4836);
			}

			return new CredentialsData(version, fallbackUrlString, activationCode, activationPassword, userIdentifier);
		}
		catch (NumberFormatException e) {
			// Bad length digits and out-of-range substrings both map to -4836, the same code as
			// the explicit checks.
			throw new SecureMessagingSDKException(-4836);
		}
		catch (IndexOutOfBoundsException e) {
			throw new SecureMessagingSDKException(-4836);
		}
		catch (SecureMessagingSDKException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new SecureMessagingSDKException(-4800, e);
		}
	}

	/**
	 * Read a string encoded with a preceding length.
	 *
	 * @param hexString the hexadecimal string to read
	 * @return the decoded string
	 * @throws SecureMessagingSDKException the secure messaging sdk exception
	 */
	private static String decodeLengthPrefixed(String hexString) throws SecureMessagingSDKException {

		try {
			// The prefix is decimal and counts hex characters, not bytes; 2 is added to cover the
			// prefix itself, so "04" means the field ends at index 6.
			int length = Integer.parseInt(hexString.substring(0, 2)) + 2;
			// A field may end exactly at the end of the input; only running past it is rejected
			// here.
			if (length > hexString.length()) {
				throw new SecureMessagingSDKException(-4836);
			}
			try {
				// A failed charset lookup is reported as an invalid message, -4836, not as an
				// internal error.
				return new String(UtilitiesSDK.hexaToBytes((hexString.substring(2, length))), t.a(24882));
			}
			catch (UnsupportedEncodingException e) {
				throw new SecureMessagingSDKException(-4836);
			}
		}
		catch (NumberFormatException e) {
			throw new SecureMessagingSDKException(-4836);
		}
		catch (IndexOutOfBoundsException e) {
			throw new SecureMessagingSDKException(-4836);
		}
	}
}
