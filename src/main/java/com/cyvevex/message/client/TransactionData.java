/*
 * Carries what parseBodyTransactionRequest decodes from a body: small integers and flags from the
 * first three header bytes, then the decoded message as free text, a title with a challenge, or a
 * title with key-value pairs. The class has no logic of its own.
 */
package com.cyvevex.message.client;

import com.cyvevex.message.model.FormattedText;
import com.cyvevex.message.model.KeyValue;

public class TransactionData {

	/**
	 * From the first header byte: 0x4A (01001010) gives appSecurityVersion 1, version 1 and
	 * cryptoIndex 3, because the parser adds one to the low three bits, so cryptoIndex is 1 to 8.
	 */
	private int appSecurityVersion;
	private int version;
	/**
	 * 2 means free text, 1 a challenge and 0 key-value, but 0 is also the value left when the
	 * parser returns without picking a case.
	 */
	private int messageType;
	private int cryptoIndex;
	/**
	 * The high nibble and the low two bits of the second header byte.
	 */
	private int templateNumber;
	private int encodingType;
	/**
	 * Bits 0x80 to 0x08 of the third header byte.
	 */
	private boolean showMAC;
	private boolean showWarning;
	private boolean askApproval;
	private boolean askPIN;
	private boolean showData;
	/**
	 * The low two bits of the third byte, passed to FormattedText.parseText, although the
	 * challenge is parsed with 0.
	 */
	private int fontTableIndex;

	private String messageEncoded;
	/**
	 * Only the fields for the chosen case are set, and the others stay null.
	 */
	private FormattedText freeText;
	private FormattedText title;
	private FormattedText challenge;
	/**
	 * Has one slot fewer than the message parts, and a part that splits into no elements leaves
	 * its slot null.
	 */
	private KeyValue[] keyValueArray;
	/**
	 * Bit 0x04. When it is set, hiddenField is read after a one-byte length prefix.
	 */
	private boolean containsHiddenField;
	private byte[] hiddenField;

	/**
	 * @return the messageEncoded
	 */
	public String getMessageEncoded() {
		return messageEncoded;
	}

	/**
	 * @param messageEncoded the messageEncoded to set
	 */
	public void setMessageEncoded(String messageEncoded) {
		this.messageEncoded = messageEncoded;
	}

	public void setAppSecurityVersion(int appSecurityVersion) {
		this.appSecurityVersion = appSecurityVersion;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setCryptoIndex(int cryptoIndex) {
		this.cryptoIndex = cryptoIndex;
	}

	public void setTemplateNumber(int templateNumber) {
		this.templateNumber = templateNumber;
	}

	public void setEncodingType(int encodingType) {
		this.encodingType = encodingType;
	}

	public void setShowMAC(boolean showMAC) {
		this.showMAC = showMAC;
	}

	public void setShowWarning(boolean showWarning) {
		this.showWarning = showWarning;
	}

	public void setAskApproval(boolean askApproval) {
		this.askApproval = askApproval;
	}

	public void setAskPIN(boolean askPIN) {
		this.askPIN = askPIN;
	}

	public void setShowData(boolean showData) {
		this.showData = showData;
	}

	public void setFontTableIndex(int fontTableIndex) {
		this.fontTableIndex = fontTableIndex;
	}

	public void setFreeText(FormattedText freeText) {
		this.freeText = freeText;
	}

	public void setTitle(FormattedText title) {
		this.title = title;
	}

	public void setChallenge(FormattedText challenge) {
		this.challenge = challenge;
	}

	public void setKeyValueArray(KeyValue[] keyValueArray) {
		this.keyValueArray = keyValueArray;
	}

	public void setContainsHiddenField(boolean containsHiddenField) {
		this.containsHiddenField = containsHiddenField;
	}

	public void setHiddenField(byte[] hiddenField) {
		this.hiddenField = hiddenField;
	}

	public int getCryptoIndex() {
		return cryptoIndex;
	}

	public boolean isShowMAC() {
		return showMAC;
	}

	public boolean isShowWarning() {
		return showWarning;
	}

	public boolean isAskApproval() {
		return askApproval;
	}

	public boolean isAskPIN() {
		return askPIN;
	}

	public boolean isShowData() {
		return showData;
	}

	public int getTemplateNumber() {
		return templateNumber;
	}

	public int getFontTableIndex() {
		return fontTableIndex;
	}

	public int getAppSecurityVersion() {
		return appSecurityVersion;
	}

	public int getVersion() {
		return version;
	}

	public int getMessageType() {
		return messageType;
	}

	public int getEncodingType() {
		return encodingType;
	}

	public FormattedText getFreeText() {
		return freeText;
	}

	public FormattedText getTitle() {
		return title;
	}

	public FormattedText getChallenge() {
		return challenge;
	}

	public KeyValue[] getKeyValueArray() {
		return keyValueArray;
	}

	public boolean containsHiddenField() {
		return containsHiddenField;
	}

	public byte[] getHiddenField() {
		return hiddenField;
	}
}
