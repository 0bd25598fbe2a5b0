package rs.seldedex.mBanking.components.vasco.model;

/**
 * The result of checking the token PIN: whether it is valid, whether the token got locked by
 * the attempt, and the message to show.
 */
public class ValidatePasswordResponse {
    private final boolean valid;
    private final boolean locked;
    private final String message;

    public ValidatePasswordResponse(boolean valid, boolean locked, String message) {
        this.valid = valid;
        this.locked = locked;
        this.message = message;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getMessage() {
        return message;
    }
}
