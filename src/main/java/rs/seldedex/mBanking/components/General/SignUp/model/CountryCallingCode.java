package rs.seldedex.mBanking.components.General.SignUp.model;

/**
 * A country and its telephone calling code, as the sign-up phone number field offers them.
 */
public class CountryCallingCode {
    private final String callingCode;
    private final String country;

    public CountryCallingCode(String callingCode, String country) {
        this.callingCode = callingCode;
        this.country = country;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public String getCountry() {
        return country;
    }
}
