/*
 * Holds one account record as a Serializable bean with the same 27 fields, getters and setters as
 * AuthorizedCreditAccount, in the same order, and no behaviour of its own. The implicit
 * no-argument constructor leaves every field null, and values arrive only through the setters.
 * Because the two classes are separate types with no shared parent, code that handles both must
 * convert between them field by field. A field added to one is therefore not present on the other.
 */
package rs.seldedex.mBanking.api.domain;

import java.io.Serializable;

/**
 * As with any Serializable class, every field must hold a serializable type. Without a declared
 * serialVersionUID, the runtime computes one from the fields, so changing them affects reading
 * back earlier serialized copies.
 */
public class AuthorizedDebitAccount implements Serializable {

    private String IBANNumber;
    /**
     * Boxed Double amounts are null until set, so arithmetic on them needs a null check before
     * unboxing.
     */
    private Double LastChangeAmount;
    private Double BlockedAmount;
    private String Description;
    private Integer AccountID;
    private String AccountCustomName;
    private String LastChangeType;
    private String SubsystemProductID;
    /**
     * The last-change date is kept as raw text and is never parsed here.
     */
    private String LastChangeDate;
    private Integer ID;
    private String ProductOrder;
    private Boolean BansExist;
    private Boolean IsOwner;
    /**
     * Blocked is kept as a String while the neighbouring flags are Booleans, and no conversion is
     * applied.
     */
    private String Blocked;
    private Integer fwStatus;
    private String AccountNumber;
    private String fwType;
    private Boolean IsEbankingAccount;
    private String ProductCodeCore;
    private String RetailAccountNumber;
    private Double Balance;
    private Double AvailableBalance;
    private String AccountStatus;
    private String AccountType;
    private String fwNamespace;
    private String CurrencyCode;
    private String CurrencyCodeNumeric;


    public String getAccountType() {
        return AccountType;
    }

    /**
     * Each setter writes its argument straight into the field, so null clears the value and
     * nothing is checked.
     */
    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    /**
     * The getter name makes the JavaBeans property isEbankingAccount, and it returns null rather
     * than false when never set.
     */
    public Boolean getIsEbankingAccount() {
        return IsEbankingAccount;
    }

    public void setIsEbankingAccount(Boolean isEbankingAccount) {
        IsEbankingAccount = isEbankingAccount;
    }

    public Double getLastChangeAmount() {
        return LastChangeAmount;
    }

    public void setLastChangeAmount(Double lastChangeAmount) {
        LastChangeAmount = lastChangeAmount;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }

    public String getCurrencyCodeNumeric() {
        return CurrencyCodeNumeric;
    }

    public void setCurrencyCodeNumeric(String currencyCodeNumeric) {
        CurrencyCodeNumeric = currencyCodeNumeric;
    }

    public String getLastChangeType() {
        return LastChangeType;
    }

    public void setLastChangeType(String lastChangeType) {
        LastChangeType = lastChangeType;
    }

    public Double getBlockedAmount() {
        return BlockedAmount;
    }

    public void setBlockedAmount(Double blockedAmount) {
        BlockedAmount = blockedAmount;
    }

    public String getAccountCustomName() {
        return AccountCustomName;
    }

    public void setAccountCustomName(String accountCustomName) {
        AccountCustomName = accountCustomName;
    }

    public Integer getFwStatus() {
        return fwStatus;
    }

    public void setFwStatus(Integer fwStatus) {
        this.fwStatus = fwStatus;
    }

    public String getLastChangeDate() {
        return LastChangeDate;
    }

    public void setLastChangeDate(String lastChangeDate) {
        LastChangeDate = lastChangeDate;
    }

    public String getSubsystemProductID() {
        return SubsystemProductID;
    }

    public void setSubsystemProductID(String subsystemProductID) {
        SubsystemProductID = subsystemProductID;
    }

    public String getFwNamespace() {
        return fwNamespace;
    }

    public void setFwNamespace(String fwNamespace) {
        this.fwNamespace = fwNamespace;
    }

    public String getProductOrder() {
        return ProductOrder;
    }

    public void setProductOrder(String productOrder) {
        ProductOrder = productOrder;
    }

    public String getIBANNumber() {
        return IBANNumber;
    }

    public void setIBANNumber(String IBANNumber) {
        this.IBANNumber = IBANNumber;
    }

    public String getAccountStatus() {
        return AccountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        AccountStatus = accountStatus;
    }

    public Integer getAccountID() {
        return AccountID;
    }

    public void setAccountID(Integer accountID) {
        AccountID = accountID;
    }

    public Boolean getBansExist() {
        return BansExist;
    }

    public void setBansExist(Boolean bansExist) {
        BansExist = bansExist;
    }

    /**
     * Balance is returned exactly as stored; AvailableBalance and BlockedAmount are not derived
     * from it.
     */
    public Double getBalance() {
        return Balance;
    }

    public void setBalance(Double balance) {
        Balance = balance;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public Boolean getIsOwner() {
        return IsOwner;
    }

    public void setIsOwner(Boolean isOwner) {
        IsOwner = isOwner;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public String getBlocked() {
        return Blocked;
    }

    public void setBlocked(String blocked) {
        Blocked = blocked;
    }

    public String getProductCodeCore() {
        return ProductCodeCore;
    }

    public void setProductCodeCore(String productCodeCore) {
        ProductCodeCore = productCodeCore;
    }

    public Double getAvailableBalance() {
        return AvailableBalance;
    }

    public void setAvailableBalance(Double availableBalance) {
        AvailableBalance = availableBalance;
    }

    public String getRetailAccountNumber() {
        return RetailAccountNumber;
    }

    public void setRetailAccountNumber(String retailAccountNumber) {
        RetailAccountNumber = retailAccountNumber;
    }

    public String getFwType() {
        return fwType;
    }

    public void setFwType(String fwType) {
        this.fwType = fwType;
    }


}
