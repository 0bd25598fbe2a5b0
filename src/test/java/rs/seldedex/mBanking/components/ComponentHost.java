package rs.seldedex.mBanking.components;

import static StringLookup.StringLookup.lookup;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.jdeferred.Promise;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import bankserver.BankServer;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.models.LegalEntityInfo;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.models.WidgetInstance;
import rs.seldedex.mBanking.services.LoginCorporateService;
import rs.seldedex.mBanking.util.Helper;

/** Test helper: a host activity, the resolver's component set-up, and a wait for the app's own service calls. */
public final class ComponentHost {
    private ComponentHost() { }

    /**
     * A resumed host that is not laid out: ViewPager pages (ProductLayout) get their inflater through a hidden
     * service name, which the tokens don't give. What MainActivity and MyApplication set up for the components
     * is set here: the resource context and the user agent.
     */
    public static FragmentActivity activity() { return activity(false); }

    /** laidOut: shown and laid out as on a screen, so spinners report their selections. */
    public static FragmentActivity activity(boolean laidOut) {
        org.robolectric.android.controller.ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(R.style.AppTheme);
        c.create().start().postCreate(null).resume();
        if (laidOut) c.visible();
        FragmentActivity activity = c.get();
        rs.seldedex.mBanking.ResourceManager.ResourceManager.ctx = activity;
        rs.seldedex.mBanking.MyApplication.USER_AGENT = new android.webkit.WebView(activity).getSettings().getUserAgentString();
        return activity;
    }

    /** What ComponentZonesResolver.getComponent and generateViews do for one page element, with the class given directly. */
    public static <T extends BaseComponent> T add(FragmentActivity activity, T component, Page page, WidgetInstance instance) throws Exception {
        component.setIdentifier(instance.getWidgetInstanceID());
        component.setHeaderVisibility(instance.getShowHeader());
        component.setWidgetInstance(instance);
        component.setScrollView(new ScrollView(activity));
        component.setPage(page);
        if (instance.getState() != null) {
            JSONObject state = new JSONObject(instance.getState());
            if (state.has(StringLookupKeys.GRID)) component.setGridName(state.getString(StringLookupKeys.GRID));
            if (state.has(StringLookupKeys.METHOD)) component.setMethodName(state.getString(StringLookupKeys.METHOD));
        }
        component.setArguments(new android.os.Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component, page.getPageId()).commitNow();
        idle();
        return component;
    }

