/*
 * Holds the reply to an online ticket login as Gson fills it: each field takes the JSON key named
 * in its @SerializedName, matched exactly and case-sensitively, and keys with no matching field
 * are dropped. The presenter builds it with a plain new Gson(), so the @Expose marks change
 * nothing there; they matter only to a Gson built to exclude unexposed fields. Every field is a
 * boxed or reference type, so a missing or null key leaves null rather than false or zero.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.SignUpBasicData.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson creates it through the implicit no-argument constructor, so field initializers run first
 * and keys present in the JSON then overwrite them; the setters serve only code that builds or
 * edits a reply by hand.
 */
public class LoginTicketOnlineResponse {

    /**
     * Address is typed String, unlike the other address parts; Gson reads a JSON number or boolean
     * here as its text, but an object or array makes the parse throw.
     */
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Fields typed Object receive whatever Gson's generic reading yields: a JSON string becomes
     * String, any number becomes Double, so 42 reads back as 42.0, true or false a Boolean, an
     * object a map and an array a list; callers must test the runtime type before casting.
     */
    @SerializedName("Street")
    @Expose
    private Object street;
    @SerializedName("PhoneNumber")
    @Expose
    private Object phoneNumber;
    @SerializedName("MobileNumber")
    @Expose
    private Object mobileNumber;
    @SerializedName("CorePhoneNumber")
    @Expose
    private Object corePhoneNumber;
    /**
     * BirthDate is Object, so a date sent as text arrives as an unparsed String; no date
     * conversion happens in this class.
     */
    @SerializedName("BirthDate")
    @Expose
    private Object birthDate;
    @SerializedName("StreetNumber")
    @Expose
    private Object streetNumber;
    @SerializedName("Locality")
    @Expose
    private Object locality;
    /**
     * IsResident is read and written by two accessor pairs, getIsResident/setIsResident and
     * getResident/setResident, which share this one field, so a write through either shows through
     * both.
     */
    @SerializedName("IsResident")
    @Expose
    private Boolean isResident;
    @SerializedName("Username")
    @Expose
    private Object username;
    @SerializedName("LastSuccessfulLogon")
    @Expose
    private Object lastSuccessfulLogon;
    /**
     * These login flags are Boolean, so an absent key gives null, distinct from false; a test such
     * as if (getPinMustBeChanged()) unboxes and throws NullPointerException on null.
     */
    @SerializedName("FirstSuccessfulLogon")
    @Expose
    private Boolean firstSuccessfulLogon;
    @SerializedName("PinMustBeChanged")
    @Expose
    private Boolean pinMustBeChanged;
    @SerializedName("ForceSecondLogin")
    @Expose
    private Boolean forceSecondLogin;
    /**
     * SecurityUserID is the only Long, so it takes integral values up to 9223372036854775807,
     * while the Integer fields reject anything above 2147483647; 3000000000 fits here but would
     * make Gson throw in an Integer field.
     */
    @SerializedName("SecurityUserID")
    @Expose
    private Long securityUserID;
    @SerializedName("EncryptedSecurityUserID")
    @Expose
    private Object encryptedSecurityUserID;
    /**
     * Stays null when the key is absent or null, and becomes an empty list only when the JSON
     * sends []; each element is read as text, so a number such as 7 arrives as "7".
     */
    @SerializedName("AdditionalAuthenticationType")
    @Expose
    private List<String> additionalAuthenticationType = null;
    @SerializedName("LoginError")
    @Expose
    private Object loginError;
    @SerializedName("HistoryPins")
    @Expose
    private Object historyPins;
    /**
     * Integer fields accept a whole JSON number or a quoted one, so 5, 5.0 and "5" all store 5,
     * while 5.5 makes Gson throw and abort the whole parse.
     */
    @SerializedName("FailedAttempts")
    @Expose
    private Integer failedAttempts;
    @SerializedName("TempBlockPeriodInMinutes")
    @Expose
    private Integer tempBlockPeriodInMinutes;
    @SerializedName("GeneratedSessionID")
    @Expose
    private Integer generatedSessionID;
    /**
     * The field hOTP is bound to the key HOTP only by the annotation; it has two accessor pairs,
     * getHOTP/setHOTP and gethOTP/sethOTP, that read and write the same value.
     */
    @SerializedName("HOTP")
    @Expose
    private Boolean hOTP;
    @SerializedName("PrincipalID")
    @Expose
    private Integer principalID;
    @SerializedName("SessionID")
    @Expose
    private Integer sessionID;
    @SerializedName("InputChannelID")
    @Expose
    private String inputChannelID;
    @SerializedName("SecurityComponent")
    @Expose
    private Object securityComponent;
    @SerializedName("AgentCodeCore")
    @Expose
    private Object agentCodeCore;
    /**
     * Ticket is a String, so a numeric JSON value here is kept as its text rather than rejected.
     */
    @SerializedName("Ticket")
    @Expose
    private String ticket;
    @SerializedName("Email")
    @Expose
    private Object email;
    @SerializedName("FirstName")
    @Expose
    private Object firstName;
    @SerializedName("HolosSessionID")
    @Expose
    private String holosSessionID;
    @SerializedName("HolosSubsystemSuffix")
    @Expose
    private Object holosSubsystemSuffix;
    @SerializedName("HolosUserID")
    @Expose
    private String holosUserID;
    @SerializedName("LastName")
    @Expose
    private Object lastName;
    @SerializedName("SocialIdentityNumber")
    @Expose
    private Object socialIdentityNumber;
    @SerializedName("AuthenticationType")
    @Expose
    private Object authenticationType;
    @SerializedName("RequestToken")
    @Expose
    private Object requestToken;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("FullName")
    @Expose
    private Object fullName;
    @SerializedName("CertificateExpirationDate")
    @Expose
    private Object certificateExpirationDate;
    @SerializedName("DaysToExpiration")
    @Expose
    private Integer daysToExpiration;
    @SerializedName("LastSuccessfulLogonChannel")
    @Expose
    private Object lastSuccessfulLogonChannel;
    /**
     * SMSSessionID, OTPLeftAttempts and OTPValidityLength follow the Integer rules above: null
     * when absent, exception when fractional or beyond int range.
     */
    @SerializedName("SMSSessionID")
    @Expose
    private Integer smsSessionID;
    @SerializedName("OTPLeftAttempts")
    @Expose
    private Integer otpLeftAttempts;
    @SerializedName("OTPValidityLength")
    @Expose
    private Integer otpValidityLength;


