/*
 * STAND-IN (outside code): the bank server's corporate login, part of the bank server stand-in (BankServer.java).
 * It keeps which of the server's users may log in as corporate users and answers the two calls of
 * LoginUsernamePasswordComponent.loginCorporate through LoginCorporateService: the system parameters the login asks
 * for first, and the login itself, which checks the password digest as the retail login does and gives a ticket.
 * Keys and method names are built with the same hidden-string calls that the app's code makes.
 */
package bankserver;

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
}