    /** Runs what is due on the main looper, a frame included (layout, spinner selections). */
    public static void idle() { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); }

    /** Runs the main looper until the condition holds (the app's AsyncTasks answer on it). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /** Result of one app service call, as its promise delivers it. */
    public static Object result(AsyncTask<String, ?, ?> task, Promise promise, String... args) throws Exception {
        Object[] out = new Object[1];
        promise.always((state, resolved, rejected) -> out[0] = resolved != null ? resolved : rejected);
        task.execute(args).get(30, TimeUnit.SECONDS);
        await(() -> out[0] != null);
        return out[0];
    }

    /** Logs demo/demo in the way LoginUsernamePasswordComponent.loginRetail does; returns the pages of the retail layout. */
    public static java.util.List<Page> login(BankServer server) throws Exception {
        BankServer.pointAppAt(server.start(0));
        JSONObject request = new JSONObject();
        request.put(StringLookup.StringLookup.lookup(17535), "demo");
        request.put(StringLookup.StringLookup.lookup(17536), digest("demo"));
        rs.seldedex.mBanking.services.AnonymousRetailLoginService login = new rs.seldedex.mBanking.services.AnonymousRetailLoginService();
        rs.seldedex.mBanking.util.Helper.retailUser = new rs.seldedex.mBanking.models.RetailUser(
                new JSONObject(result(login, login.getPromise(), StringLookup.StringLookup.lookup(17538), request.toString()).toString()));
        rs.seldedex.mBanking.services.RetailMobileService parameters = new rs.seldedex.mBanking.services.RetailMobileService();
        rs.seldedex.mBanking.util.Helper.systemParameters = new JSONObject(result(parameters, parameters.getPromise(), StringLookup.StringLookup.lookup(84239)).toString());
        rs.seldedex.mBanking.services.RetailPortalService layout = new rs.seldedex.mBanking.services.RetailPortalService();
        JSONObject pages = new JSONObject(result(layout, layout.getPromise(), StringLookup.StringLookup.lookup(84245), "{}").toString());
        org.json.JSONArray array = pages.getJSONObject(StringLookup.StringLookup.lookup(43559)).getJSONArray(StringLookup.StringLookup.lookup(43560));
        java.util.List<Page> list = new java.util.ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(new Page(array.getJSONObject(i)));
        return list;
    }

    /**
     * Logs demo/demo in the way LoginUsernamePasswordComponent.loginCorporate does (system parameters, login, then its
     * getLegalEntities); returns the legal entities it goes on with, their ticket kept as Helper.ticket.
     */
    public static java.util.ArrayList<LegalEntityInfo> loginCorporate(BankServer server) throws Exception {
        BankServer.pointAppAt(server.start(0));
        LoginCorporateService init = new LoginCorporateService(), login = new LoginCorporateService(), list = new LoginCorporateService();
        Helper.systemParameters = new JSONObject(result(init, init.getPromise(), lookup(17532)).toString());
        JSONObject request = new JSONObject().put(lookup(17529), "demo").put(lookup(17530), digest("demo"));
        Helper.ticket = new JSONObject(result(login, login.getPromise(), lookup(17533), request.toString()).toString()).getString(lookup(84226));
        request = new JSONObject().put(lookup(17519), lookup(17520)).put(lookup(17521), Helper.ticket);
        JSONObject entities = new JSONObject(result(list, list.getPromise(), lookup(17522), request.toString()).toString()).getJSONObject(lookup(17539));
        Helper.ticket = entities.getString(lookup(17541));
        java.util.ArrayList<LegalEntityInfo> out = new java.util.ArrayList<>();
        for (int i = 0; i < entities.getJSONArray(lookup(17540)).length(); i++) out.add(new LegalEntityInfo(Helper.mapArrayWithGridDefinitions(
                lookup(17542), Helper.systemParameters, entities.getJSONArray(lookup(17540)).getJSONArray(i))));
        return out;
    }

    /** Chooses a legal entity after the corporate login, as LegalEntityComponent does (LoginCorporateService, the login's ticket). */
    public static void chooseLegalEntity(String id) throws Exception {
        rs.seldedex.mBanking.services.LoginCorporateService choice = new rs.seldedex.mBanking.services.LoginCorporateService();
        rs.seldedex.mBanking.util.Helper.legalEntity = new rs.seldedex.mBanking.models.LegalEntity(new JSONObject(result(choice, choice.getPromise(),
                strings.StringLookup.get(54886), new JSONObject().put(strings.StringLookup.get(54880), id).put(strings.StringLookup.get(54879), Helper.ticket).toString()).toString()));
    }

    /**
     * The password digest the server checks: SHA-1 over UTF-8 in Base64, as Helper.makeSHA1 means it (the app's own
     * call names its algorithm by a hidden string and sends its fallback, which the server refuses).
     */
    public static String digest(String password) throws Exception {
        return java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-1")
                .digest(password.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** The splash's anonymous steps (SplashScreenActivity.loginAnonymous, getSystemParameters) against the server. */
    public static void anonymous(BankServer server) throws Exception {
        BankServer.pointAppAt(server.start(0));
        rs.seldedex.mBanking.util.Helper.LOGGED_IN = false;
        rs.seldedex.mBanking.services.AnonymousRetailLoginService login = new rs.seldedex.mBanking.services.AnonymousRetailLoginService();
        rs.seldedex.mBanking.util.Helper.anonymousUser = new rs.seldedex.mBanking.models.AnonymousUser(
                new JSONObject(result(login, login.getPromise(), StringLookup.StringLookup.get(4294)).toString()));
        rs.seldedex.mBanking.services.AnonymousRetailLoginService parameters = new rs.seldedex.mBanking.services.AnonymousRetailLoginService();
        rs.seldedex.mBanking.util.Helper.anonymousSystemParameters = new JSONObject(result(parameters, parameters.getPromise(),
                StringLookup.StringLookup.get(4292)).toString()).getJSONObject(StringLookup.StringLookup.get(83382));
    }

    /** A one-element page as the server's layout gives it (the keys Page and WidgetInstance read). */
    public static Page page(String id, String state) throws Exception {
        JSONObject title = new JSONObject().put(StringLookup.StringLookup.lookup(13670), id);
        JSONObject w = new JSONObject()
                .put(StringLookup.StringLookup.lookup(13660), id).put(StringLookup.StringLookup.lookup(13661), id)
                .put(StringLookup.StringLookup.lookup(13663), 1).put(StringLookup.StringLookup.lookup(13664), state)
                .put(StringLookup.StringLookup.lookup(13669), title).put(StringLookup.StringLookup.lookup(13675), title)
                .put(StringLookup.StringLookup.lookup(13672), false)
                .put(StringLookup.StringLookup.lookup(13673), StringLookup.StringLookup.get(68841))
                .put(StringLookup.StringLookup.lookup(13674), StringLookup.StringLookup.get(68840))
                .put(StringLookup.StringLookup.lookup(13676), true).put(StringLookup.StringLookup.lookup(13677), false);
        JSONObject zone = new JSONObject().put(StringLookup.StringLookup.lookup(38176), id + "-zone")
                .put(StringLookup.StringLookup.lookup(38177), StringLookup.StringLookup.get(68841))
                .put(StringLookup.StringLookup.lookup(38178), 1)
                .put(StringLookup.StringLookup.lookup(38180), new org.json.JSONArray().put(w));
        JSONObject page = new JSONObject().put(StringLookup.StringLookup.get(90262), new JSONObject().put(StringLookup.StringLookup.get(90263), id))
                .put(StringLookup.StringLookup.get(90264), id).put(StringLookup.StringLookup.get(90265), id)
                .put(StringLookup.StringLookup.get(90266), 1)
                .put(StringLookup.StringLookup.get(90267), new org.json.JSONArray().put(zone))
                .put(StringLookup.StringLookup.get(90268), new org.json.JSONArray())
                .put(StringLookup.StringLookup.get(90269), true).put(StringLookup.StringLookup.get(90270), true)
                .put(StringLookup.StringLookup.get(90273), false).put(StringLookup.StringLookup.get(90274), StringLookup.StringLookup.get(90275));
        return new Page(page);
    }

    public static WidgetInstance element(Page page) { return page.getWidgetZones().get(0).getWidgetInstances().get(0); }

    public static final class StringLookupKeys {
        static final String GRID = StringLookup.StringLookup.get(68835), METHOD = StringLookup.StringLookup.get(68834);
    }
}
