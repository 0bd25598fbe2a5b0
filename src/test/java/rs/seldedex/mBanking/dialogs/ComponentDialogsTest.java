package rs.seldedex.mBanking.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.BaseComponent;

// The full-screen dialogs that host a component: enrollment (PinLoginComponent's sign-up) and KYC (N2BComponent).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComponentDialogsTest {

    private FragmentActivity activity;
    @Before
    public void setUp() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        activity = host.setup().get();
        ResourceManager.ctx = activity;
    }

    // As PinLoginComponent opens it: the component under the dialog's title; the back icon closes it and the
    // caller's dismiss listener hears of it. (PinLoginComponent's SignUpComponent can't be laid out here: its PIN
    // step's PinControl asks for a hidden-string service name, so a plain component stands in its place.)
    @Test
    public void enrollmentHostsItsComponentAndReportsItsDismissal() {
        BaseComponent signUp = new BaseComponent();
        int[] dismissed = {0};
        EnrollmentDialog dialog = new EnrollmentDialog(signUp, "Sign up", d -> dismissed[0]++);
        dialog.show(activity.getSupportFragmentManager(), "enrollment");
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        assertEquals("Sign up", ((TextView) root.findViewById(R.id.dialog_component_title_textView)).getText().toString());
        assertSame(signUp, dialog.getChildFragmentManager().findFragmentById(R.id.fragment_container));

        root.findViewById(R.id.ivBackIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissed[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("enrollment"));
    }

    // As N2BComponent opens it, under a yellow header. Back goes to the back behaviour its component registers
    // (KYCComponent steps its wizard back) and leaves the dialog open; without one, back closes it and the
    // caller's listener hears of it. (KYCComponent itself can't be built here: its tax step places a link span at
    // offsets that the hidden-string tokens don't fit, so a plain component stands in its place.)
    @Test
    public void kycBackStepsTheComponentBackOrClosesTheDialog() {
        int[] dismissed = {0};
        KYCDialog dialog = new KYCDialog(new BaseComponent(), "KYC", d -> dismissed[0]++);
        dialog.show(activity.getSupportFragmentManager(), "kyc");
        shadowOf(Looper.getMainLooper()).idle();
        View header = dialog.getView().findViewById(R.id.dialog_component_header_holder);
        assertEquals(activity.getResources().getColor(R.color.rzbal_yellow_new), ((ColorDrawable) header.getBackground()).getColor());

        int[] steppedBack = {0};
        dialog.setBackKeyBehaviour(() -> steppedBack[0]++);
        back(dialog);
        assertEquals(1, steppedBack[0]);
        assertEquals(0, dismissed[0]);

        dialog.setBackKeyBehaviour(null);
        back(dialog);
        assertEquals(1, dismissed[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("kyc"));
    }

    private static void back(KYCDialog dialog) {
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
