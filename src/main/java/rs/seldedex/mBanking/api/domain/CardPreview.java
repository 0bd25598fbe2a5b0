/*
 * Models one card for listing, filled from a string map in one of two ways. The map constructor
 * reads the retail keys. The no-argument constructor followed by initFromCorporateData reads a
 * separate corporate key set into the same shared fields. Keys are resolved through StringLookup,
 * and numeric values go through Double.parseDouble with failures caught. getDisplayName then
 * chooses between the custom name and the protected card ID.
 */
package rs.seldedex.mBanking.api.domain;

import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;

import StringLookup.StringLookup;

public class CardPreview {

    /* Retail */

    private String cardCustomName;
    private String currency;
    private String cardID;
    /**
     * Primitive double, so when the key is absent or parsing fails the balance stays 0.0 rather
     * than null.
     */
    private double cardBalance;
    private String protectedCardID;
    private String productCodeCore;
    private String productCode;
    private String cardFlag;
    private String cardType;
    /**
     * Primitive boolean, false by default; only the retail constructor sets it, so cards filled by
     * initFromCorporateData report false unless setAllowPayment is called.
     */
    private boolean allowPayment;
    /**
     * Boxed, so on the retail path it stays null when parsing fails.
     */
    private Double outstandingDebt;

    /**
     * Leaves every field at its default; call initFromCorporateData afterwards to populate a
     * corporate card.
     */
    public CardPreview() {

    }

    public CardPreview(HashMap<String, String> initFromRetailData) {
        cardCustomName = initFromRetailData.get(StringLookup.lookup(97451));
        currency = initFromRetailData.get(StringLookup.lookup(97452));
        cardID = initFromRetailData.get(StringLookup.lookup(97453));
        // A null or non-numeric balance string makes parseDouble throw; the stack trace is printed
        // and construction carries on with the remaining fields.
        try {
            cardBalance = Double.parseDouble(initFromRetailData.get(StringLookup.lookup(97454)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        protectedCardID = initFromRetailData.get(StringLookup.lookup(97455));
        productCodeCore = initFromRetailData.get(StringLookup.lookup(97456));
        productCode = initFromRetailData.get(StringLookup.lookup(97457));
        cardFlag = initFromRetailData.get(StringLookup.lookup(97458));
        cardType = initFromRetailData.get(StringLookup.lookup(97459));
        // Boolean.valueOf yields true only for the text "true" in any letter case; a missing key
        // or any other text gives false.
        allowPayment = Boolean.valueOf(initFromRetailData.get(StringLookup.lookup(97460)));
        try {
            outstandingDebt = Double.parseDouble(initFromRetailData.get(StringLookup.lookup(97461)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Corporate */

    private String hasForeignAccountFlag;
    private String creditCardFlag;
    private String businessCardFlag;
    private String accountStatus;
    private String isEbankingCard;
    private String cardCategoryID;
    private String cardStatusCode;
    private String cardTypeDescription;
    private Date validTo;
    private String cardStatus;
    private String primarySupplementary;
    private String description;
    private String hasDomesticAccountFlag;
    private String cardCategoryCode;
    private String cardCustomType;

    /**
     * Reassigns the shared fields from a different block of keys on any instance, overwriting
     * values the retail constructor set, except allowPayment, which it leaves as it was.
     */
    public void initFromCorporateData(HashMap<String, String> initFromCorporateData) {
        cardCustomName = initFromCorporateData.get(StringLookup.lookup(97463));
        currency = initFromCorporateData.get(StringLookup.lookup(97464));
        cardID = initFromCorporateData.get(StringLookup.lookup(97465));
        try {
            cardBalance = Double.parseDouble(initFromCorporateData.get(StringLookup.lookup(97466)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        protectedCardID = initFromCorporateData.get(StringLookup.lookup(97467));
        productCodeCore = initFromCorporateData.get(StringLookup.lookup(97468));
        productCode = initFromCorporateData.get(StringLookup.lookup(97469));
        cardFlag = initFromCorporateData.get(StringLookup.lookup(97470));
        cardType = initFromCorporateData.get(StringLookup.lookup(97471));
        try {
            outstandingDebt = Double.parseDouble(initFromCorporateData.get(StringLookup.lookup(97472)));
        } catch (Exception e) {
            // Unlike the retail path, a missing or bad debt value becomes 0.0 here, so after this
            // call getOutstandingDebt never returns null.
            outstandingDebt = new Double(0);
        }

    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public double getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(double cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCardCustomName() {
        return cardCustomName;
    }

    public void setCardCustomName(String cardCustomName) {
        this.cardCustomName = cardCustomName;
    }

    public String getProtectedCardID() {
        return protectedCardID;
    }

    public void setProtectedCardID(String protectedCardID) {
        this.protectedCardID = protectedCardID;
    }

    public String getProductCodeCore() {
        return productCodeCore;
    }

    public void setProductCodeCore(String productCodeCore) {
        this.productCodeCore = productCodeCore;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getCardFlag() {
        return cardFlag;
    }

    public void setCardFlag(String cardFlag) {
        this.cardFlag = cardFlag;
    }

    /**
     * Returns cardCustomName only when it is non-empty, differs from a fixed StringLookup string,
     * and is not equal to protectedCardID ignoring case; otherwise it returns protectedCardID.
     * With custom name "Travel" and protected ID "1234XXXX5678" the result is "Travel"; with a
     * null custom name it is "1234XXXX5678".
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(cardCustomName) && !cardCustomName.equals(StringLookup.lookup(97462)) && !cardCustomName.equalsIgnoreCase(protectedCardID)) {
            return cardCustomName;
        } else {
            return protectedCardID;
        }
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public Double getOutstandingDebt() {
        return outstandingDebt;
    }

    public void setOutstandingDebt(Double outstandingDebt) {
        this.outstandingDebt = outstandingDebt;
    }

    public boolean isAllowPayment() {
        return allowPayment;
    }

    public void setAllowPayment(boolean allowPayment) {
        this.allowPayment = allowPayment;
    }
}