    /**
     * Every accessor reads or writes its field directly, with no copying, conversion or
     * validation; the list returned by getAdditionalAuthenticationType is the very instance this
     * object holds, so changing it changes this reply.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Object getStreet() {
        return street;
    }

    public void setStreet(Object street) {
        this.street = street;
    }

    public Object getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(Object phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Object getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(Object mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public Object getCorePhoneNumber() {
        return corePhoneNumber;
    }

    public void setCorePhoneNumber(Object corePhoneNumber) {
        this.corePhoneNumber = corePhoneNumber;
    }

    public Object getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Object birthDate) {
        this.birthDate = birthDate;
    }

    public Object getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(Object streetNumber) {
        this.streetNumber = streetNumber;
    }

    public Object getLocality() {
        return locality;
    }

    public void setLocality(Object locality) {
        this.locality = locality;
    }

    /**
     * Same field as getResident below; either getter may be used, and both return null when the
     * key was missing.
     */
    public Boolean getIsResident() {
        return isResident;
    }

    public void setIsResident(Boolean isResident) {
        this.isResident = isResident;
    }

    public Object getUsername() {
        return username;
    }

    public void setUsername(Object username) {
        this.username = username;
    }

    public Object getLastSuccessfulLogon() {
        return lastSuccessfulLogon;
    }

    public void setLastSuccessfulLogon(Object lastSuccessfulLogon) {
        this.lastSuccessfulLogon = lastSuccessfulLogon;
    }

    public Boolean getFirstSuccessfulLogon() {
        return firstSuccessfulLogon;
    }

    public void setFirstSuccessfulLogon(Boolean firstSuccessfulLogon) {
        this.firstSuccessfulLogon = firstSuccessfulLogon;
    }

    public Boolean getPinMustBeChanged() {
        return pinMustBeChanged;
    }

    public void setPinMustBeChanged(Boolean pinMustBeChanged) {
        this.pinMustBeChanged = pinMustBeChanged;
    }

    public Boolean getForceSecondLogin() {
        return forceSecondLogin;
    }

    public void setForceSecondLogin(Boolean forceSecondLogin) {
        this.forceSecondLogin = forceSecondLogin;
    }

    public Long getSecurityUserID() {
        return securityUserID;
    }

    public void setSecurityUserID(Long securityUserID) {
        this.securityUserID = securityUserID;
    }

    public Object getEncryptedSecurityUserID() {
        return encryptedSecurityUserID;
    }

    public void setEncryptedSecurityUserID(Object encryptedSecurityUserID) {
        this.encryptedSecurityUserID = encryptedSecurityUserID;
    }

    public List<String> getAdditionalAuthenticationType() {
        return additionalAuthenticationType;
    }

    public void setAdditionalAuthenticationType(List<String> additionalAuthenticationType) {
        this.additionalAuthenticationType = additionalAuthenticationType;
    }

    public Object getLoginError() {
        return loginError;
    }

    public void setLoginError(Object loginError) {
        this.loginError = loginError;
    }

    public Object getHistoryPins() {
        return historyPins;
    }

    public void setHistoryPins(Object historyPins) {
        this.historyPins = historyPins;
    }

    public Integer getFailedAttempts() {
        return failedAttempts;
    }

    public void setFailedAttempts(Integer failedAttempts) {
        this.failedAttempts = failedAttempts;
    }

