/*
 * STAND-IN (outside code): the bank server's corporate login, part of the bank server stand-in (BankServer.java).
 * It keeps which of the server's users may log in as corporate users and answers the two calls of
 * LoginUsernamePasswordComponent.loginCorporate through LoginCorporateService: the system parameters the login asks
 * for first, the login itself, which checks the password digest as the retail login does and gives a ticket, and
 * getLegalEntities, which lists the legal entities the ticket's user may act for (CorporateCalls keeps them).
 * Keys and method names are built with the same hidden-string calls that the app's code makes.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import StringLookup.StringLookup;

public final class LoginCalls {

    /** Usernames of the server's users who may log in as corporate users. */
    public final Set<String> corporateUsers = ConcurrentHashMap.newKeySet();
    private final BankServer server;

    private LoginCalls(BankServer server) { this.server = server; }

    private static final Map<BankServer, LoginCalls> OF = java.util.Collections.synchronizedMap(new WeakHashMap<>());

    /** The login state of a server. */
    public static LoginCalls of(BankServer server) { return OF.get(server); }

    static void register(BankServer server) {
        LoginCalls calls = new LoginCalls(server);
        OF.put(server, calls);
        calls.corporateUsers.add("demo");
        String corporateLogin = StringLookup.lookup(90196), marker = StringLookup.lookup(90199);
        server.anonymous(corporateLogin + StringLookup.lookup(17532), marker, (s, b) -> server.systemParameters());
        server.anonymous(corporateLogin + StringLookup.lookup(17533), marker, (s, b) -> calls.corporateLogin(b));
        server.anonymous(corporateLogin + StringLookup.lookup(17522), marker, (s, b) -> calls.legalEntities(b));
        server.extraGrids.put(StringLookup.lookup(17542), new String[] { StringLookup.lookup(15635), StringLookup.lookup(15636),
                StringLookup.lookup(15637), StringLookup.lookup(15638), StringLookup.lookup(15639) });
    }

    /** A corporate user with the right password digest gets a session and its ticket; anyone else the refusal. */
    private Object corporateLogin(JsonObject body) {
        String username = BankServer.text(body, StringLookup.lookup(17529));
        BankServer.User user = username == null ? null : server.users.get(username);
        if (user == null || !corporateUsers.contains(username)
                || !BankServer.clientHash(user.password).equals(BankServer.text(body, StringLookup.lookup(17530))))
            return BankServer.error(StringLookup.lookup(90199), StringLookup.lookup(84224), "Wrong username or password");
        JsonObject reply = new JsonObject();
        reply.addProperty(StringLookup.lookup(84226), server.newSession(user).ticket);
        return reply;
    }

    /**
     * The legal entities the corporate user of the ticket may act for, as rows of the legal entities grid, with the
     * ticket to go on with; the user is their principal (no employee logins here), and one with none is neither.
     */
    private Object legalEntities(JsonObject body) {
        String ticket = BankServer.text(body, StringLookup.lookup(17521));
        BankServer.Session session = server.sessionOfTicket(ticket);
        if (session == null || !corporateUsers.contains(session.user.username))
            return BankServer.error(StringLookup.lookup(90199), StringLookup.lookup(84409), "Unknown ticket");
        JsonArray rows = new JsonArray();
        for (CorporateCalls.LegalEntity e : CorporateCalls.of(server).legalEntities.values()) {
            if (!e.users.contains(session.user.username)) continue;
            JsonArray row = new JsonArray();
            row.add(e.companyNumber); row.add(e.name); row.add(e.street); row.add(Boolean.toString(e.active)); row.add(e.id);
            rows.add(row);
        }
        JsonObject role = new JsonObject();
        role.addProperty(StringLookup.lookup(84429), rows.size() > 0);
        role.addProperty(StringLookup.lookup(84430), false);
        JsonObject entities = new JsonObject();
        entities.add(StringLookup.lookup(17540), rows);
        entities.addProperty(StringLookup.lookup(17541), session.ticket);
        JsonObject reply = new JsonObject();
        reply.add(StringLookup.lookup(84428), role);
        reply.add(StringLookup.lookup(17539), entities);
        return reply;
    }
}
