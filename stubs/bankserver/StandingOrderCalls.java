/*
 * STAND-IN (outside code): the bank server's standing order calls, part of the bank server stand-in (BankServer.java).
 * It keeps the users' standing orders and answers the standing orders list (sorted by name in the direction asked),
 * the delete of one of the user's orders, the debit accounts of the standing order forms and the payments entry
 * (the user's accounts) and the within-bank form's account check (an account this server holds is this bank's).
 * Paths and keys are built with the same hidden-string calls that the app's code makes; the rows carry the keys
 * that the app's Gson models name.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import StringLookup.StringLookup;
import ypncmcas.t;

public final class StandingOrderCalls {

    /** A standing order: type INTSTD between the user's own accounts, INTRSTD within the bank, DOMSTD to another bank. */
    public static final class Order {
        public final int id;
        public final String username, coreNumber, type, name, debit, beneficiary, currency, details;
        public final double amount;
        public final Date start, end;

        Order(int id, String username, String type, String name, String debit, String beneficiary, double amount,
              String currency, String details, Date start, Date end) {
            this.id = id; this.username = username; this.coreNumber = "SO-" + id; this.type = type; this.name = name;
            this.debit = debit; this.beneficiary = beneficiary; this.amount = amount; this.currency = currency;
            this.details = details; this.start = start; this.end = end;
        }
    }

    private static final Map<BankServer, StandingOrderCalls> STATES = new WeakHashMap<>();

    public final List<Order> orders = new CopyOnWriteArrayList<>();
    /** The name the account check gives the bank's own accounts. */
    public volatile String bankName = "Bank";
    private final BankServer server;

    private StandingOrderCalls(BankServer server) { this.server = server; }

    public static synchronized StandingOrderCalls of(BankServer server) { return STATES.get(server); }

    static void register(BankServer server) {
        StandingOrderCalls calls = new StandingOrderCalls(server);
        synchronized (StandingOrderCalls.class) { STATES.put(server, calls); }
        String retail = StringLookup.lookup(39980), error = StringLookup.lookup(69724);
        server.secured(retail + t.a(88383), error, calls::list);
        server.secured(retail + t.a(37229), error, calls::delete);
        server.secured(retail + StringLookup.get(31372), error, (s, b) -> calls.debitAccounts(s));
        server.secured(retail + t.a(19484), error, calls::checkAccount);
        calls.addOrder("demo", "INTSTD", "Savings top-up", "RS35105008123123123173", "RS35105008123123123174", 5000, "RSD", "Monthly savings");
        calls.addOrder("demo", "DOMSTD", "Rent", "RS35105008123123123173", "1701000012345678", 30000, "RSD", "Flat rent");
        calls.addOrder("demo", "DOMSTD", "Insurance", "RS35105008123123123173", "1801000087654321", 2500, "RSD", "Home insurance");
    }

    // ---- state ----

    /** A monthly order of the user's, starting today and running a year. */
    public Order addOrder(String username, String type, String name, String debit, String beneficiary, double amount,
                          String currency, String details) {
        Date start = new Date();
        Order order = new Order(server.ids.incrementAndGet(), username, type, name, debit, beneficiary, amount, currency,
                details, start, new Date(start.getTime() + 365L * 86400000L));
        orders.add(order);
        return order;
    }

    /** The user's orders, in the order they were made. */
    public List<Order> ordersOf(String username) {
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) if (o.username.equals(username)) mine.add(o);
        return mine;
    }

    // ---- the calls ----

    /** The user's orders sorted by name, ascending or descending as the request's state asks. */
    private Object list(BankServer.Session s, JsonObject b) {
        JsonElement state = b.get(t.a(98073));
        String sort = state != null && state.isJsonObject() ? BankServer.text(state.getAsJsonObject(), t.a(98072)) : null;
        Comparator<Order> byName = Comparator.comparing(o -> o.name, String.CASE_INSENSITIVE_ORDER);
        if ("DESC".equals(sort)) byName = byName.reversed();
        else if (!"ASC".equals(sort)) return BankServer.error(StringLookup.lookup(69724), StringLookup.get(54248), "Unknown sort");
        List<Order> mine = ordersOf(s.user.username);
        mine.sort(byName);
        JsonArray rows = new JsonArray();
        for (Order o : mine) {
            JsonObject row = new JsonObject();
            row.addProperty("ID", o.id);
            row.addProperty("OrderNumberCore", o.coreNumber);
            row.addProperty("Name", o.name);
            row.addProperty("Type", o.type);
            row.addProperty("DebitAccount", o.debit);
            row.addProperty("BeneficaryAccount", o.beneficiary);
            row.addProperty("Amount", String.format(java.util.Locale.ROOT, "%.2f", o.amount));
            row.addProperty("CurrencyCode", o.currency);
            row.addProperty("PaymentDetails", o.details);
            row.addProperty("ReccurementInterval", t.a(60239)); // the forms' monthly period code
            row.addProperty("ReccurementFrequency", "1");
            row.addProperty("StartingDate", BankServer.date(o.start, 54245));
            row.addProperty("MaturityDate", BankServer.date(o.end, 54245));
            rows.add(row);
        }
        return rows;
    }

    /** Deletes the user's order of the core number given: code 0; another's or an unknown order gets 1. */
    private Object delete(BankServer.Session s, JsonObject b) {
        JsonElement keys = b.get(t.a(37987));
        String number = keys != null && keys.isJsonObject() ? BankServer.text(keys.getAsJsonObject(), t.a(37985)) : null;
        if (number == null) return BankServer.error(StringLookup.lookup(69724), StringLookup.get(54248), "No order number");
        Order found = null;
        for (Order o : ordersOf(s.user.username)) if (o.coreNumber.equals(number)) found = o;
        JsonObject reply = new JsonObject();
        reply.addProperty(t.a(37989), found != null && orders.remove(found) ? 0 : 1);
        return reply;
    }

    /** The user's accounts as the debit account rows (PaymentAccount, AuthorizedDebitAccount). */
    private Object debitAccounts(BankServer.Session s) {
        JsonArray rows = new JsonArray();
        int id = 0;
        for (BankServer.Account a : s.user.accounts) {
            JsonObject row = new JsonObject();
            row.addProperty("ID", ++id);
            row.addProperty("AccountID", id);
            row.addProperty("AccountNumber", a.number);
            row.addProperty("IBANNumber", a.number);
            row.addProperty("RetailAccountNumber", a.number);
            row.addProperty("AccountCustomName", a.name);
            row.addProperty("CurrencyCode", a.currency);
            BankServer.Rate rate = server.rates.get(a.currency);
            if (rate != null) row.addProperty("CurrencyCodeNumeric", Integer.toString(rate.numeric));
            row.addProperty("Balance", a.balance);
            row.addProperty("AvailableBalance", a.balance);
            row.addProperty("IsOwner", true);
            row.addProperty("IsEbankingAccount", true);
            rows.add(row);
        }
        return rows;
    }

    /** An account this server holds is a valid account of this bank; any other gives no result. */
    private Object checkAccount(BankServer.Session s, JsonObject b) {
        String number = BankServer.text(b, t.a(94767));
        if (number == null) return BankServer.error(StringLookup.lookup(69724), StringLookup.get(54248), "No account number");
        JsonArray results = new JsonArray();
        if (server.accounts.containsKey(number)) {
            JsonObject result = new JsonObject();
            result.addProperty("Valid", true);
            result.addProperty("IsRbal", true);
            result.addProperty("BankName", bankName);
            results.add(result);
        }
        return results;
    }
}
