/*
 * STAND-IN (outside code): the bank server's calls for the General components, part of the bank server stand-in
 * (BankServer.java): the demo component's login and the data it loads. Answers come from the server's own users and
 * state; keys and paths are built with the hidden-string calls the app's code reads them with.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import StringLookup.StringLookup;

public final class GeneralCalls {
    private GeneralCalls() { }

    static void register(BankServer server) {
        String login = StringLookup.lookup(24703), retailMobile = StringLookup.lookup(97072);
        String portal = StringLookup.lookup(90116), retailPortal = StringLookup.lookup(24437);
        server.anonymous(login + StringLookup.lookup(18013), StringLookup.lookup(24706), (s, b) -> demoLogin(server, b));
        server.secured(retailMobile + StringLookup.lookup(11107), StringLookup.lookup(97075), (s, b) -> server.systemParameters());
        server.secured(portal + StringLookup.lookup(11109), StringLookup.lookup(90119), (s, b) -> server.setLanguage(s, b, StringLookup.lookup(11108)));
        server.secured(retailPortal + StringLookup.lookup(11112), StringLookup.lookup(24440), (s, b) -> demoLayout(server));
    }

    /** The languages the app chose at this server. */
    public static java.util.Set<String> chosenLanguages(BankServer server) { return server.chosenLanguages; }

    /** The demo login is the retail login under the demo's own request keys; no demo user, no demo. */
    private static Object demoLogin(BankServer server, JsonObject body) {
        String username = BankServer.text(body, StringLookup.lookup(18011));
        if (username == null || !server.users.containsKey(username))
            return BankServer.error(StringLookup.lookup(24706), StringLookup.lookup(11182), "Demo is not available");
        JsonObject login = new JsonObject();
        login.addProperty(StringLookup.lookup(17535), username);
        login.addProperty(StringLookup.lookup(17536), BankServer.text(body, StringLookup.lookup(18012)));
        Object reply = server.retailLogin(login);
        // a refusal under the key the demo reads its message with
        return ((JsonObject) reply).has(StringLookup.lookup(24706))
                ? BankServer.error(StringLookup.lookup(24706), StringLookup.lookup(11182), "Wrong username or password") : reply;
    }

    /** The demo's pages (a dashboard with the accounts) and the theme they use. */
    private static JsonObject demoLayout(BankServer server) {
        JsonArray pages = new JsonArray();
        pages.add(server.page("dashboard", "Dashboard", 1, true, server.widget("accounts", "accounts", 1, null)));
        JsonArray meta = new JsonArray();
        meta.add(server.meta(18014, 18016, StringLookup.lookup(18015), server.themeDir));
        meta.add(server.meta(18014, 18016, StringLookup.lookup(18017), rs.seldedex.mBanking.util.MenuType.TAB_BAR));
        JsonObject metaData = new JsonObject();
        metaData.add(StringLookup.lookup(12241), meta);
        JsonObject layout = new JsonObject();
        layout.add(StringLookup.lookup(12239), pages);
        layout.add(StringLookup.lookup(12240), metaData);
        JsonObject reply = new JsonObject();
        reply.add(StringLookup.lookup(12238), layout);
        return reply;
    }
}
