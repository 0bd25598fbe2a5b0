/*
 * Builds one card transaction from a string map whose keys depend on the source. The constructor
 * switches on CardTurnoverType and runs initForRetail or initForCorporate. Each of these reads its
 * own block of StringLookup keys into the same fields. Numbers go through Double.parseDouble and
 * dates through one SimpleDateFormat per call, and every failure is swallowed so the field stays
 * null. After construction the object is read-only, and isDebitTransaction and getAmount derive
 * direction and amount from the debit and credit values.
 */
package rs.seldedex.mBanking.api.domain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import StringLookup.StringLookup;

public class CardTurnover {

    private String description;
    private Double debitAmount;
    private Double creditAmount;
    private String cardCustomName;
    private String currencyCode;
    private String originalCurrencyCode;
    private String reference;
    private Double currentBalance;
    private Date valueDate;
    private Double originalCurrencyAmount;
    private String cardNumber;
    private Date processedDate;

    /**
     * Selects which key set the constructor reads; a new constant needs its own case, or
     * construction reaches the default branch and throws UnsupportedOperationException.
     */
    public enum CardTurnoverType {
        RETAIL,
        CORPORATE,;
    }

    /**
     * Switching on a null type throws NullPointerException before any case runs, so callers must
     * always pass a constant.
     */
    public CardTurnover(CardTurnoverType type, HashMap<String, String> fields) {
        switch (type) {
            case RETAIL:
                initForRetail(fields);
                break;
            case CORPORATE:
                initForCorporate(fields);
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    private void initForRetail(HashMap<String, String> fields) {
        description = fields.get(StringLookup.lookup(17139));
        originalCurrencyCode = fields.get(StringLookup.lookup(17140));
        // A missing key hands null to parseDouble, which throws; the empty catch keeps debitAmount
        // null.
        try {
            debitAmount = Double.parseDouble(fields.get(StringLookup.lookup(17141)));
        } catch (Exception ignored) {
        }
        cardCustomName = fields.get(StringLookup.lookup(17142));
        currencyCode = fields.get(StringLookup.lookup(17143));
        reference = fields.get(StringLookup.lookup(17144));
        try {
            currentBalance = Double.parseDouble(fields.get(StringLookup.lookup(17145)));
        } catch (Exception ignored) {
        }
        // The pattern comes from StringLookup, and this one formatter parses both valueDate and
        // processedDate; an unparseable date leaves that field null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.lookup(17146));
        try {
            valueDate = simpleDateFormat.parse(fields.get(StringLookup.lookup(17147)));
        } catch (Exception ignored) {
        }
        try {
            originalCurrencyAmount = Double.parseDouble(fields.get(StringLookup.lookup(17148)));
        } catch (Exception ignored) {
        }
        try {
            creditAmount = Double.parseDouble(fields.get(StringLookup.lookup(17149)));
        } catch (Exception ignored) {
        }
        cardNumber = fields.get(StringLookup.lookup(17150));
        try {
            processedDate = simpleDateFormat.parse(fields.get(StringLookup.lookup(17151)));
        } catch (Exception ignored) {
        }


    }

    private void initForCorporate(HashMap<String, String> fields) {
        description = fields.get(StringLookup.lookup(17127));
        originalCurrencyCode = fields.get(StringLookup.lookup(17128));
        try {
            debitAmount = Double.parseDouble(fields.get(StringLookup.lookup(17129)));
        } catch (Exception ignored) {
        }
        cardCustomName = fields.get(StringLookup.lookup(17130));
        currencyCode = fields.get(StringLookup.lookup(17128));
        reference = fields.get(StringLookup.lookup(17131));
        try {
            currentBalance = Double.parseDouble(fields.get(StringLookup.lookup(17132)));
        } catch (Exception ignored) {
        }
        // The corporate path resolves its date pattern from its own key, separate from the retail
        // one.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.lookup(17133));
        try {
            valueDate = simpleDateFormat.parse(fields.get(StringLookup.lookup(17134)));
        } catch (Exception ignored) {
        }
        try {
            originalCurrencyAmount = Double.parseDouble(fields.get(StringLookup.lookup(17135)));
        } catch (Exception ignored) {
        }
        try {
            creditAmount = Double.parseDouble(fields.get(StringLookup.lookup(17136)));
        } catch (Exception ignored) {
        }
        cardNumber = fields.get(StringLookup.lookup(17137));
        try {
            processedDate = simpleDateFormat.parse(fields.get(StringLookup.lookup(17138)));
        } catch (Exception ignored) {
        }


    }

    /**
     * Debit only when debitAmount is present and above zero; with debit null and credit 42.5 this
     * is false, and getAmount returns 42.5.
     */
    public boolean isDebitTransaction() {
        return debitAmount != null && debitAmount > 0;
    }

    /**
     * Returns null when the chosen amount did not parse, so callers must check before unboxing.
     */
    public Double getAmount() {
        return isDebitTransaction() ? debitAmount : creditAmount;
    }

    public String getOriginalCurrencyCode() {
        return originalCurrencyCode;
    }

    public String getDescription() {
        return description;
    }


    public Date getValueDate() {
        return valueDate;
    }


    public Double getDebitAmount() {
        return debitAmount;
    }


    public String getCardCustomName() {
        return cardCustomName;
    }


    public Double getOriginalCurrencyAmount() {
        return originalCurrencyAmount;
    }


    public Double getCurrentBalance() {
        return currentBalance;
    }


    public Double getCreditAmount() {
        return creditAmount;
    }


    public String getCurrencyCode() {
        return currencyCode;
    }


    public String getReference() {
        return reference;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public Date getProcessedDate() {
        return processedDate;
    }
}
