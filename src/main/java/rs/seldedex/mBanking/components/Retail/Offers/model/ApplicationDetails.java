/*
 * Gson-mapped data holder for ten text fields of a loan application, each with a constructor
 * argument, a getter and a setter. Every value is a String, so amounts, rates, tenor and repayment
 * day keep whatever formatting the JSON carries. No parsing or checking happens here.
 */
package rs.seldedex.mBanking.components.Retail.Offers.model;

import com.google.gson.annotations.SerializedName;

public class ApplicationDetails {
    /**
     * The SerializedName values, not the field names, are the JSON keys, and several differ from
     * their fields, as nameaSurname and interetRate do. Renaming a field leaves the JSON
     * unchanged, while editing an annotation changes which key is read and written.
     */
    @SerializedName("nameaSurname")
    private String nameSurname;
    @SerializedName("loanAmount")
    private String loanAmount;
    @SerializedName("loanTenor")
    private String loanTenor;
    @SerializedName("interetRate")
    private String interestRate;
    @SerializedName("loanInstallment")
    private String loanInstallment;
    @SerializedName("administrativeFee")
    private String administrativeFee;
    @SerializedName("insurancePackage")
    private String insurancePackage;
    @SerializedName("repaymentDay")
    private String repaymentDay;
    /**
     * The key finalloanAmount, with a lower-case l, fills finalLoanAmount. Gson matches keys
     * case-sensitively by default, so a JSON key spelled finalLoanAmount would not fill this
     * field.
     */
    @SerializedName("finalloanAmount")
    private String finalLoanAmount;
    @SerializedName("branch")
    private String branch;

    /**
     * Argument order matches field order. Because all ten are Strings, the compiler cannot catch
     * swapped arguments, such as a loan amount passed where loanTenor belongs.
     */
    public ApplicationDetails(String nameSurname, String loanAmount, String loanTenor, String interestRate, String loanInstallment, String administrativeFee, String insurancePackage, String repaymentDay, String finalLoanAmount, String branch) {
        this.nameSurname = nameSurname;
        this.loanAmount = loanAmount;
        this.loanTenor = loanTenor;
        this.interestRate = interestRate;
        this.loanInstallment = loanInstallment;
        this.administrativeFee = administrativeFee;
        this.insurancePackage = insurancePackage;
        this.repaymentDay = repaymentDay;
        this.finalLoanAmount = finalLoanAmount;
        this.branch = branch;
    }

    public String getNameSurname() {
        return nameSurname;
    }

    public void setNameSurname(String nameSurname) {
        this.nameSurname = nameSurname;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getLoanTenor() {
        return loanTenor;
    }

    public void setLoanTenor(String loanTenor) {
        this.loanTenor = loanTenor;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public String getLoanInstallment() {
        return loanInstallment;
    }

    public void setLoanInstallment(String loanInstallment) {
        this.loanInstallment = loanInstallment;
    }

    public String getAdministrativeFee() {
        return administrativeFee;
    }

    public void setAdministrativeFee(String administrativeFee) {
        this.administrativeFee = administrativeFee;
    }

    public String getInsurancePackage() {
        return insurancePackage;
    }

    public void setInsurancePackage(String insurancePackage) {
        this.insurancePackage = insurancePackage;
    }

    public String getRepaymentDay() {
        return repaymentDay;
    }

    public void setRepaymentDay(String repaymentDay) {
        this.repaymentDay = repaymentDay;
    }

    public String getFinalLoanAmount() {
        return finalLoanAmount;
    }

    public void setFinalLoanAmount(String finalLoanAmount) {
        this.finalLoanAmount = finalLoanAmount;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }
}
