/*
 * Turns a map of string values into typed account details. Amounts and rates are parsed as
 * doubles, the IBAN and status are kept as strings, and four dates are parsed with one shared
 * SimpleDateFormat. Every map key and the date pattern come from StringLookup. A field is filled
 * only when Helper.isValidParameter accepts its key. Each parse failure is caught and printed for
 * that field alone, so one bad value leaves just that field at its default while the rest are
 * still read.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class ProductDetailsResponse {

	// Base Details
	private Double overdraftLimit;
	/**
	 * Like the other primitive amounts, this reads 0.0 both when the value is missing and when it
	 * is truly zero, so callers cannot tell the two apart.
	 */
	private double reservedFunds;
	private double lastOutgoingPaymentAmount;
	private double lastInterestReceived;
	private String iban;
	private double overdraftAmount;
	private double interestRate;
	private String accountStatus;
	private double lastIncomingPaymentAmount;

    // Dates
    private Date lastOutgoingPaymentDate;
	/**
	 * The date fields stay null when their value is missing or does not match the looked-up
	 * pattern.
	 */
	private Date overdraftExpirationDate;
    private Date overDraftOpenDate;
    private Date lastIncomingPaymentDate;


    /**
     * Every key is checked through Helper.isValidParameter against values before it is read, and
     * nothing is thrown out of this constructor for bad numbers or dates.
     */
    public ProductDetailsResponse(ProductDetailsState mProductDetailsState, HashMap<String, String> values) {

        String overDraftOpenDateKey = StringLookup.lookup(40808);
        String overdraftExpirationDateKey = StringLookup.lookup(40809);

        String lastOutgoingPaymentAmountKey = StringLookup.lookup(40815);
        String lastOutgoingPaymentDateKey = StringLookup.lookup(40810);

        String ibanKey = StringLookup.lookup(40819);

        String overdraftAmountKey = StringLookup.lookup(40813);
        String reservedFundsKey = StringLookup.lookup(40816);
        String overdraftLimitKey = StringLookup.lookup(40817);


        String lastIncomingPaymentAmountKey = StringLookup.lookup(40811);
        String lastIncomingPaymentDateKey = StringLookup.lookup(40807);
        String lastInterestReceivedKey = StringLookup.lookup(40814);

        String interestRateKey = StringLookup.lookup(40812);
        String accountStatusKey = StringLookup.lookup(40820);

        // One formatter serves all four dates; with no locale or time zone given, SimpleDateFormat
        // uses the device defaults.
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.lookup(40818));

        try {
            // Example: the value "1500.50" gives 1500.5, while "1.500,50" throws
            // NumberFormatException, is printed, and leaves the limit null.
            if(Helper.isValidParameter(values, overdraftLimitKey)){ this.overdraftLimit =Double.parseDouble(values.get(overdraftLimitKey)); }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            if(Helper.isValidParameter(values, reservedFundsKey)){ this.reservedFunds = Double.parseDouble(values.get(reservedFundsKey)); }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            if(Helper.isValidParameter(values, lastOutgoingPaymentAmountKey)){ this.lastOutgoingPaymentAmount =Double.parseDouble(values.get(lastOutgoingPaymentAmountKey)); }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            if(Helper.isValidParameter(values, lastInterestReceivedKey)){ this.lastInterestReceived = Double.parseDouble(values.get(lastInterestReceivedKey)); }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Strings are stored without parsing, so any text the validity check accepts is kept as it
        // is.
        if(Helper.isValidParameter(values, ibanKey)){ this.iban = values.get(ibanKey); }

        try {
            if(Helper.isValidParameter(values, overdraftAmountKey)){ this.overdraftAmount = Double.parseDouble(values.get(overdraftAmountKey)); }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            if(Helper.isValidParameter(values, interestRateKey)){ this.interestRate = Double.parseDouble(values.get(interestRateKey)); }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if(Helper.isValidParameter(values, accountStatusKey)){ this.accountStatus = values.get(accountStatusKey); }

        try {
            if(Helper.isValidParameter(values, lastIncomingPaymentAmountKey)){ this.lastIncomingPaymentAmount = Double.parseDouble(values.get(lastIncomingPaymentAmountKey)); }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        try {
            // parse reads a date from the start of the text and ignores anything after it; text
            // that does not begin with the pattern throws ParseException, and the field stays
            // null.
            if(Helper.isValidParameter(values, lastOutgoingPaymentDateKey)){ this.lastOutgoingPaymentDate = dateFormat.parse(values.get(lastOutgoingPaymentDateKey)); }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            if(Helper.isValidParameter(values, overdraftExpirationDateKey)){ this.overdraftExpirationDate = dateFormat.parse(values.get(overdraftExpirationDateKey)); }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            if(Helper.isValidParameter(values, overDraftOpenDateKey)){ this.overDraftOpenDate = dateFormat.parse(values.get(overDraftOpenDateKey)); }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            if(Helper.isValidParameter(values, lastIncomingPaymentDateKey)){ this.lastIncomingPaymentDate = dateFormat.parse(values.get(lastIncomingPaymentDateKey)); }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Getters return the parsed values as they are: dates may be null, and primitive amounts are
     * 0.0 when absent.
     */
    public Date getLastIncomingPaymentDate() {
        return lastIncomingPaymentDate;
    }

    public Date getOverDraftOpenDate() {
        return overDraftOpenDate;
    }

    public Date getOverdraftExpirationDate() {
        return overdraftExpirationDate;
    }

    public Date getLastOutgoingPaymentDate() {
        return lastOutgoingPaymentDate;
    }

    public double getLastIncomingPaymentAmount() {
        return lastIncomingPaymentAmount;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public double getInterestRate() {
        return interestRate;
    }

    public double getOverdraftAmount() {
        return overdraftAmount;
    }

    public String getIban() {
        return iban;
    }

    public double getLastInterestReceived() {
        return lastInterestReceived;
    }

    public double getLastOutgoingPaymentAmount() {
        return lastOutgoingPaymentAmount;
    }

    public double getReservedFunds() {
        return reservedFunds;
    }

    /**
     * Callers must check for null before unboxing this value.
     */
    public Double getOverdraftLimit() {
        return overdraftLimit;
    }
}
