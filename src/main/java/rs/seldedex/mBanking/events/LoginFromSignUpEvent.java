package rs.seldedex.mBanking.events;

/**
 * Asks to log in right after sign-up, with the PIN just set (null: ask for it).
 */
public class LoginFromSignUpEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;
    private String pin;

    public LoginFromSignUpEvent(String pin) {
        this.pin = pin;
    }

    public String getPin() {
        return pin;
    }
}
