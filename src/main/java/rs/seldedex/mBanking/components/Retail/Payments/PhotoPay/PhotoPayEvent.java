/*
 * Holds one scan's amount, reference and utility id as a mutable bean; PhotoPayComponent fills it
 * through the setters and posts it as a sticky EventBus event. Its three public string constants
 * start null and are assigned by the static block.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PhotoPay;

import StringLookup.StringLookup;

public class PhotoPayEvent {

    public static final String AMOUNT = null;
    public static final String REFERENCE = null;
    public static final String UTILITY_ID = null;
    /**
     * createPhotoPayEvent always sets utilityId first, while amount and reference stay null unless
     * the extracted data contains their keys.
     */
    private String amount;
    private String reference;
    private String utilityId;

    // fills the string constants above
    static {
        StringLookup.initFields(PhotoPayEvent.class, 984);
    }

    public PhotoPayEvent() {
    }

    public PhotoPayEvent(String amount, String reference, String utilityId) {
        this.amount = amount;
        this.reference = reference;
        this.utilityId = utilityId;
    }

    public String getAmount() {
        return amount;
    }

    public String getReference() {
        return reference;
    }

    public String getUtilityId() {
        return utilityId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setUtilityId(String utilityId) {
        this.utilityId = utilityId;
    }
}
