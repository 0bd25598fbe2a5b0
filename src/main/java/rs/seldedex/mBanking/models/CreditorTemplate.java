/*
 * Holds one saved payment-recipient template as plain strings, filled either from a key/value map
 * or from a name alone. The map constructor runs a Helper.isValidParameter check on the map before
 * each setter call, and passes the value looked up through StringLookup to that setter. Because
 * values go through the setters, any decoding a setter does also applies to map input. The setters
 * for creditor, debtor and recipient names, template name, address, locality, details and payment
 * purpose run the value through Html.fromHtml, so "A &amp; B" is stored as "A & B". All other
 * setters store the value exactly as given. Implementing Serializable lets a whole template be
 * passed as one object, so any field added later must be serializable too.
 */
package rs.seldedex.mBanking.models;

import android.text.Html;

import java.io.Serializable;
import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CreditorTemplate implements Serializable {

	private String creditorTemplateID;
	private String recipientName;
	private String recipientAddress;
	private String recipientIBAN;
	private String recipientAccount;
	private String recipientCity;
	private String swiftCode;
	private String bankName;
	private String bankAddress;
	private String bankCity;
	private String recipientTaxID;
	private String details;
	private String creditStateCode;
	private String creditorTemplateName;
	private String creditBankCode;
	private String debtorName;
	private String creditorName;
	private String orderType;
	private String creditAccount;
	private String creditorModel;
	private String orderStatus;
	private String orderTemplateName;
	private String locality;
	private String currencyCode;
	private String address;
	private String pbo;
	private String orderNumber;
	private String calculationMethod;
	private String paymentCode;
	private String paymentPurpose;
	private String ordetTemplateId;
	private String beneficiaryID;
	private String beneficiaryType;

	
	/**
	 * Fields whose check does not pass are never touched and stay null. Each of the 33 setter
	 * calls writes a different field, so the order of the steps does not change the result. Only
	 * the keys are resolved through StringLookup, once for the check and once for the read; the
	 * values are passed on untouched to the setters.
	 */
	public CreditorTemplate(HashMap<String, String> values) {

		if (Helper.isValidParameter(values, StringLookup.get(94722)))
			setCreditorTemplateID(values.get(StringLookup.get(94722)));
		if (Helper.isValidParameter(values, StringLookup.get(94723)))
			setRecipientIBAN(values.get(StringLookup.get(94723)));
		if (Helper.isValidParameter(values, StringLookup.get(94724)))
			setRecipientAccount(values.get(StringLookup.get(94724)));
		if (Helper.isValidParameter(values, StringLookup.get(94725)))
			setRecipientCity(values.get(StringLookup.get(94725)));
		if (Helper.isValidParameter(values, StringLookup.get(94726)))
			setSwiftCode(values.get(StringLookup.get(94726)));
		if (Helper.isValidParameter(values, StringLookup.get(94727)))
			setBankName(values.get(StringLookup.get(94727)));
		if (Helper.isValidParameter(values, StringLookup.get(94728)))
			setBankAddress(values.get(StringLookup.get(94728)));
		if (Helper.isValidParameter(values, StringLookup.get(94729)))
			setBankCity(values.get(StringLookup.get(94729)));
		if (Helper.isValidParameter(values, StringLookup.get(94730)))
			setRecipientTaxID(values.get(StringLookup.get(94730)));
		if (Helper.isValidParameter(values, StringLookup.get(94731)))
			setDetails(values.get(StringLookup.get(94731)));
		if (Helper.isValidParameter(values, StringLookup.get(94732)))
			setCreditStateCode(values.get(StringLookup.get(94732)));
		if (Helper.isValidParameter(values, StringLookup.get(94733)))
			setCreditorTemplateName(values.get(StringLookup.get(94733)));
		if (Helper.isValidParameter(values, StringLookup.get(94734)))
			setCreditorName(values.get(StringLookup.get(94734)));
		if (Helper.isValidParameter(values, StringLookup.get(94735)))
			setCreditBankCode(values.get(StringLookup.get(94735)));
		if (Helper.isValidParameter(values, StringLookup.get(94736)))
			setDebtorName(values.get(StringLookup.get(94736)));
		// recipientName goes through a decoding setter, while recipientAddress at the end goes
		// through a plain one. Markup in the name is therefore stripped, but markup in the address
		// is kept.
		if (Helper.isValidParameter(values, StringLookup.get(94737)))
			setRecipientName(values.get(StringLookup.get(94737)));
		if (Helper.isValidParameter(values, StringLookup.get(94738)))
			setOrderType(values.get(StringLookup.get(94738)));
		if (Helper.isValidParameter(values, StringLookup.get(94739)))
			setOrderTemplateName(values.get(StringLookup.get(94739)));
		if (Helper.isValidParameter(values, StringLookup.get(94740)))
			setCreditAccount(values.get(StringLookup.get(94740)));
		if (Helper.isValidParameter(values, StringLookup.get(94741)))
			setCreditorModel(values.get(StringLookup.get(94741)));
		if (Helper.isValidParameter(values, StringLookup.get(94742)))
			setOrderStatus(values.get(StringLookup.get(94742)));
		if (Helper.isValidParameter(values, StringLookup.get(94743)))
			setLocality(values.get(StringLookup.get(94743)));
		if (Helper.isValidParameter(values, StringLookup.get(94744)))
			setCurrencyCode(values.get(StringLookup.get(94745)));
		if (Helper.isValidParameter(values, StringLookup.get(94746)))
			setAddress(values.get(StringLookup.get(94747)));
		if (Helper.isValidParameter(values, StringLookup.get(94748)))
			setPbo(values.get(StringLookup.get(94749)));
		if (Helper.isValidParameter(values, StringLookup.get(94750)))
			setOrderNumber(values.get(StringLookup.get(94751)));
		if (Helper.isValidParameter(values, StringLookup.get(94752)))
			setCalculationMethod(values.get(StringLookup.get(94753)));
		if (Helper.isValidParameter(values, StringLookup.get(94754)))
			setPaymentCode(values.get(StringLookup.get(94755)));
		if (Helper.isValidParameter(values, StringLookup.get(94756)))
			setPaymentPurpose(values.get(StringLookup.get(94757)));
		if (Helper.isValidParameter(values, StringLookup.get(94758)))
			setOrdetTemplateId(values.get(StringLookup.get(94759)));
		if (Helper.isValidParameter(values, StringLookup.get(94760)))
			setBeneficiaryID(values.get(StringLookup.get(94761)));
		if (Helper.isValidParameter(values, StringLookup.get(94762)))
			setBeneficiaryType(values.get(StringLookup.get(94763)));
		if (Helper.isValidParameter(values, StringLookup.get(94764)))
			setRecipientAddress(values.get(StringLookup.get(94765)));
			
	}

	/**
	 * Builds a template that carries only a name, with every other field null. The name is
	 * assigned directly rather than through setCreditorTemplateName, so it is not HTML-decoded.
	 * For example, "A &amp; B" stays as is here, but becomes "A & B" through the setter.
	 */
	public CreditorTemplate(String creditorTemplateName) {
			this.creditorTemplateName = creditorTemplateName;
	}

	public String getCreditorModel() {
		return creditorModel;
	}

	public void setCreditorModel(String creditorModel) {
		this.creditorModel = creditorModel;
	}

	public String getOrderTemplateName() {
		return orderTemplateName;
	}

	public void setOrderTemplateName(String orderTemplateName) {
		this.orderTemplateName = orderTemplateName;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getLocality() {
		return locality;
	}

	/**
	 * Html.fromHtml turns entities and tags into plain text, so "Main &amp; 1st" becomes "Main &
	 * 1st" and a tag such as "<b>" is dropped. If decoding throws, the empty catch swallows the
	 * exception and locality keeps its previous value, which is null on a new object. The failure
	 * is silent.
	 */
	public void setLocality(String locality) {
		try {
			this.locality = Html.fromHtml(locality).toString();
		} catch (Exception e) {
		}
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * This follows the same decode-or-keep rule as setLocality. It applies only to address;
	 * recipientAddress is stored raw by its own setter.
	 */
	public void setAddress(String address) {
		try {
			this.address = Html.fromHtml(address).toString();
		} catch (Exception e) {
		}
	}

	public String getPbo() {
		return pbo;
	}

	public void setPbo(String pbo) {
		this.pbo = pbo;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getCalculationMethod() {
		return calculationMethod;
	}

	public void setCalculationMethod(String calculationMethod) {
		this.calculationMethod = calculationMethod;
	}

	public String getPaymentCode() {
		return paymentCode;
	}

	public void setPaymentCode(String paymentCode) {
		this.paymentCode = paymentCode;
	}

	public String getPaymentPurpose() {
		return paymentPurpose;
	}

	/**
	 * The purpose text is decoded as in setLocality. Any exception is swallowed, leaving the
	 * earlier paymentPurpose in place.
	 */
	public void setPaymentPurpose(String paymentPurpose) {
		try {
			this.paymentPurpose = Html.fromHtml(paymentPurpose).toString();
		} catch (Exception e) {
		}
	}

	public String getOrdetTemplateId() {
		return ordetTemplateId;
	}

	public void setOrdetTemplateId(String ordetTemplateId) {
		this.ordetTemplateId = ordetTemplateId;
	}

	public String getCreditAccount() {
		return creditAccount;
	}

	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}

	public String getCreditorName() {
		return creditorName;
	}

	/**
	 * The name is decoded as in setLocality, so entity-encoded names from the map are stored in
	 * readable form. On an exception the previous value stays.
	 */
	public void setCreditorName(String creditorName) {
		try {
			this.creditorName = Html.fromHtml(creditorName).toString();
		} catch (Exception e) {
		}
	}

	public String getDebtorName() {
		return debtorName;
	}

	/**
	 * This uses the same decode-or-keep rule as setCreditorName.
	 */
	public void setDebtorName(String debtorName) {
		try {
			this.debtorName = Html.fromHtml(debtorName).toString();
		} catch (Exception e) {
		}
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getCreditorTemplateID() {
		return creditorTemplateID;
	}

	public void setCreditorTemplateID(String creditorTemplateID) {
		this.creditorTemplateID = creditorTemplateID;
	}

	public String getRecipientIBAN() {
		return recipientIBAN;
	}

	public void setRecipientIBAN(String recipientIBAN) {
		this.recipientIBAN = recipientIBAN;
	}

	public String getDetails() {
		return details;
	}

	/**
	 * details is decoded with Html.fromHtml, which also folds line breaks and tags into plain
	 * text. On an exception the field is left as it was.
	 */
	public void setDetails(String details) {
		try {
			this.details = Html.fromHtml(details).toString();
		} catch (Exception e) {
		}
	}

	public String getCreditStateCode() {
		return creditStateCode;
	}

	public void setCreditStateCode(String creditStateCode) {
		this.creditStateCode = creditStateCode;
	}

	public String getCreditorTemplateName() {
		return creditorTemplateName;
	}

	/**
	 * This decodes like the other text setters. Unlike the name-only constructor, which assigns
	 * the raw string, a name set here loses its entities and tags.
	 */
	public void setCreditorTemplateName(String creditorTemplateName) {
		try {
			this.creditorTemplateName = Html.fromHtml(creditorTemplateName).toString();
		} catch (Exception e) {
		}
	}

	public String getCreditBankCode() {
		return creditBankCode;
	}

	public void setCreditBankCode(String creditBankCode) {
		this.creditBankCode = creditBankCode;
	}

	public String getRecipientName() {
		return recipientName;
	}

	/**
	 * This follows the same decode-or-keep rule as setLocality. An exception leaves recipientName
	 * unchanged.
	 */
	public void setRecipientName(String recipientName) {
		try {
			this.recipientName = Html.fromHtml(recipientName).toString();
		} catch (Exception e) {
		}
	}

	public String getRecipientTaxID() {
		return recipientTaxID;
	}

	public void setRecipientTaxID(String recipientTaxID) {
		this.recipientTaxID = recipientTaxID;
	}

	public String getBeneficiaryID() {
		return beneficiaryID;
	}

	public void setBeneficiaryID(String beneficiaryID) {
		this.beneficiaryID = beneficiaryID;
	}

	public String getRecipientAddress() {
		return recipientAddress;
	}

	public void setRecipientAddress(String recipientAddress) {
		// The value is stored exactly as passed, with no HTML decoding, unlike setAddress.
		// Entities such as "&amp;" remain in the stored string.
		this.recipientAddress = recipientAddress;
	}

	public String getBeneficiaryType() {
		return beneficiaryType;
	}

	public void setBeneficiaryType(String beneficiaryType) {
		this.beneficiaryType = beneficiaryType;
	}

	public String getRecipientCity() {
		return recipientCity;
	}

	public void setRecipientCity(String recipientCity) {
		this.recipientCity = recipientCity;
	}

	public String getSwiftCode() {
		return swiftCode;
	}

	public void setSwiftCode(String swiftCode) {
		this.swiftCode = swiftCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankAddress() {
		return bankAddress;
	}

	public void setBankAddress(String bankAddress) {
		this.bankAddress = bankAddress;
	}
	
	public String getBankCity() {
		return bankCity;
	}

	public void setBankCity(String bankCity) {
		this.bankCity = bankCity;
	}

	public String getRecipientAccount() {
		return recipientAccount;
	}

	public void setRecipientAccount(String recipientAccount) {
		this.recipientAccount = recipientAccount;
	}

}
