package rs.seldedex.mBanking.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.CorporateCalls;
import de.greenrobot.event.EventBus;
import rs.seldedex.mBanking.components.General.LoginComponent.UsernamePassword.LoginUsernamePasswordComponent;
import rs.seldedex.mBanking.events.GoToLegalEntitiesActivityEvent;
import rs.seldedex.mBanking.models.LegalEntityInfo;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Menu;

// The login screens' calls through the app's services as their callers send them: the retail login
// (LoginUsernamePasswordComponent.loginRetail), the corporate login (loginCorporate) and the splash's anonymous pages.
// The components themselves send Helper.makeSHA1's fallback (its algorithm is a hidden string), so the digest is made here.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginServicesTest {
    private final BankServer server = new BankServer();

    @Before public void userAgent() { rs.seldedex.mBanking.MyApplication.USER_AGENT = "test"; }

    @After public void tearDown() {
        server.stop();
        Menu.anonymousPages = null;
    }

    private static JSONObject credentials(long userKey, long passwordKey, String username, String digest) throws Exception {
        return new JSONObject().put(StringLookup.lookup(userKey), username).put(StringLookup.lookup(passwordKey), digest);
    }

    // A known user with a wrong password is refused with the message the login shows, and so is the app's own digest
    // (Helper.makeSHA1's fallback): the server checks the real digest of the stored password.
    @Test public void wrongPasswordIsRefused() throws Exception {
        ComponentHost.anonymous(server);
        for (String digest : new String[] { ComponentHost.digest("wrong"), rs.seldedex.mBanking.util.Helper.makeSHA1("demo") }) {
            AnonymousRetailLoginService login = new AnonymousRetailLoginService();
            Object reply = ComponentHost.result(login, login.getPromise(), StringLookup.lookup(17538),
                    credentials(17535, 17536, "demo", digest).toString());
            assertEquals("Wrong username or password", new JSONObject(reply.toString()).getString(StringLookup.lookup(84231)));
        }
    }

    // The corporate login's system parameters and its login: a corporate user with the right password gets a ticket,
    // a wrong password and a user who is not corporate are refused.
    @Test public void corporateLoginGivesATicketForTheRightPasswordOnly() throws Exception {
        ComponentHost.anonymous(server);
        server.addUser("retail", "secret", "0101990710009", "Rea", "Tail", "rea@example.com");
        LoginCorporateService init = new LoginCorporateService();
        JSONObject parameters = new JSONObject(ComponentHost.result(init, init.getPromise(), StringLookup.lookup(17532)).toString());
        assertTrue(parameters.has(StringLookup.get(39437)));

        String[][] cases = { { "demo", "demo", StringLookup.lookup(84226) }, { "demo", "wrong", StringLookup.lookup(84224) },
                { "retail", "secret", StringLookup.lookup(84224) } };
        for (String[] c : cases) {
            LoginCorporateService login = new LoginCorporateService();
            JSONObject reply = new JSONObject(ComponentHost.result(login, login.getPromise(), StringLookup.lookup(17533),
                    credentials(17529, 17530, c[0], ComponentHost.digest(c[1])).toString()).toString());
            assertTrue(c[0] + "/" + c[1], reply.has(c[2]));
        }
    }

    // After the ticket the login component asks for the user's legal entities (getLegalEntities, private: the
    // component's view needs a hidden service name, and its own digest is refused): a principal of two goes on to the
    // legal entities list with both, the entity of another user left out.
    @Test public void corporateLoginGoesOnToTheUsersLegalEntities() throws Exception {
        android.app.Activity activity = ComponentHost.activity();
        ComponentHost.anonymous(server);
        CorporateCalls corporate = CorporateCalls.of(server);
        corporate.addLegalEntity("LE-2", "Second Export d.o.o.", "20999888", "Port 7", true).users.add("demo");
        corporate.addLegalEntity("LE-3", "Other Ltd", "20777666", "Hill 2", true).users.add("other");
        LoginCorporateService init = new LoginCorporateService();
        Helper.systemParameters = new JSONObject(ComponentHost.result(init, init.getPromise(), StringLookup.lookup(17532)).toString());
        LoginCorporateService login = new LoginCorporateService();
        Helper.ticket = new JSONObject(ComponentHost.result(login, login.getPromise(), StringLookup.lookup(17533),
                credentials(17529, 17530, "demo", ComponentHost.digest("demo")).toString()).toString()).getString(StringLookup.lookup(84226));

        LoginUsernamePasswordComponent component = new LoginUsernamePasswordComponent();
        org.robolectric.util.ReflectionHelpers.setField(component, "progressDialog", Helper.createProgressDialog(activity, "", false));
        EventBus.getDefault().removeStickyEvent(GoToLegalEntitiesActivityEvent.class);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(component, "getLegalEntities");
        ComponentHost.await(() -> EventBus.getDefault().getStickyEvent(GoToLegalEntitiesActivityEvent.class) != null);
        GoToLegalEntitiesActivityEvent event = EventBus.getDefault().getStickyEvent(GoToLegalEntitiesActivityEvent.class);
        ArrayList<String> ids = new ArrayList<>();
        for (LegalEntityInfo entity : event.getLegalEntities()) ids.add(entity.getLegalEntityId());
        assertEquals(java.util.List.of("LE-1", "LE-2"), ids);
        assertEquals("Port 7", event.getLegalEntities().get(1).getStreet());
        assertTrue(event.getSuccess());
    }

    // The splash's anonymous pages, as it reads them: the menus find the default page as the home page by its icon class.
    @Test public void anonymousPagesNameTheirHomePage() throws Exception {
        ComponentHost.anonymous(server);
        AnonymousRetailPortalService layout = new AnonymousRetailPortalService();
        JSONObject reply = new JSONObject(ComponentHost.result(layout, layout.getPromise(), StringLookup.get(4289),
                new JSONObject().put(StringLookup.get(4288), JSONObject.NULL).toString()).toString());
        JSONArray pages = reply.getJSONObject(StringLookup.get(82625)).getJSONObject(StringLookup.get(82624)).getJSONArray(StringLookup.get(82630));
        Menu.anonymousPages = new ArrayList<>();
        for (int i = 0; i < pages.length(); i++) Menu.anonymousPages.add(new Page(pages.getJSONObject(i)));
        assertEquals("login", Menu.getAnonymousPageByClassName(Menu.HOME).getPageId());
    }
}
