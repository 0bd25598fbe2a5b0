package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.SignUpCalls;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.CustomControls.TooltipEditText;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.CustomControls.Wizard.Wizard;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardData;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardStep;
import rs.seldedex.mBanking.components.General.SignUp.steps.SignUpActivationCode.SignUpActivationCodeImpl;
import rs.seldedex.mBanking.components.General.SignUp.steps.SignUpActivationCode.SignUpActivationCodeView;
import rs.seldedex.mBanking.components.General.SignUp.steps.SignUpBasicData.SignUpBasicData;
import rs.seldedex.mBanking.components.General.SignUp.steps.SignUpUserData.SignUpUserData;
import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.util.Helper;
import strings.StringDecoder;

/**
 * The first sign-up step (basic data) in the wizard, as SignUpComponent builds it. SignUpComponent's other two steps
 * hold the PIN and token controls, which get their inflater through a hidden service name, and the wizard's progress
 * indicator parses a hidden colour; the tokens give neither, so the wizard here holds the basic-data step alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralSignUpStepTest {
    private final BankServer server = new BankServer();

    @After public void tearDown() {
        server.stop();
        System.clearProperty("robolectric.useRealSpinnerSelection");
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
    // server checks the person with the typed data: someone it doesn't know gets its refusal, a customer it knows a
    // ticket, with which the step logs in and hands the enrolment ticket to the next step.
    @Test public void basicDataIsCheckedBeforeTheServerIsAsked() throws Exception {
        BankServer.pointAppAt(server.start(0));
        Helper.LOGGED_IN = false;
        // The calling codes come from the theme's strings, which the tokens can't name, so the spinner is empty: a
        // real spinner reports no selection then (Robolectric's own one reports position 0).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        FragmentActivity activity = ComponentHost.activity(true);
        // What SplashScreenActivity sets up before the login page (the steps report to Countly).
        CountlyConfig config = new CountlyConfig(activity.getApplication(), "app-key", server.getBaseUrl());
        Countly.sharedInstance().init(config);
        // The wizard's next step is recorded here: SignUpComponent's own next steps can't be built (see above).
        List<HashMap<String, Object>> next = new ArrayList<>();
        Wizard wizard = new Wizard(activity) {
            @Override public void nextStep(HashMap<String, Object> data) { next.add(data); }
        };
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
        TooltipEditText personalNumber = field(step, R.id.etPersonalNumber, "0101990710007");
        field(step, R.id.etMobileNumber, "641234567");
        TooltipEditText email = field(step, R.id.etEmail, "ana.demo@");
        cont.performClick();
        assertTrue(!error(name) && error(email));

        email.getEditText().setText("ana.demo@example.com");
        cont.performClick();
        assertTrue(!error(email));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((android.widget.CheckBox) step.findViewById(R.id.cbTerms)).setChecked(true);
        cont.performClick();
        ComponentHost.await(() -> activity.getSupportFragmentManager().findFragmentByTag(StringLookup.get(39499)) != null);
        DialogFragment refused = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(StringLookup.get(39499));
        assertEquals("No customer with these data", refused.getArguments().getString(StringLookup.get(39500)));
        assertEquals(0, next.size());

        personalNumber.getEditText().setText("0101990710006");
        cont.performClick();
        ComponentHost.await(() -> next.size() == 1);
        assertEquals(SignUpCalls.of(server).enrolmentTickets.get("demo"), next.get(0).get(StringDecoder.decode(16534)));
    }

    // The user-data step's password shows bullets, also where a part of it is read (as accessibility does).
    @Test public void passwordShowsNoEnteredCharacter() {
        FragmentActivity activity = ComponentHost.activity();
        SignUpUserData step = new SignUpUserData(activity, new Wizard(activity));
        EditText password = ((LabelEditText) step.findViewById(R.id.etPassword)).getEditText();
        password.setText("secret");
        CharSequence shown = password.getTransformationMethod().getTransformation(password.getText(), password);
        assertEquals('\u2022', shown.subSequence(1, 3).charAt(0));
    }

    // The activation-code step's external authorization: a reply that carries no message object (no business error)
    // reaches the view, which moves the wizard on. (The bank server stand-in has no such call: a plain server answers.)
    @Test public void externalAuthorizationWithoutAMessageReachesTheView() throws Exception {
        JSONObject reply = new JSONObject().put(StringLookup.get(70387), "user-id").put(StringLookup.get(70389), "ticket");
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        try {
            BankServer.pointAppAt("http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/");
            FragmentActivity activity = ComponentHost.activity();
            List<JSONObject> told = new ArrayList<>();
            SignUpActivationCodeImpl presenter = new SignUpActivationCodeImpl(activity);
            SignUpActivationCodeView view = new SignUpActivationCodeView() {
                @Override public void onError(String err) { }
                @Override public void onSecurityTicket(String ticket) { }
                @Override public void onExternalAuthorization(JSONObject ticket) { told.add(ticket); }
                @Override public void showLoader() { }
                @Override public void dismissLoader() { }
                @Override public void onGenerateVirtualRO() { }
            };
            presenter.attachView(view);
            presenter.externalAuthorization("security-ticket");
            ComponentHost.await(() -> told.size() == 1);
            assertEquals(1, told.size());
            assertEquals("ticket", told.get(0).getString(StringLookup.get(70389)));
        } finally {
            http.stop(0);
        }
    }
}
