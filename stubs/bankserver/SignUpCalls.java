/*
 * STAND-IN (outside code): the bank server's calls for the sign-up (enrolment) of a customer the bank knows, part of
 * the BankServer stand-in: the password policy, the person check that gives a known customer a ticket (an unknown one
 * the server's refusal) and the login with that ticket. It keeps the password policy and the tickets it has issued.
 * Paths and keys use the hidden-string calls the app makes.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import StringLookup.StringLookup;

public final class SignUpCalls {

    private static final Map<BankServer, SignUpCalls> STATES = new WeakHashMap<>();

    /** The password policy: rule (the number of its operation's hidden string) to its value. */
    public final Map<Long, String> passwordPolicy = new LinkedHashMap<>(Map.of(102126L, "8", 102127L, "20", 102128L, "1", 102125L, "1"));
    /** Person-check tickets not yet used, by secret; and the enrolment tickets given at the ticket login, by user name. */
    public final Map<String, BankServer.User> personTickets = new ConcurrentHashMap<>();
    public final Map<String, String> enrolmentTickets = new ConcurrentHashMap<>();

    private final BankServer server;

    private SignUpCalls(BankServer server) { this.server = server; }

    public static synchronized SignUpCalls of(BankServer server) { return STATES.get(server); }

    static void register(BankServer server) {
        SignUpCalls calls = new SignUpCalls(server);
        synchronized (SignUpCalls.class) { STATES.put(server, calls); }
        String login = StringLookup.lookup(24703), marker = StringLookup.lookup(24706);
        server.anonymous(login + StringLookup.get(83459), marker, (s, b) -> calls.passwordPolicy());
        server.anonymous(login + StringLookup.get(83465), marker, (s, b) -> calls.personTicket(b));
        server.anonymous(login + StringLookup.get(83469), marker, (s, b) -> calls.ticketLogin(b));
    }

    private Object passwordPolicy() {
        JsonArray reply = new JsonArray();
        for (Map.Entry<Long, String> rule : passwordPolicy.entrySet()) {
            JsonArray values = new JsonArray();
            values.add(rule.getValue());
            JsonObject r = new JsonObject();
            r.addProperty(StringLookup.get(102117), StringLookup.get(rule.getKey()));
            r.add(StringLookup.get(102129), values);
            reply.add(r);
        }
        return reply;
    }

    /** A customer whose personal number, names and email the bank has gets a ticket secret; anyone else the refusal. */
    private Object personTicket(JsonObject b) {
        String sin = BankServer.text(b, StringLookup.get(83463)), first = BankServer.text(b, StringLookup.get(83460));
        String last = BankServer.text(b, StringLookup.get(83461)), email = BankServer.text(b, StringLookup.get(83464));
        for (BankServer.User u : server.users.values()) {
            if (u.socialIdentityNumber.equals(sin) && u.firstName.equalsIgnoreCase(first) && u.lastName.equalsIgnoreCase(last)
                    && u.email.equalsIgnoreCase(email)) {
                String secret = UUID.randomUUID().toString();
                personTickets.put(secret, u);
                // The secret goes out quoted inside the JSON string, as the app cuts the reply.
                return new JsonPrimitive("\"" + secret + "\"");
            }
        }
        JsonObject refusal = BankServer.error(StringLookup.lookup(24706), StringLookup.get(69693), "No customer with these data");
        refusal.addProperty(StringLookup.get(69695), "404");
        return refusal;
    }

    /** The person-check ticket (once) for the customer's login data and an enrolment ticket. */
    private Object ticketLogin(JsonObject b) {
        String sent = BankServer.text(b, StringLookup.get(83468));
        BankServer.User u = !StringLookup.get(83467).equals(BankServer.text(b, StringLookup.get(83466))) || sent == null ? null
                : personTickets.remove(sent.replace("\"", "").replace("\\", ""));
        if (u == null) {
            JsonObject refusal = BankServer.error(StringLookup.lookup(24706), StringLookup.get(69461), "Unknown ticket");
            refusal.addProperty(StringLookup.get(69463), "401");
            return refusal;
        }
        String ticket = UUID.randomUUID().toString();
        enrolmentTickets.put(u.username, ticket);
        JsonObject reply = new JsonObject();
        reply.addProperty("Ticket", ticket);
        reply.addProperty("SecurityUserID", u.principalId);
        reply.addProperty("EncryptedSecurityUserID", BankServer.hash(u.principalId + ticket));
        reply.addProperty("PrincipalID", u.principalId);
        reply.addProperty("Username", u.username);
        reply.addProperty("FirstName", u.firstName);
        reply.addProperty("LastName", u.lastName);
        reply.addProperty("Name", u.firstName + " " + u.lastName);
        reply.addProperty("Email", u.email);
        reply.addProperty("SocialIdentityNumber", u.socialIdentityNumber);
        reply.addProperty("FirstSuccessfulLogon", false);
        return reply;
    }
}
