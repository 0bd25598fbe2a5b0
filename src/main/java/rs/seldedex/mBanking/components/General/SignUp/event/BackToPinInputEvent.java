package rs.seldedex.mBanking.components.General.SignUp.event;

/**
 * Sends the sign-up back to the PIN step for a user who is already registered. When the bank
 * has no data for the user (dataAvailable false), the SSN and names entered here go with it.
 */
public class BackToPinInputEvent {
    private final boolean dataAvailable;
    private final String SSN;
    private final String firstName;
    private final String lastName;

    public BackToPinInputEvent(boolean dataAvailable, String SSN, String firstName, String lastName) {
        this.dataAvailable = dataAvailable;
        this.SSN = SSN;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public boolean isDataAvailable() {
        return dataAvailable;
    }

    public String getSSN() {
        return SSN;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
