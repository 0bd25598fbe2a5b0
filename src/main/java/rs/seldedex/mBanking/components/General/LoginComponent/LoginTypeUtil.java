/*
 * Stores the chosen login method in private SharedPreferences and shows only the matching login
 * view. saveLoginType writes the enum name, and getLoginType reads it back with the PIN name as
 * the default. showLoginType hides every other type's view and makes the chosen one visible,
 * reading the choice from storage when none is passed.
 */
package rs.seldedex.mBanking.components.General.LoginComponent;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.List;

import rs.seldedex.mBanking.components.General.LoginComponent.model.LoginType;

import StringLookup.StringLookup;

public class LoginTypeUtil {

    public static final String LOGIN_TYPE = null;
    public static final String DEFAULT_LOGIN_TYPE;

    static {
        StringLookup.initClass(LoginTypeUtil.class, 1794);
        DEFAULT_LOGIN_TYPE = LoginType.LoginAuth.PIN.name();
    }

    public static void saveLoginType(Context context, LoginType loginType) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringLookup.lookup(63503), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String loginTypeValue = loginType.getType().name();
        editor.putString(StringLookup.lookup(63504), loginTypeValue);
        // commit writes synchronously and returns only after the value has been stored.
        editor.commit();
    }

    public static String getLoginType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringLookup.lookup(63501), Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // Returns the PIN name when nothing is stored.
            return sharedPreferences.getString(StringLookup.lookup(63502), DEFAULT_LOGIN_TYPE);
        }
        return DEFAULT_LOGIN_TYPE;
    }

    public static void showLoginType(Context context, List<LoginType> data) {
        showLoginTypeView(context, data, null);
    }

    public static void showLoginType(Context context, List<LoginType> data, LoginType loginTypeToShow) {
        showLoginTypeView(context, data, loginTypeToShow);
    }

    /**
     * A type passed in takes precedence over the stored one. If neither gives a type, no view
     * changes; a stored name for a type missing from data leaves every view as it was. Items are
     * compared by enum value, so every item sharing the chosen type stays visible.
     */
    private static void showLoginTypeView(Context context, List<LoginType> data, LoginType loginTypeForShow) {
        LoginType loginType;
        if (loginTypeForShow != null) {
            loginType = loginTypeForShow;
        } else {
            loginType = mapLoginTypeFromStorage(context, data);
        }

        if (loginType != null) {
            for (LoginType type : data) {
                if (type.getType() != loginType.getType()) {
                    type.getView().setVisibility(View.GONE);
                }
            }
            loginType.getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the first item whose enum name equals the stored string, or null when none does.
     */
    private static LoginType mapLoginTypeFromStorage(Context context, List<LoginType> data) {
        LoginType loginType = null;
        String loginTypeFromStorage = getLoginType(context);
        for (LoginType type : data) {
            if (loginTypeFromStorage.equals(type.getType().name())) {
                loginType = type;
                break;
            }
        }
        return loginType;
    }
}
