/*
 * Builds a loan record from a map of string values and can write it back out as a JSONObject. The
 * constructor converts amounts to double, the issue date to Date, and the currency numerics and
 * ban flag to int. Every map key and JSON key is fetched at run time from StringLookup by numeric
 * id, and the output keys use their own ids, separate from the ones read. Fields the constructor
 * does not fill keep Java defaults: null for strings and the date, 0.0 for doubles and 0 for ints.
 */
package rs.seldedex.mBanking.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class Loan {

    private String keyColumn;
    private String loanAccountNumber;
    private String loanType;
    private String primarySupplementary;
    private double loanAmount;
    private Date loanIssueDate;
    private String paymentPeriod;
    private double installmentAmount;
    private double remainingDebt;
    private double creditDebt;
    private String currencyCode;
    private String periodIndicator;
    private int installmentCurrencyCodeNumeric;
    private String installmentCurrencyCode;
    private int remainingDebtCurrencyCodeNumeric;
    private String remainingDebtCurrencyCode;
    private int creditDebtCurrencyCodeNumeric;
    private String creditDebtCurrencyCode;
    private int administrativeBan;
    private String socialSecurityNumber;
    private double principalBalance;

    /**
     * Each field is set only when Helper.isValidParameter accepts its key in the map; otherwise it
     * keeps its default, so a map with none of the keys still yields a Loan. The double fields and
     * the date catch their parse errors and stay at the default. The four Integer.parseInt reads
     * have no try, so a bad value there ends construction.
     */
    public Loan(HashMap<String, String> loan) {

        // These five keys feed the guarded double parses below; the remaining keys are looked up
        // inline just before each read.
        String creditDebtK = StringLookup.lookup(82042);
        String remainingDebtK = StringLookup.lookup(82043);
        String installmentAmountK = StringLookup.lookup(82044);
        String principalBalanceK = StringLookup.lookup(82045);
        String loanAmountK = StringLookup.lookup(82046);

        // The date pattern comes from the string table, and text that does not match it raises
        // ParseException further down.
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(82047));
        String param;

        param = StringLookup.lookup(82048);
        if (Helper.isValidParameter(loan, param))
            this.setKeyColumn(loan.get(param));

        param = StringLookup.lookup(82049);
        if (Helper.isValidParameter(loan, param))
            this.setLoanType(loan.get(param));

        param = StringLookup.lookup(82050);
        if (Helper.isValidParameter(loan, param))
            this.setLoanAccountNumber(loan.get(param));

        // Double.parseDouble accepts forms like "1500.50", "1e3" and "NaN". Text such as
        // "1.500,50" throws NumberFormatException, which is caught and printed, leaving loanAmount
        // at 0.0.
        try {
            param = loanAmountK;
            if (Helper.isValidParameter(loan, param))
                this.setLoanAmount(Double.parseDouble(loan.get(param)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            param = principalBalanceK;
            if (Helper.isValidParameter(loan, param))
                this.setPrincipalBalance(Double.parseDouble(loan.get(param)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The if has no braces and governs the whole try statement, so parsing runs only for an
        // accepted key. A mismatch with the pattern leaves loanIssueDate null. The format is
        // lenient by default, so out-of-range parts such as a day of 32 roll over instead of
        // failing.
        param = StringLookup.lookup(82051);
        if (Helper.isValidParameter(loan, param))
            try {
                this.setLoanIssueDate(sdf.parse(loan.get(param)));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        param = StringLookup.lookup(82052);
        if (Helper.isValidParameter(loan, param))
            this.setPaymentPeriod(loan.get(param));

        // Installment, remaining and credit debt use the same guarded parse, each with its own
        // catch, so one bad amount does not stop the next from being read.
        try {
            param = installmentAmountK;
            if (Helper.isValidParameter(loan, param))
                setInstalmentAmount(Double.parseDouble(loan.get(param)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            param = remainingDebtK;
            if (Helper.isValidParameter(loan, param))
                setRemainingDebt(Double.parseDouble(loan.get(param)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            param = creditDebtK;
            if (Helper.isValidParameter(loan, param))
                setCreditDebt(Double.parseDouble(loan.get(param)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        param = StringLookup.lookup(82053);
        if (Helper.isValidParameter(loan, param))
            setCurrencyCode(loan.get(param));

        param = StringLookup.lookup(82054);
        if (Helper.isValidParameter(loan, param))
            setPeriodIndicator(loan.get(param));

        // This Integer.parseInt is outside any try: a value such as "941.0" throws
        // NumberFormatException out of the constructor, and the caller gets no Loan at all.
        param = StringLookup.lookup(82055);
        if (Helper.isValidParameter(loan, param))
            setInstallmentCurrencyCodeNumeric(Integer.parseInt(loan.get(param)));

        param = StringLookup.lookup(82056);
        if (Helper.isValidParameter(loan, param))
            setInstallmentCurrencyCode(loan.get(param));

        param = StringLookup.lookup(82057);
        if (Helper.isValidParameter(loan, param))
            setRemainingDebtCurrencyCodeNumeric(Integer.parseInt(loan.get(param)));

        param = StringLookup.lookup(82058);
        if (Helper.isValidParameter(loan, param))
            setRemainingDebtCurrencyCode(loan.get(param));

        param = StringLookup.lookup(82059);
        if (Helper.isValidParameter(loan, param))
            setCreditDebtCurrencyCodeNumeric(Integer.parseInt(loan.get(param)));

        param = StringLookup.lookup(82060);
        if (Helper.isValidParameter(loan, param))
            setCreditDebtCurrencyCode(loan.get(param));

        // Parsed as a plain int with no range check, so any integer text, negative included, is
        // stored as given.
        param = StringLookup.lookup(82061);
        if (Helper.isValidParameter(loan, param))
            setAdministrativeBan(Integer.parseInt(loan.get(param)));

        param = StringLookup.lookup(82062);
        if (Helper.isValidParameter(loan, param))
            setSocialSecurityNumber(loan.get(param));

    }

    /**
     * Copies the fields into a new JSONObject, one put per getter in the order shown. A
     * JSONException from any put is caught and printed, and the object built so far is returned
     * without the keys after the failing one. For example, a loanAmount parsed from "NaN" makes
     * put throw, because org.json rejects non-finite doubles, so the payment period and every
     * later key are missing.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // When a String getter returns null, org.json's put removes that key instead of
            // storing JSON null, so unset text fields are absent from the result.
            jsonObject.put(StringLookup.lookup(82063), getKeyColumn());
            jsonObject.put(StringLookup.lookup(82064), getLoanType());
            jsonObject.put(StringLookup.lookup(82065), getLoanAccountNumber());
            jsonObject.put(StringLookup.lookup(82066), getLoanAmount());
            // The Date object itself is stored, not text in the parse pattern, so its written form
            // depends on how the JSON writer renders a Date.
            jsonObject.put(StringLookup.lookup(82067), getLoanIssueDate());
            jsonObject.put(StringLookup.lookup(82068), getPaymentPeriod());
            jsonObject.put(StringLookup.lookup(82069), getInstallmentAmount());
            jsonObject.put(StringLookup.lookup(82070), getRemainingDebt());
            jsonObject.put(StringLookup.lookup(82071), getCreditDebt());
            jsonObject.put(StringLookup.lookup(82072), getCurrencyCode());
            jsonObject.put(StringLookup.lookup(82073), getPeriodIndicator());
            jsonObject.put(StringLookup.lookup(82074), getInstallmentCurrencyCodeNumeric());
            jsonObject.put(StringLookup.lookup(82075), getInstallmentCurrencyCode());
            jsonObject.put(StringLookup.lookup(82076), getRemainingDebtCurrencyCode());
            jsonObject.put(StringLookup.lookup(82077), getRemainingDebtCurrencyCodeNumeric());
            jsonObject.put(StringLookup.lookup(82078), getCreditDebtCurrencyCodeNumeric());
            jsonObject.put(StringLookup.lookup(82079), getCreditDebtCurrencyCode());
            jsonObject.put(StringLookup.lookup(82080), getAdministrativeBan());
            jsonObject.put(StringLookup.lookup(82081), getSocialSecurityNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned even after a caught failure, so this method never returns null.
        return jsonObject;
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    public void setKeyColumn(String keyColumn) {
        this.keyColumn = keyColumn;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getLoanAccountNumber() {
        return loanAccountNumber;
    }

    public void setLoanAccountNumber(String loanAccountNumber) {
        this.loanAccountNumber = loanAccountNumber;
    }

    public String getPrimarySupplementary() {
        return primarySupplementary;
    }

    public void setPrimarySupplementary(String primarySupplementary) {
        this.primarySupplementary = primarySupplementary;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public Date getLoanIssueDate() {
        return loanIssueDate;
    }

    /**
     * Stores the given Date reference without copying it, so later changes to that Date show
     * through getLoanIssueDate.
     */
    public void setLoanIssueDate(Date loanIssueDate) {
        this.loanIssueDate = loanIssueDate;
    }

    public String getPaymentPeriod() {
        return paymentPeriod;
    }

    public void setPaymentPeriod(String paymentPeriod) {
        this.paymentPeriod = paymentPeriod;
    }

    public double getInstallmentAmount() {
        return installmentAmount;
    }

    public void setInstalmentAmount(double installmentAmount) {
        this.installmentAmount = installmentAmount;
    }

    public double getRemainingDebt() {
        return remainingDebt;
    }

    public void setRemainingDebt(double remainingDebt) {
        this.remainingDebt = remainingDebt;
    }

    public double getCreditDebt() {
        return creditDebt;
    }

    public void setCreditDebt(double creditDebt) {
        this.creditDebt = creditDebt;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getPeriodIndicator() {
        return periodIndicator;
    }

    public void setPeriodIndicator(String periodIndicator) {
        this.periodIndicator = periodIndicator;
    }

    public int getInstallmentCurrencyCodeNumeric() {
        return installmentCurrencyCodeNumeric;
    }

    public void setInstallmentCurrencyCodeNumeric(int installmentCurrencyCodeNumeric) {
        this.installmentCurrencyCodeNumeric = installmentCurrencyCodeNumeric;
    }

    public String getInstallmentCurrencyCode() {
        return installmentCurrencyCode;
    }

    public void setInstallmentCurrencyCode(String installmentCurrencyCode) {
        this.installmentCurrencyCode = installmentCurrencyCode;
    }

    public int getRemainingDebtCurrencyCodeNumeric() {
        return remainingDebtCurrencyCodeNumeric;
    }

    public void setRemainingDebtCurrencyCodeNumeric(int remainingDebtCurrencyCodeNumeric) {
        this.remainingDebtCurrencyCodeNumeric = remainingDebtCurrencyCodeNumeric;
    }

    public String getRemainingDebtCurrencyCode() {
        return remainingDebtCurrencyCode;
    }

    public void setRemainingDebtCurrencyCode(String remainingDebtCurrencyCode) {
        this.remainingDebtCurrencyCode = remainingDebtCurrencyCode;
    }

    public int getCreditDebtCurrencyCodeNumeric() {
        return creditDebtCurrencyCodeNumeric;
    }

    public void setCreditDebtCurrencyCodeNumeric(int creditDebtCurrencyCodeNumeric) {
        this.creditDebtCurrencyCodeNumeric = creditDebtCurrencyCodeNumeric;
    }

    public String getCreditDebtCurrencyCode() {
        return creditDebtCurrencyCode;
    }

    public void setCreditDebtCurrencyCode(String creditDebtCurrencyCode) {
        this.creditDebtCurrencyCode = creditDebtCurrencyCode;
    }

    public int getAdministrativeBan() {
        return administrativeBan;
    }

    public void setAdministrativeBan(int administrativeBan) {
        this.administrativeBan = administrativeBan;
    }

    public String getSocialSecurityNumber() {
        return socialSecurityNumber;
    }

    public void setSocialSecurityNumber(String socialSecurityNumber) {
        this.socialSecurityNumber = socialSecurityNumber;
    }

    public double getPrincipalBalance() {
        return principalBalance;
    }

    public void setPrincipalBalance(double principalBalance) {
        this.principalBalance = principalBalance;
    }
}
