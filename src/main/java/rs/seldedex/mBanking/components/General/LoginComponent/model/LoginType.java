package rs.seldedex.mBanking.components.General.LoginComponent.model;

import android.view.View;

/**
 * One way to log in offered on the PIN login screen: its kind, the name shown in the choice
 * dialog and the container view that holds its controls.
 */
public class LoginType {

    public enum LoginAuth {
        USERNAME,
        PIN,
        FINGERPRINT,
        FACE_ID
    }

    private final LoginAuth type;
    private final String name;
    private final View view;

    public LoginType(LoginAuth type, String name, View view) {
        this.type = type;
        this.name = name;
        this.view = view;
    }

    public LoginAuth getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public View getView() {
        return view;
    }
}
