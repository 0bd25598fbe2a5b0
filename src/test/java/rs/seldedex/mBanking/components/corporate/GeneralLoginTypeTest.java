package rs.seldedex.mBanking.components.corporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDK;
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDK;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import StringLookup.StringLookup;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.General.LoginComponent.LoginTypeDialog;
import rs.seldedex.mBanking.components.General.LoginComponent.LoginTypeUtil;
import rs.seldedex.mBanking.components.General.LoginComponent.model.LoginType;

// The login type sheet of the PIN login (PinLoginComponent's "change login type"). Fingerprint login also needs a PIN
// kept with the Android key store, which Robolectric lacks, and otherwise opens SavePinDialog, whose PinControl gets
// its inflater through a hidden service name that the tokens don't give: those two branches are not taken here.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.cyvevex.digipass.sdk.obfuscated")
public class GeneralLoginTypeTest {

    private static void choose(LoginTypeDialog sheet, int position) {
        RecyclerView list = sheet.getView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ComponentHost.idle();
    }

    // The login type as LoginTypeUtil.saveLoginType keeps it (it writes under other hidden names than getLoginType
    // reads, which as tokens differ).
    private static String saved(Context context) {
        return context.getSharedPreferences(StringLookup.lookup(63503), Context.MODE_PRIVATE).getString(StringLookup.lookup(63504), null);
    }

    // A token on this device: an entry in the storage VascoController.vascoTokenExist reads.
    private static void keepToken(Context context) throws Exception {
        String fingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13227), context);
        SecureStorageSDK storage = SecureStorageSDK.init(StringLookup.get(13228), fingerprint, 300, context);
        storage.putString("serial", "SN0004");
        storage.write(fingerprint, 300, context);
    }

    // Fingerprint login is refused, and the PIN choice kept, while there is no token and while the phone has no
    // secure lock screen; a login type that needs neither is taken: stored, its controls shown in place of the
    // others, handed to the login screen, and the sheet closes.
    @Test public void fingerprintLoginIsRefusedWithoutATokenOrASecureLockScreen() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        List<LoginType> chosen = new ArrayList<>();
        LinearLayout username = new LinearLayout(activity), pin = new LinearLayout(activity), finger = new LinearLayout(activity);
        List<LoginType> types = new ArrayList<>();
        types.add(new LoginType(LoginType.LoginAuth.USERNAME, "Username", username));
        types.add(new LoginType(LoginType.LoginAuth.PIN, "PIN", pin));
        types.add(new LoginType(LoginType.LoginAuth.FINGERPRINT, "Fingerprint", finger));
        // PinLoginComponent's listener (OnLoginType is package-private): it records the type handed on
        Class<?> listener = Class.forName("rs.seldedex.mBanking.components.General.LoginComponent.OnLoginType");
        Object onLoginType = Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[]{listener}, (proxy, method, args) -> {
            if (method.getName().equals("onLoginTypeSelected")) chosen.add((LoginType) args[0]);
            return null;
        });
        LoginTypeDialog sheet = LoginTypeDialog.class.getConstructor(List.class, listener).newInstance(types, onLoginType);
        sheet.show(activity.getSupportFragmentManager(), "login-type");
        ComponentHost.idle();
        assertEquals(LoginType.LoginAuth.PIN.name(), LoginTypeUtil.getLoginType(activity));

        choose(sheet, 2);
        Dialog noToken = ShadowDialog.getLatestDialog();
        assertNotSame(sheet.getDialog(), noToken);
        assertTrue(noToken.isShowing());
        noToken.dismiss();
        assertNull(saved(activity));
        assertTrue(chosen.isEmpty());

        keepToken(activity);
        choose(sheet, 2);
        Dialog noLockScreen = ShadowDialog.getLatestDialog();
        assertNotSame(noToken, noLockScreen);
        assertTrue(noLockScreen.isShowing());
        noLockScreen.dismiss();
        assertNull(saved(activity));
        assertTrue(chosen.isEmpty());

        choose(sheet, 0);
        assertEquals(LoginType.LoginAuth.USERNAME.name(), saved(activity));
        assertEquals(1, chosen.size());
        assertEquals(LoginType.LoginAuth.USERNAME, chosen.get(0).getType());
        assertEquals(View.VISIBLE, username.getVisibility());
        assertEquals(View.GONE, pin.getVisibility());
        assertEquals(View.GONE, finger.getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("login-type"));
    }
}
