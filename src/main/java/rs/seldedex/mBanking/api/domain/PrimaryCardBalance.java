/*
 * Builds a card balance snapshot from a string map of response values, reading only four amounts:
 * the card limit, the available POS limit, the available ATM limit and the available balance. Each
 * amount is parsed in its own try block, so one bad value does not affect the others, and each
 * falls back to 0.0 on failure. Only getters for those four amounts are exposed, and nothing
 * changes them after construction.
 */
package rs.seldedex.mBanking.api.domain;

import java.util.HashMap;

import StringLookup.StringLookup;

public class PrimaryCardBalance {

    private Double minDueAmount;
    private String validFrom;
    private String currencyCodeNumber;
    private String validTo;
    private Double numberOfCards;
    private Double totalDebt;
    private String dueDate;
    private Double interestRate;
    private Double minimalPaymentAmount;
    private Double interestPenalty;
    private String currencyCode;
    private String cardNumber;
    private String lastPaymentDate;
    private String productCodeCore;
    private String lastStatementDate;
    private String cardHolder;
    private String cardStatus;
    private String unusedCheques;
    private Double cardLimit;
    private Double balance;
    private Double lastDebAmount;
    private String nextDueDate;
    private Double undueLiabilities;
    private String lastDebDate;
    private String lastCredDate;
    private Double lastPaymentAmount;
    private Double lastCredAmount;
    private Double revolvingPercentage;
    private String accountNumber;
    private String lastPayoffDate;
    private Double lastPayoffAmount;
    private Double totalDueAmount;
    private String iban;
    private Double initialBalance;
    private String overdraftExpirationDate;
    private Double reservedFunds;
    private String overdraftAmount;


    private Double availablePOSLimit;
    private Double availableATMLimit;
    private Double availableBalance;


    /**
     * Any exception in a parse step leaves that amount at 0.0. A NullPointerException for an
     * absent key and a NumberFormatException for text like "12,50" both count. As an example,
     * "1500.50" becomes 1500.5. Callers therefore cannot tell a missing value from a real zero.
     */
    public PrimaryCardBalance(HashMap<String, String> params) {
        try {
            this.cardLimit = Double.parseDouble(params.get(StringLookup.lookup(19720)));
        } catch (Exception e) {
            this.cardLimit = 0.0;
        }
        try {
            this.availablePOSLimit = Double.parseDouble(params.get(StringLookup.lookup(19721)));
        } catch (Exception e) {
            this.availablePOSLimit = 0.0;
        }
        try {
            this.availableATMLimit = Double.parseDouble(params.get(StringLookup.lookup(19722)));
        } catch (Exception e) {
            this.availableATMLimit = 0.0;
        }
        try {
            this.availableBalance = Double.parseDouble(params.get(StringLookup.lookup(19723)));
        } catch (Exception e) {
            this.availableBalance = 0.0;
        }
    }

    /**
     * This never returns null after construction, because every failure path assigns 0.0.
     */
    public Double getCardLimit() {
        return cardLimit;
    }

    public Double getAvailableATMLimit() {
        return availableATMLimit;
    }

    public Double getAvailableBalance() {
        return availableBalance;
    }

    public Double getAvailablePOSLimit() {
        return availablePOSLimit;
    }
}
