package rs.seldedex.mBanking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Stack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import de.greenrobot.event.EventBus;

import StringLookup.StringLookup;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.ChangeLanguageEvent;
import rs.seldedex.mBanking.events.GoToLoggedPage;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.events.LegalEntitySetEvent;
import rs.seldedex.mBanking.events.UnauthorisedAccessEvent;
import rs.seldedex.mBanking.models.LegalEntityInfo;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.push.PushMessageActivity;
import rs.seldedex.mBanking.push.model.MessageData;
import rs.seldedex.mBanking.push.model.NotificationMessage;
import rs.seldedex.mBanking.util.ComponentViewsStack;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.MenuType;

// Each screen started with the Intent its caller builds, showing its layout.
// LoginActivity's onCreate asks getSystemService for a hidden-string service name (Helper.getScreenDimension),
// which is null at run time: its handlers (language switch, login hand-on, results) are called on the attached
// screen, as the bus and the framework call them. MainActivity is in MainActivityTest (it needs a MyApplication).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShellActivitiesTest {

    // what the demo and shell cases change goes back to the class defaults for the tests after them
    @After
    public void resetSessionState() {
        Helper.IS_DEMO = false;
        Menu.anonymousMenuType = MenuType.TAB_BAR;
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    // DashboardMenuComponent: a page chosen on the dashboard opens in its own host.
    @Test
    public void dashboardPageActivityShowsThePageItIsSent() {
        Page page = new Page();
        page.setPageId("cards");
        page.setPageUrl("cards");
        page.setPageTitle("Cards");
        page.setChildPages(new ArrayList<>());
        page.setWidgetZones(new ArrayList<>());
        // as the logged-in session, where the dashboard menu lives, leaves them
        ComponentViewsStack.stack = new Stack<>();
        Menu.pages = new ArrayList<>(Collections.singletonList(page));
        Intent start = intent(DashboardPageActivity.class)
                .putExtra(strings.StringLookup.get(45127), new GoToPageEvent(StringLookup.lookup(89093), page));
        Activity host = Robolectric.buildActivity(DashboardPageActivity.class, start).setup().get();
        assertEquals(StringLookup.get(39496) + "Cards", ((AppCompatActivity) host).getSupportActionBar().getTitle().toString());
        assertNotNull(host.findViewById(R.id.main_fragment));
    }

    // LoginActivity.onEvent(GoToLegalEntitiesActivityEvent): the corporate legal entity list.
    @Test
    public void legalEntitiesActivityShowsTheEntityList() {
        HashMap<String, String> fields = new HashMap<>();
        ArrayList<LegalEntityInfo> entities = new ArrayList<>();
        entities.add(new LegalEntityInfo(fields));
        Intent start = intent(LegalEntitiesActivity.class)
                .putExtra(StringLookup.get(39769), entities)
                .putExtra(StringLookup.get(39770), true)
                .putExtra(StringLookup.get(39771), false);
        ActivityController<LegalEntitiesActivity> controller = Robolectric.buildActivity(LegalEntitiesActivity.class, start).setup();
        Activity activity = controller.get();
        ViewGroup content = activity.findViewById(R.id.main_fragment);
        assertEquals(1, content.getChildCount());
        controller.pause(); // leaves the event bus
    }

    // LegalEntityComponent's choice ends the list with RESULT_OK, and LoginActivity then starts the corporate shell.
    @Test
    public void aChosenLegalEntityLeadsToTheCorporateShell() {
        ActivityController<LegalEntitiesActivity> list = Robolectric.buildActivity(LegalEntitiesActivity.class,
                intent(LegalEntitiesActivity.class).putExtra(StringLookup.get(39769), new ArrayList<LegalEntityInfo>())).setup();
        EventBus.getDefault().post(new LegalEntitySetEvent("legal-entity"));
        assertTrue(list.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list.get()).getResultCode());
        list.pause();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent(LoginActivity.class)).get();
        login.onActivityResult(LoginActivity.SET_LEGAL_ENTITY, Activity.RESULT_OK, shadowOf(list.get()).getResultIntent());
        org.robolectric.shadows.ShadowActivity.IntentForResult main = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), main.intent.getComponent().getClassName());
        assertEquals(LoginActivity.SESSION_EXPIRED, main.requestCode);
        assertEquals(LoginActivity.CLIENT_TYPE_CORPORATE, main.intent.getStringExtra(strings.StringLookup.lookup(88160)));
    }

    // FaceIdActivity.startWithIntent, as PinLoginComponent and SettingsComponent call it.
    @Test
    public void faceIdActivityShowsItsLayout() {
        Activity activity = Robolectric.buildActivity(FaceIdActivity.class, intent(FaceIdActivity.class)).setup().get();
        assertNotNull(activity.findViewById(R.id.toolbar));
    }

    // TokenActivationGuideActivity: the guide's pager and indicator (each step's WizardItemView
    // asks for a hidden-string service name, so the test sends no steps).
    @Test
    public void tokenActivationGuideShowsItsPager() {
        Intent start = intent(TokenActivationGuideActivity.class)
                .putExtra(StringLookup.get(9213), "alias")
                .putExtra(StringLookup.get(9214), 0)
                .putExtra(StringLookup.get(9215), "code");
        Activity guide = Robolectric.buildActivity(TokenActivationGuideActivity.class, start).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(0, pager.getAdapter().getCount());
        assertNotNull(guide.findViewById(R.id.circleIndicator));
    }

    // An outside app hands RaiPay its wallet data: it is kept and the app starts at the splash screen.
    @Test
    public void raiPayActivityKeepsTheWalletDataAndStartsTheSplashScreen() {
        Intent start = new Intent();
        start.setClassName(RuntimeEnvironment.getApplication().getPackageName(), RaiPayActivity.class.getName());
        start.putExtra(StringLookup.get(34183), "wallet-1").putExtra(StringLookup.get(34186), "act-9");
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(start, 0));
        Activity raiPay = Robolectric.buildActivity(RaiPayActivity.class, start).setup().get();
        assertEquals("wallet-1", Helper.getRaiPayRequestData().getWalletId());
        assertEquals("act-9", Helper.getRaiPayRequestData().getActivationCode());
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(raiPay).getNextStartedActivity().getComponent().getClassName());
    }

    // A tapped push notification before the app has started goes to the launcher with its message.
    @Test
    public void pushMessageActivityForwardsTheMessageToTheLauncher() {
        NotificationMessage message = NotificationMessage.create("title", "body", new ArrayList<>());
        Bundle extras = new Bundle();
        extras.putParcelable(StringLookup.get(22876), message);
        extras.putString(StringLookup.get(22877), SplashScreenActivity.class.getName());
        Intent start = intent(PushMessageActivity.class).setAction(StringLookup.get(22875)).putExtras(extras);
        Activity push = Robolectric.buildActivity(PushMessageActivity.class, start).setup().get();
        Intent next = shadowOf(push).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        NotificationMessage forwarded = next.getExtras().getParcelable(StringLookup.get(22873));
        assertEquals("body", forwarded.getMessage());
    }

    // A tapped generic push before the app has started opens the launcher and closes itself, leaving no blank screen.
    @Test
    @Config(application = MyApplication.class)
    public void pushMessageActivityClosesAfterForwardingAGenericMessage() {
        ArrayList<MessageData> data = new ArrayList<>();
        data.add(MessageData.create(StringLookup.lookup(79081), StringLookup.lookup(79082)));
        Bundle extras = new Bundle();
        extras.putParcelable(StringLookup.get(22876), NotificationMessage.create("title", "body", data));
        extras.putString(StringLookup.get(22877), SplashScreenActivity.class.getName());
        Intent start = intent(PushMessageActivity.class).setAction(StringLookup.get(22875)).putExtras(extras);
        Activity push = Robolectric.buildActivity(PushMessageActivity.class, start).setup().get();
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
        assertTrue(push.isFinishing());
    }

    // DemoComponent starts the demo host; an unauthorised answer ends it with RESULT_OK, which LoginActivity's
    // DEMO_ACTIVITY branch reads as an expired session. (Its menu choice compares hidden-string names, see
    // MainActivityTest; the anonymous menu is the stand-in server's NONE.)
    @Test
    public void demoActivityEndsOnUnauthorisedAccess() {
        Menu.anonymousMenuType = MenuType.NONE;
        ComponentViewsStack.stack = null;
        ActivityController<DemoActivity> controller = Robolectric.buildActivity(DemoActivity.class, intent(DemoActivity.class)).setup();
        Activity demo = controller.get();
        assertTrue(Helper.IS_DEMO);
        assertNotNull(ComponentViewsStack.stack);

        EventBus.getDefault().post(new UnauthorisedAccessEvent("http"));
        assertTrue(demo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(demo).getResultCode());
        controller.pause(); // leaves the event bus
    }

    // The demo's logout (LogoutEvent): the server ends the session, an anonymous session is made, and the demo host
    // ends with the logout's reason.
    @Test
    public void demoLogoutEndsTheSessionAndReturnsTheReason() throws Exception {
        bankserver.BankServer server = new bankserver.BankServer();
        try {
            rs.seldedex.mBanking.MyApplication.USER_AGENT = "test";
            rs.seldedex.mBanking.components.ComponentHost.login(server);
            Menu.anonymousMenuType = MenuType.NONE;
            ActivityController<DemoActivity> controller = Robolectric.buildActivity(DemoActivity.class, intent(DemoActivity.class)).setup();
            Activity demo = controller.get();
            EventBus.getDefault().post(new rs.seldedex.mBanking.events.LogoutEvent("menu", 4, null));
            rs.seldedex.mBanking.components.ComponentHost.await(demo::isFinishing);
            assertTrue(demo.isFinishing());
            assertEquals(4, shadowOf(demo).getResultCode());
            controller.pause(); // leaves the event bus
        } finally {
            server.stop();
            Helper.retailUser = null;
        }
    }

    // LanguageComponent posts ChangeLanguageEvent: the choice is saved and the anonymous shell starts again.
    @Test
    public void loginActivityLanguageSwitchSavesItAndRestarts() {
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent(LoginActivity.class)).get();
        ((LoginActivity) login).onEvent(new ChangeLanguageEvent("language", "sr"));

        assertEquals("sr", login.getSharedPreferences(StringLookup.get(39468), Context.MODE_PRIVATE).getString(StringLookup.get(39469), null));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(strings.StringLookup.lookup(88169), false));
        assertTrue(login.isFinishing());
    }

    // MainActivity's exits as LoginActivity gets them back: an expired session (RESULT_OK) is told, a manual logout not.
    @Test
    public void loginActivityTellsAnExpiredSessionOnReturn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent(LoginActivity.class)).get();
        ResourceManager.ctx = login;
        login.onActivityResult(LoginActivity.SESSION_EXPIRED, MainActivity.MANUAL_LOGOUT, new Intent());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        login.onActivityResult(LoginActivity.SESSION_EXPIRED, Activity.RESULT_OK, new Intent());
        assertEquals(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.SESSION_EXPIRED),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // A login component's GoToLoggedPage: the logged-in shell starts for a result, retail, and the anonymous
    // history keeps only its home view.
    @Test
    public void loginActivityHandsALoginOnToTheLoggedInShell() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent(LoginActivity.class)).get();
        android.view.View home = new android.view.View(login);
        ComponentViewsStack.anonymousStack = new Stack<>();
        ComponentViewsStack.anonymousStack.push(home);
        ComponentViewsStack.anonymousStack.push(new android.view.View(login));
        login.onEvent(new GoToLoggedPage("login", new Page()));

        org.robolectric.shadows.ShadowActivity.IntentForResult main = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), main.intent.getComponent().getClassName());
        assertEquals(LoginActivity.SESSION_EXPIRED, main.requestCode);
        assertEquals(LoginActivity.CLIENT_TYPE_RETAIL, main.intent.getStringExtra(strings.StringLookup.lookup(88175)));
        assertEquals(Collections.singletonList(home), new ArrayList<>(ComponentViewsStack.anonymousStack));
    }
}