    public Integer getTempBlockPeriodInMinutes() {
        return tempBlockPeriodInMinutes;
    }

    public void setTempBlockPeriodInMinutes(Integer tempBlockPeriodInMinutes) {
        this.tempBlockPeriodInMinutes = tempBlockPeriodInMinutes;
    }

    public Integer getGeneratedSessionID() {
        return generatedSessionID;
    }

    public void setGeneratedSessionID(Integer generatedSessionID) {
        this.generatedSessionID = generatedSessionID;
    }

    /**
     * Same field as gethOTP below; null when the HOTP key was absent, so unboxing needs a null
     * check first.
     */
    public Boolean getHOTP() {
        return hOTP;
    }

    public void setHOTP(Boolean hOTP) {
        this.hOTP = hOTP;
    }

    public Integer getPrincipalID() {
        return principalID;
    }

    public void setPrincipalID(Integer principalID) {
        this.principalID = principalID;
    }

    public Integer getSessionID() {
        return sessionID;
    }

    public void setSessionID(Integer sessionID) {
        this.sessionID = sessionID;
    }

    public String getInputChannelID() {
        return inputChannelID;
    }

    public void setInputChannelID(String inputChannelID) {
        this.inputChannelID = inputChannelID;
    }

    public Object getSecurityComponent() {
        return securityComponent;
    }

    public void setSecurityComponent(Object securityComponent) {
        this.securityComponent = securityComponent;
    }

    public Object getAgentCodeCore() {
        return agentCodeCore;
    }

    public void setAgentCodeCore(Object agentCodeCore) {
        this.agentCodeCore = agentCodeCore;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public Object getFirstName() {
        return firstName;
    }

    public void setFirstName(Object firstName) {
        this.firstName = firstName;
    }

    public String getHolosSessionID() {
        return holosSessionID;
    }

    public void setHolosSessionID(String holosSessionID) {
        this.holosSessionID = holosSessionID;
    }

    public Object getHolosSubsystemSuffix() {
        return holosSubsystemSuffix;
    }

    public void setHolosSubsystemSuffix(Object holosSubsystemSuffix) {
        this.holosSubsystemSuffix = holosSubsystemSuffix;
    }

    public String getHolosUserID() {
        return holosUserID;
    }

    public void setHolosUserID(String holosUserID) {
        this.holosUserID = holosUserID;
    }

    public Object getLastName() {
        return lastName;
    }

    public void setLastName(Object lastName) {
        this.lastName = lastName;
    }

    public Object getSocialIdentityNumber() {
        return socialIdentityNumber;
    }

    public void setSocialIdentityNumber(Object socialIdentityNumber) {
        this.socialIdentityNumber = socialIdentityNumber;
    }

    public Object getAuthenticationType() {
        return authenticationType;
    }

    public void setAuthenticationType(Object authenticationType) {
        this.authenticationType = authenticationType;
    }

    public Object getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(Object requestToken) {
        this.requestToken = requestToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getFullName() {
        return fullName;
    }

    public void setFullName(Object fullName) {
        this.fullName = fullName;
    }

    public Object getCertificateExpirationDate() {
        return certificateExpirationDate;
    }

    public void setCertificateExpirationDate(Object certificateExpirationDate) {
        this.certificateExpirationDate = certificateExpirationDate;
    }

    public Integer getDaysToExpiration() {
        return daysToExpiration;
    }

    public void setDaysToExpiration(Integer daysToExpiration) {
        this.daysToExpiration = daysToExpiration;
    }

    /**
     * Duplicate of getIsResident and setIsResident; both pairs touch isResident, so keeping just
     * one changes no behaviour inside this class.
     */
    public Boolean getResident() {
        return isResident;
    }

    public void setResident(Boolean isResident) {
        this.isResident = isResident;
    }

    public Object getLastSuccessfulLogonChannel() {
        return lastSuccessfulLogonChannel;
    }

    public void setLastSuccessfulLogonChannel(Object lastSuccessfulLogonChannel) {
        this.lastSuccessfulLogonChannel = lastSuccessfulLogonChannel;
    }

    /**
     * Duplicate of getHOTP and setHOTP over the same hOTP field.
     */
    public Boolean gethOTP() {
        return hOTP;
    }

    public void sethOTP(Boolean hOTP) {
        this.hOTP = hOTP;
    }

    public Integer getSmsSessionID() {
        return smsSessionID;
    }

    public void setSmsSessionID(Integer smsSessionID) {
        this.smsSessionID = smsSessionID;
    }

    public Integer getOtpLeftAttempts() {
        return otpLeftAttempts;
    }

    public void setOtpLeftAttempts(Integer otpLeftAttempts) {
        this.otpLeftAttempts = otpLeftAttempts;
    }

    public Integer getOtpValidityLength() {
        return otpValidityLength;
    }

    public void setOtpValidityLength(Integer otpValidityLength) {
        this.otpValidityLength = otpValidityLength;
    }

}
