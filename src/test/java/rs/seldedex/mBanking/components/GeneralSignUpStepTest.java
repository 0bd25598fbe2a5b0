package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import StringLookup.StringLookup;
import bankserver.BankServer;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.CustomControls.TooltipEditText;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.CustomControls.Wizard.Wizard;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardData;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardStep;
import rs.seldedex.mBanking.components.General.SignUp.steps.SignUpBasicData.SignUpBasicData;
import rs.seldedex.mBanking.util.Helper;

/**
 * The first sign-up step (basic data) in the wizard, as SignUpComponent builds it. SignUpComponent's other two steps
 * hold the PIN and token controls, which get their inflater through a hidden service name, and the wizard's progress
 * indicator parses a hidden colour; the tokens give neither, so the wizard here holds the basic-data step alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralSignUpStepTest {
    private final MockWebServer server = new MockWebServer();
    /** The app's requests (Countly's own reports aside). */
    private final List<RecordedRequest> calls = new CopyOnWriteArrayList<>();

    @After public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private void startServer() throws Exception {
        JSONArray policy = new JSONArray().put(new JSONObject().put(StringLookup.get(102117), StringLookup.get(102126))
                .put(StringLookup.get(102129), new JSONArray().put("8")));
        JSONObject unknown = new JSONObject().put(StringLookup.lookup(24706), true)
                .put(StringLookup.get(69693), "No client with these data").put(StringLookup.get(69695), "404");
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith(StringLookup.get(83459))) { calls.add(request); return new MockResponse().setBody(policy.toString()); }
                if (path.endsWith(StringLookup.get(83465))) { calls.add(request); return new MockResponse().setBody(unknown.toString()); }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        BankServer.pointAppAt(server.url("/").toString());
    }

    private static TooltipEditText field(View step, int id, String text) {
        TooltipEditText field = step.findViewById(id);
        field.getEditText().setText(text);
        return field;
    }

    /** TooltipEditText.showError puts the error icon in the field (clear() the plain one); the theme caches each icon. */
    private static boolean error(TooltipEditText field) {
        return field.getEditText().getCompoundDrawables()[2] == ResourceManager.loadImage(StringLookup.get(29132));
    }

    // Continue needs the five fields (a well-formed email) and the accepted terms before it asks the server; then the
    // server checks the person with the typed data, and its refusal is shown.
    @Test public void basicDataIsCheckedBeforeTheServerIsAsked() throws Exception {
        startServer();
        Helper.LOGGED_IN = false;
        // The calling codes come from the theme's strings, which the tokens can't name, so the spinner is empty: a
        // real spinner reports no selection then (Robolectric's own one reports position 0).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        FragmentActivity activity = ComponentHost.activity(true);
        // What SplashScreenActivity sets up before the login page (the steps report to Countly).
        CountlyConfig config = new CountlyConfig(activity.getApplication(), "app-key", server.url("/").toString());
        Countly.sharedInstance().init(config);
        Wizard wizard = new Wizard(activity);
        ArrayList<String> titles = new ArrayList<>(List.of("data"));
        ArrayList<WizardStep> steps = new ArrayList<>();
        SignUpBasicData step = new SignUpBasicData(activity, wizard, "terms");
        steps.add(step);
        wizard.setData(new WizardData(titles, steps));
        activity.setContentView(wizard);
        ComponentHost.idle();
        View cont = step.findViewById(R.id.btnContinue);

        cont.performClick();
        assertTrue(error(step.findViewById(R.id.etName)));

        TooltipEditText name = field(step, R.id.etName, "Ana");
        field(step, R.id.etSurname, "Demo");
        field(step, R.id.etPersonalNumber, "0101990710006");
        field(step, R.id.etMobileNumber, "641234567");
        TooltipEditText email = field(step, R.id.etEmail, "ana.demo@");
        cont.performClick();
        assertTrue(!error(name) && error(email));

        email.getEditText().setText("ana.demo@example.com");
        cont.performClick();
        assertTrue(!error(email));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ComponentHost.idle();
        assertEquals(0, calls.size());

        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((android.widget.CheckBox) step.findViewById(R.id.cbTerms)).setChecked(true);
        cont.performClick();
        ComponentHost.await(() -> activity.getSupportFragmentManager().findFragmentByTag(StringLookup.get(39499)) != null);

        assertEquals(2, calls.size());
        JSONObject person = new JSONObject(calls.get(1).getBody().readUtf8());
        assertEquals("Ana", person.getString(StringLookup.get(83460)));
        assertEquals("Demo", person.getString(StringLookup.get(83461)));
        assertEquals("641234567", person.getString(StringLookup.get(83462)));
        assertEquals("0101990710006", person.getString(StringLookup.get(83463)));
        assertEquals("ana.demo@example.com", person.getString(StringLookup.get(83464)));
        DialogFragment refused = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(StringLookup.get(39499));
        assertEquals("No client with these data", refused.getArguments().getString(StringLookup.get(39500)));
    }
}
