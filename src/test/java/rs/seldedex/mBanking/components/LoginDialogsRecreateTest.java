package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.LoginComponent.MoreDialog;
import rs.seldedex.mBanking.components.General.LoginComponent.SavePinDialog;
import rs.seldedex.mBanking.components.General.LoginComponent.UssPassDialog;
import rs.seldedex.mBanking.components.General.SignUp.SignUpComponent;
import rs.seldedex.mBanking.interfaces.ISetupPin;
import rs.seldedex.mBanking.models.Page;

// Sheets, dialogs and the enrollment of the login and tab menu screens when the system re-creates them (rotation,
// process restore).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginDialogsRecreateTest {

    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        ResourceManager.ctx = host.setup().get();
    }

    private FragmentActivity recreate() {
        FragmentActivity activity = host.recreate().get();
        ResourceManager.ctx = activity;
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // The tab menu's "more" sheet lists the pages past the first five, also once re-created.
    @Test
    public void recreatedMoreSheetListsTheSamePages() {
        List<Page> pages = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Page page = new Page();
            page.setPageTitle("Page " + i);
            page.setIconCssClass("icon");
            pages.add(page);
        }
        new MoreDialog(pages).show(host.get().getSupportFragmentManager(), "more");
        shadowOf(Looper.getMainLooper()).idle();

        MoreDialog sheet = (MoreDialog) recreate().getSupportFragmentManager().findFragmentByTag("more");
        RecyclerView list = sheet.getView().findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("Page 6", ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());
    }

    // A re-created PIN setup dialog has lost its callback, so it closes. (Kept detached: its PinControl gets its
    // inflater through a hidden service name that the tokens don't give.)
    @Test
    public void recreatedPinSetupDialogCloses() {
        SavePinDialog dialog = new SavePinDialog(new ISetupPin() {
            @Override public void onSetupPin(String pin) { }
            @Override public void onCancel() { }
        }, "Choose a PIN");
        host.get().getFragmentManager().beginTransaction().add(dialog, "pin").detach(dialog).commit();
        host.get().getFragmentManager().executePendingTransactions();
        assertNotNull(host.get().getFragmentManager().findFragmentByTag("pin"));

        assertNull(recreate().getFragmentManager().findFragmentByTag("pin"));
    }

    // A re-created username and password dialog has lost its callback, so it closes.
    @Test
    public void recreatedUsernamePasswordDialogCloses() {
        new UssPassDialog((username, password) -> { }).show(host.get().getFragmentManager(), "uss");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.get().getFragmentManager().findFragmentByTag("uss"));

        assertNull(recreate().getFragmentManager().findFragmentByTag("uss"));
    }

    // A re-created enrollment keeps the IV and the terms link that its steps get. (Kept at CREATED: its PIN step's
    // PinControl and the wizard's progress colour need hidden strings that the tokens don't give.)
    @Test
    public void recreatedSignUpKeepsItsIvAndTermsLink() {
        SignUpComponent signUp = new SignUpComponent("IV-7", "https://bank.example/terms");
        host.get().getSupportFragmentManager().beginTransaction().add(signUp, "signup")
                .setMaxLifecycle(signUp, Lifecycle.State.CREATED).commitNow();

        Fragment recreated = recreate().getSupportFragmentManager().findFragmentByTag("signup");
        assertEquals("IV-7", recreated.getArguments().getString("iv"));
        assertEquals("https://bank.example/terms", recreated.getArguments().getString("termsAndConditionsLink"));
    }
}
