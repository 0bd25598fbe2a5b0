/*
 * Carries the same eight values as N2BEvent (PIN, security context, SSN, name, mobile phone, email
 * and a registered flag) in a mutable holder with a full constructor and one getter and setter per
 * field. Its fields and constructor order match N2BEvent one for one, so values can be copied
 * across position by position. Nothing is validated: null or empty input is stored and returned
 * unchanged.
 */
package rs.seldedex.mBanking.components.General.SignUp.event;

public class SignUpExitEvent {
    private String pin;
    private String securityContext;
    private String SSN;
    private String firstName;
    private String lastName;
    private String  mobilePhone;
    private String email;
    /**
     * Primitive, so it defaults to false and is never null, unlike the String fields beside it.
     */
    private boolean alreadyRegistered;

    /**
     * The order is pin, securityContext, SSN, firstName, lastName, mobilePhone, email,
     * alreadyRegistered; since most parameters are Strings, the compiler cannot catch two of them
     * being swapped.
     */
    public SignUpExitEvent(String pin, String securityContext, String SSN, String firstName, String lastName, String mobilePhone, String email, boolean alreadyRegistered) {
        this.pin = pin;
        this.securityContext = securityContext;
        this.SSN = SSN;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mobilePhone = mobilePhone;
        this.email = email;
        this.alreadyRegistered = alreadyRegistered;
    }

    public String getPin() {
        return pin;
    }

    /**
     * Any setter mutates this instance in place, so every holder of the reference observes the
     * change.
     */
    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getSecurityContext() {
        return securityContext;
    }

    public void setSecurityContext(String securityContext) {
        this.securityContext = securityContext;
    }

    public String getSSN() {
        return SSN;
    }

    public void setSSN(String SSN) {
        this.SSN = SSN;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isAlreadyRegistered() {
        return alreadyRegistered;
    }

    public void setAlreadyRegistered(boolean alreadyRegistered) {
        this.alreadyRegistered = alreadyRegistered;
    }
}
