/*
 * STAND-IN (outside code): the bank server's corporate domestic order calls, part of the bank server stand-in
 * (BankServer.java). It keeps the domestic orders entered for the server's accounts that wait for signing and the
 * payment codes of domestic orders (each for residents, non-residents or both), and answers, through
 * CorporateMobileService, the account spinners of the pending orders review (DomesticOrdersReviewCorporateComponent)
 * and of the domestic order report (DomesticOrderReportCorporateComponent), the chosen account's orders that wait for
 * signing, and the payment codes of the domestic order form (DomesticOrderCorporateComponent).
 * The legal entity's accounts are the session user's. Keys and method names are built with the same hidden-string
 * calls that the app's code makes.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import StringLookup.StringLookup;

public final class CorporateOrderCalls {

    /** A domestic order entered for one of the server's accounts, waiting for the legal entity's signatures. */
    public static final class UnsignedOrder {
        public final String id, beneficiary;
        final BankServer.Account from;
        final double amount;
        final Date valueDate = new Date();

        UnsignedOrder(String id, BankServer.Account from, String beneficiary, double amount) {
            this.id = id; this.from = from; this.beneficiary = beneficiary; this.amount = amount;
        }
    }

    /** A payment code of domestic orders; resident is null for a code that residents and non-residents both use. */
    public static final class PaymentCode {
        public final String code, description;
        public final Boolean resident;

        PaymentCode(String code, String description, Boolean resident) { this.code = code; this.description = description; this.resident = resident; }
    }

    /** The server's name of the grid of orders that wait for signing, which its pages hand to the review. */
    public static final String PENDING_ORDERS = "pendingOrders";
    static final String WAITING = "Waiting for signature";

    private static final Map<BankServer, CorporateOrderCalls> OF = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    public final List<UnsignedOrder> unsigned = new CopyOnWriteArrayList<>();
    public final List<PaymentCode> paymentCodes = new CopyOnWriteArrayList<>();
    private final BankServer server;

    private CorporateOrderCalls(BankServer server) { this.server = server; }

    /** The corporate order state of a server. */
    public static CorporateOrderCalls of(BankServer server) { return OF.get(server); }

    static void register(BankServer server) {
        CorporateOrderCalls calls = new CorporateOrderCalls(server);
        OF.put(server, calls);
        calls.addPaymentCode("221", "Trade in goods and services", null);
        calls.addPaymentCode("240", "Salaries", true);
        calls.addPaymentCode("289", "Other transactions", null);
        String corporate = StringLookup.lookup(103800), marker = StringLookup.lookup(69724);
        server.secured(corporate + StringLookup.lookup(85988), marker, (s, b) -> calls.accounts(s, 16568, 16569, 16570, 85983, 16451));
        server.secured(corporate + StringLookup.lookup(83673), marker, (s, b) -> calls.accounts(s, 21764, 21765, 21766, 83674));
        server.secured(corporate + StringLookup.lookup(85987), marker, calls::pendingOrders);
        server.secured(corporate + StringLookup.lookup(36425), marker, (s, b) -> calls.codes(b));
        // the rows as the review's list and its row taps read them: id, beneficiary, amount, status, value date, status
        server.extraGrids.put(PENDING_ORDERS, new String[] { StringLookup.lookup(16453), StringLookup.get(23117), StringLookup.get(23116),
                StringLookup.get(23118), StringLookup.get(23119), StringLookup.lookup(16455) });
        // the code and description as the form reads them, then as the payment codes dialog's rows read them
        server.extraGrids.put(StringLookup.lookup(81157), new String[] { StringLookup.lookup(18369), StringLookup.lookup(18370),
                StringLookup.get(11923), StringLookup.get(11924) });
    }

    // ---- state ----

    public UnsignedOrder enter(BankServer.Account from, String beneficiary, double amount) {
        UnsignedOrder order = new UnsignedOrder("DO-" + server.ids.incrementAndGet(), from, beneficiary, amount);
        unsigned.add(order);
        return order;
    }

    public PaymentCode addPaymentCode(String code, String description, Boolean resident) {
        PaymentCode paymentCode = new PaymentCode(code, description, resident);
        paymentCodes.add(paymentCode);
        return paymentCode;
    }

    // ---- the calls ----

    /** The legal entity's accounts as objects, each number under the label key and the other keys given: {a: {b: [...]}}. */
    private Object accounts(BankServer.Session s, long outerKey, long listKey, long... numberKeys) {
        JsonArray list = new JsonArray();
        for (BankServer.Account a : s.user.accounts) {
            JsonObject account = new JsonObject();
            for (long key : numberKeys) account.addProperty(StringLookup.lookup(key), a.number);
            list.add(account);
        }
        JsonObject accounts = new JsonObject(), reply = new JsonObject();
        accounts.add(StringLookup.lookup(listKey), list);
        reply.add(StringLookup.lookup(outerKey), accounts);
        return reply;
    }

    /** The orders of one of the legal entity's accounts that wait for signing, as rows of the grid the request names. */
    private Object pendingOrders(BankServer.Session s, JsonObject b) {
        BankServer.Account account = server.accounts.get(BankServer.text(b, StringLookup.lookup(85982)));
        if (!PENDING_ORDERS.equals(BankServer.text(b, StringLookup.lookup(85984))) || account == null || !s.user.accounts.contains(account))
            return BankServer.error(StringLookup.lookup(69724), StringLookup.lookup(16543), "Unknown list or account");
        JsonArray rows = new JsonArray();
        for (UnsignedOrder o : unsigned) {
            if (o.from != account) continue;
            JsonArray row = new JsonArray();
            row.add(o.id); row.add(o.beneficiary); row.add(Double.toString(o.amount));
            row.add(WAITING); row.add(BankServer.date(o.valueDate, 23113)); row.add(WAITING);
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add(StringLookup.lookup(16539), rows);
        return reply;
    }

    /** The payment codes for the resident flag the request sends, as rows of the payment codes grid. */
    private Object codes(JsonObject b) {
        String resident = BankServer.text(b, StringLookup.lookup(36421));
        if (!StringLookup.lookup(36423).equals(BankServer.text(b, StringLookup.lookup(36422))) || resident == null)
            return BankServer.error(StringLookup.lookup(69724), StringLookup.lookup(80489), "Unknown list");
        JsonArray rows = new JsonArray();
        for (PaymentCode c : paymentCodes) {
            if (c.resident != null && c.resident != Boolean.parseBoolean(resident)) continue;
            JsonArray row = new JsonArray();
            row.add(c.code); row.add(c.description); row.add(c.code); row.add(c.description);
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add(StringLookup.lookup(81156), rows);
        return reply;
    }
}
