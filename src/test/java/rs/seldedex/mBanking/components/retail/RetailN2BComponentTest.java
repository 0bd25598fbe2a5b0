package rs.seldedex.mBanking.components.retail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;
import bankserver.RetailCalls;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.Retail.N2B.KYC.event.KYCDoneEvent;
import rs.seldedex.mBanking.components.Retail.N2B.N2BComponent;
import rs.seldedex.mBanking.components.Retail.N2B.controls.StepItem;
import rs.seldedex.mBanking.models.Page;

/** Becoming a client online (N2B): the element shows the step the bank has the customer at. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailN2BComponentTest {
    private final BankServer server = new BankServer();
    private RetailCalls calls;

    @After public void stop() { server.stop(); }

    /** MainActivity's frame as the element needs it: an AppCompat host whose toolbar is the support action bar. */
    private N2BComponent open(String stage) throws Exception {
        ComponentHost.activity(); // the resource context and user agent the components use
        ComponentHost.login(server);
        calls = RetailCalls.of(server);
        calls.onboarding.put("demo", stage);
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.AppTheme);
        c.create();
        AppCompatActivity activity = c.get();
        LinearLayout frame = new LinearLayout(activity);
        Toolbar toolbar = new Toolbar(activity);
        toolbar.setId(R.id.toolbar_layout);
        frame.addView(toolbar);
        activity.setContentView(frame);
        activity.setSupportActionBar(toolbar);
        c.start().postCreate(null).resume().visible();
        Page page = ComponentHost.page("n2b", "{}");
        return ComponentHost.add(activity, new N2BComponent(), page, ComponentHost.element(page));
    }

    private static int[] steps(View view) {
        int[] types = new int[4];
        int[] ids = { R.id.n2b_stepItem_1, R.id.n2b_stepItem_2, R.id.n2b_stepItem_3, R.id.n2b_stepItem_4 };
        for (int i = 0; i < 4; i++) types[i] = ((StepItem) view.findViewById(ids[i])).getItemType();
        return types;
    }

    // At the KYC step the first step is passed and the second current; when KYC is done the bank's next step is shown.
    @Test public void stepsFollowTheBanksOnboardingState() throws Exception {
        N2BComponent n2b = open("KYC");
        View view = n2b.getView();
        ComponentHost.await(() -> steps(view)[1] == 2);
        assertArrayEquals(new int[] { 0, 2, 1, 1 }, steps(view));

        calls.onboarding.put("demo", "PACKAGE");
        EventBus.getDefault().post(new KYCDoneEvent());
        ComponentHost.await(() -> steps(view)[2] == 2);
        assertArrayEquals(new int[] { 0, 0, 2, 1 }, steps(view));
    }

    // Identification needs the signing transaction the bank opened: without one the user is told and the state asked again.
    @Test public void identificationWithoutATransactionIsReportedAndTheStateReloaded() throws Exception {
        N2BComponent n2b = open("IDENTIFICATION");
        View view = n2b.getView();
        ComponentHost.await(() -> steps(view)[0] == 2);
        assertArrayEquals(new int[] { 2, 1, 1, 1 }, steps(view));

        calls.onboarding.put("demo", "CONTRACT");
        view.findViewById(R.id.n2b_button).performClick();
        ComponentHost.await(() -> steps(view)[3] == 2);
        boolean told = false;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            told |= d instanceof android.app.AlertDialog && !(d instanceof android.app.ProgressDialog);
        assertTrue(told);
        assertArrayEquals(new int[] { 0, 0, 0, 2 }, steps(view));
    }
}
