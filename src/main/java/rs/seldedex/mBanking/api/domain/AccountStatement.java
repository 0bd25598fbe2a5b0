package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Statement record mapped by Gson. The SerializedName values, not the Java field names, must match
 * the JSON keys, so fields can be renamed safely but the annotation strings cannot.
 */
public class AccountStatement {

	@SerializedName("OrganizationUnit")
	private String organizationUnit;
	@SerializedName("AccountNumber")
	private String accountNumber;
	/**
	 * Numeric fields are boxed Integer so an absent or null JSON value stays null instead of
	 * becoming 0. Callers must check before unboxing.
	 */
	@SerializedName("StatementYear")
	private Integer statementYear;
	/**
	 * This key and StatementID map to separate fields. Both are kept as received and nothing here
	 * relates them.
	 */
	@SerializedName("ID")
	private Integer ID;
	@SerializedName("CurrencyCodeNumeric")
	private Integer currencyCodeNumeric;
	@SerializedName("CurrencyCode")
	private String currencyCode;
	/**
	 * Dates are kept as the raw strings received. No format is parsed or checked here, so
	 * comparing them is up to the caller.
	 */
	@SerializedName("MinValueDate")
	private String minValueDate;
	/**
	 * The fw-prefixed keys are stored as plain strings and not interpreted in this class.
	 */
	@SerializedName("fwType")
	private String fwType;
	@SerializedName("MaxValueDate")
	private String maxValueDate;
	@SerializedName("StatementDate")
	private String statementDate;
	@SerializedName("StatementID")
	private Integer statementID;
	@SerializedName("fwStatus")
	private String fwStatus;
	@SerializedName("fwNamespace")
	private String fwNamespace;
	@SerializedName("StatementNumber")
	private String statementNumber;
	@SerializedName("SocialIdentityNumber")
	private String socialIdentityNumber;

	/**
	 * Takes every field in declaration order. statementYear, ID and currencyCodeNumeric are
	 * adjacent Integers, and many neighbouring parameters are Strings, so swapped arguments still
	 * compile. Gson does not call this constructor when deserializing.
	 */
	public AccountStatement(String organizationUnit, String accountNumber,
			Integer statementYear, Integer ID, Integer currencyCodeNumeric,
			String currencyCode, String minValueDate, String fwType,
			String maxValueDate, String statementDate, Integer statementID,
			String fwStatus, String fwNamespace, String statementNumber,
			String socialIdentityNumber) {
		this.organizationUnit = organizationUnit;
		this.accountNumber = accountNumber;
		this.statementYear = statementYear;
		this.ID = ID;
		this.currencyCodeNumeric = currencyCodeNumeric;
		this.currencyCode = currencyCode;
		this.minValueDate = minValueDate;
		this.fwType = fwType;
		this.maxValueDate = maxValueDate;
		this.statementDate = statementDate;
		this.statementID = statementID;
		this.fwStatus = fwStatus;
		this.fwNamespace = fwNamespace;
		this.statementNumber = statementNumber;
		this.socialIdentityNumber = socialIdentityNumber;
	}

	/**
	 * @return the organizationUnit
	 */
	public String getOrganizationUnit() {
		return organizationUnit;
	}

	/**
	 * @param organizationUnit
	 *            the organizationUnit to set
	 */
	public void setOrganizationUnit(String organizationUnit) {
		this.organizationUnit = organizationUnit;
	}

	/**
	 * @return the accountNumber
	 */
	public String getAccountNumber() {
		return accountNumber;
	}

	/**
	 * @param accountNumber
	 *            the accountNumber to set
	 */
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * @return the statementYear
	 */
	public Integer getStatementYear() {
		return statementYear;
	}

	/**
	 * @param statementYear
	 *            the statementYear to set
	 */
	public void setStatementYear(Integer statementYear) {
		this.statementYear = statementYear;
	}

	/**
	 * @return the iD
	 */
	public Integer getID() {
		return ID;
	}

	/**
	 * @param iD
	 *            the iD to set
	 */
	public void setID(Integer iD) {
		ID = iD;
	}

	/**
	 * @return the currencyCodeNumeric
	 */
	public Integer getCurrencyCodeNumeric() {
		return currencyCodeNumeric;
	}

	/**
	 * @param currencyCodeNumeric
	 *            the currencyCodeNumeric to set
	 */
	public void setCurrencyCodeNumeric(Integer currencyCodeNumeric) {
		this.currencyCodeNumeric = currencyCodeNumeric;
	}

	/**
	 * @return the currencyCode
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * @param currencyCode
	 *            the currencyCode to set
	 */
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * @return the minValueDate
	 */
	public String getMinValueDate() {
		return minValueDate;
	}

	/**
	 * @param minValueDate
	 *            the minValueDate to set
	 */
	public void setMinValueDate(String minValueDate) {
		this.minValueDate = minValueDate;
	}

	/**
	 * @return the fwType
	 */
	public String getFwType() {
		return fwType;
	}

	/**
	 * @param fwType
	 *            the fwType to set
	 */
	public void setFwType(String fwType) {
		this.fwType = fwType;
	}

	/**
	 * @return the maxValueDate
	 */
	public String getMaxValueDate() {
		return maxValueDate;
	}

	/**
	 * @param maxValueDate
	 *            the maxValueDate to set
	 */
	public void setMaxValueDate(String maxValueDate) {
		this.maxValueDate = maxValueDate;
	}

	/**
	 * @return the statementDate
	 */
	public String getStatementDate() {
		return statementDate;
	}

	/**
	 * @param statementDate
	 *            the statementDate to set
	 */
	public void setStatementDate(String statementDate) {
		this.statementDate = statementDate;
	}

	/**
	 * @return the statementID
	 */
	public Integer getStatementID() {
		return statementID;
	}

	/**
	 * @param statementID
	 *            the statementID to set
	 */
	public void setStatementID(Integer statementID) {
		this.statementID = statementID;
	}

	/**
	 * @return the fwStatus
	 */
	public String getFwStatus() {
		return fwStatus;
	}

	/**
	 * @param fwStatus
	 *            the fwStatus to set
	 */
	public void setFwStatus(String fwStatus) {
		this.fwStatus = fwStatus;
	}

	/**
	 * @return the fwNamespace
	 */
	public String getFwNamespace() {
		return fwNamespace;
	}

	/**
	 * @param fwNamespace
	 *            the fwNamespace to set
	 */
	public void setFwNamespace(String fwNamespace) {
		this.fwNamespace = fwNamespace;
	}

	/**
	 * @return the statementNumber
	 */
	public String getStatementNumber() {
		return statementNumber;
	}

	/**
	 * @param statementNumber
	 *            the statementNumber to set
	 */
	public void setStatementNumber(String statementNumber) {
		this.statementNumber = statementNumber;
	}

	/**
	 * @return the socialIdentityNumber
	 */
	public String getSocialIdentityNumber() {
		return socialIdentityNumber;
	}

	/**
	 * @param socialIdentityNumber
	 *            the socialIdentityNumber to set
	 */
	public void setSocialIdentityNumber(String socialIdentityNumber) {
		this.socialIdentityNumber = socialIdentityNumber;
	}

}
