/*
 * Pairs one password rule's widgets, a status ImageView and a rule TextView, with a string value
 * and a fulfilled flag. This lets a single object record whether the rule is met alongside the
 * views that display it.
 */
package rs.seldedex.mBanking.components.General.SignUp.model;

import android.widget.ImageView;
import android.widget.TextView;

public class PasswordView {
    private ImageView status;
    private TextView passwordRule;
    private String value;
    private boolean isFulfilled;

    /**
     * Stores the widget references as given, not copies, so calls made on getStatus or
     * getPasswordRule act on the live views.
     */
    public PasswordView(ImageView status, TextView passwordRule, String value, boolean isFulfilled) {
        this.status = status;
        this.passwordRule = passwordRule;
        this.value = value;
        this.isFulfilled = isFulfilled;
    }

    public ImageView getStatus() {
        return status;
    }

    public void setStatus(ImageView status) {
        this.status = status;
    }

    public TextView getPasswordRule() {
        return passwordRule;
    }

    public void setPasswordRule(TextView passwordRule) {
        this.passwordRule = passwordRule;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isFulfilled() {
        return isFulfilled;
    }

    /**
     * The setter is named setFulfilled while the field is isFulfilled; it only stores the flag and
     * does not update either view.
     */
    public void setFulfilled(boolean fulfilled) {
        isFulfilled = fulfilled;
    }
}
