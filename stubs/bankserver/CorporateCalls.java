/*
 * STAND-IN (outside code): the bank server's corporate calls, part of the bank server stand-in (BankServer.java).
 * It keeps the legal entities a corporate user may work for, the payment orders placed from the server's accounts,
 * the utility and treasury payees and the merchants whose QR invoices it pays, and answers the calls the corporate
 * components make: choosing one of the login ticket's user's legal entities (LegalEntityComponent, through
 * LoginCorporateService; the answer carries the login session's XHR and the entity's resident flag), an order's debit
 * advice (the payments overview), the payees (the treasury list), a scanned QR invoice (ScanQRDialog), the XML document
 * of an order's attachment (PaymentControllerCorporateV4), all four through CorporateMobileService, and the server's
 * clock that a token synchronises with (AnonymousRetailLoginService).
 * Keys and method names are built with the same hidden-string calls that the app's code makes.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import StringLookup.StringLookup;

public final class CorporateCalls {

    /** A company the corporate user may act for. */
    public static final class LegalEntity {
        final String id, name, companyNumber, street;
        final boolean active;
        /** Whether it is resident; the domestic order form asks for the payment codes of its flag. */
        public boolean resident = true;
        /** Usernames of the corporate users who may act for it. */
        public final java.util.Set<String> users = java.util.concurrent.ConcurrentHashMap.newKeySet();

        LegalEntity(String id, String name, String companyNumber, String street, boolean active) {
            this.id = id; this.name = name; this.companyNumber = companyNumber; this.street = street; this.active = active;
        }
    }

    /** A payment order; booked holds the payment it made on the payer's account, null while it is not executed. */
    public static final class Order {
        public final String id;
        final BankServer.Account from;
        final BankServer.Payment booked;

        Order(String id, BankServer.Account from, BankServer.Payment booked) { this.id = id; this.from = from; this.booked = booked; }
    }

    public final Map<String, LegalEntity> legalEntities = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Payees of utility and treasury payments by grid: utility id to {name, payment category, form, order type}. */
    public final Map<String, Map<String, String[]>> payees = new LinkedHashMap<>();
    /** Merchants whose fiscal invoices the bank can pay, by tax number: {name, account, bank}. */
    public final Map<String, String[]> merchants = new LinkedHashMap<>();
    /** How far the server's clock runs ahead of this machine's, in seconds. */
    public volatile long clockAheadSeconds;
    private final BankServer server;

    private CorporateCalls(BankServer server) { this.server = server; }

    /** The server's method name for the payee lists, which the pages hand to the app. */
    public static final String TREASURY_METHOD = "payees";
    private static final Map<BankServer, CorporateCalls> OF = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** The corporate state of a server. */
    public static CorporateCalls of(BankServer server) { return OF.get(server); }

    static void register(BankServer server) {
        CorporateCalls calls = new CorporateCalls(server);
        OF.put(server, calls);
        calls.addLegalEntity("LE-1", "Demo Trade d.o.o.", "20123456", "Main street 1", true).users.add("demo");
        String corporate = StringLookup.lookup(103800), marker = StringLookup.lookup(69724);
        server.anonymous(StringLookup.lookup(90196) + strings.StringLookup.get(54886), StringLookup.lookup(90199), (s, b) -> calls.setLegalEntity(b));
        server.secured(corporate + ypncmcas.t.a(13404), marker, calls::debitAdvice);
        server.secured(corporate + TREASURY_METHOD, marker, calls::payees);
        server.secured(corporate + StringLookup.getString(61511), marker, (s, b) -> calls.qrInvoice(b));
        server.secured(corporate + StringLookup.get(7346), marker, (s, b) -> calls.entityDictionaryDocument(b));
        server.anonymous(StringLookup.lookup(24703) + StringLookup.lookup(92071), StringLookup.lookup(24706), (s, b) -> calls.serverTime());
    }

    public LegalEntity addLegalEntity(String id, String name, String companyNumber, String street, boolean active) {
        LegalEntity entity = new LegalEntity(id, name, companyNumber, street, active);
        legalEntities.put(id, entity);
        return entity;
    }

    /** Places an order from one of the server's accounts to another; it is executed when the payer's balance covers it. */
    public synchronized Order placeOrder(BankServer.Account from, BankServer.Account to, double amount, String description) {
        BankServer.Payment booked = server.transfer(from, to, amount, description) ? from.payments.get(0) : null;
        Order order = new Order("ORD-" + server.ids.incrementAndGet(), from, booked);
        orders.put(order.id, order);
        return order;
    }

    /** The ticket that choosing a legal entity gives; the corporate calls carry it back. */
    private String ticket(LegalEntity entity) { return BankServer.hash(entity.id + System.identityHashCode(this)); }

    /** The legal entity whose ticket this is, or null. */
    LegalEntity byTicket(String ticket) {
        for (LegalEntity entity : legalEntities.values()) if (ticket(entity).equals(ticket)) return entity;
        return null;
    }

    /** The server's clock in seconds, as a token's time synchronisation reads it. */
    private Object serverTime() {
        return new com.google.gson.JsonPrimitive(System.currentTimeMillis() / 1000L + clockAheadSeconds);
    }

    /**
     * The chosen legal entity's session data, as the corporate login answers it: for the login session of the ticket
     * sent, whose user must be among the entity's users, with that session's XHR.
     */
    private Object setLegalEntity(JsonObject body) {
        LegalEntity entity = legalEntities.get(BankServer.text(body, strings.StringLookup.get(54880)));
        String ticket = BankServer.text(body, strings.StringLookup.get(54879));
        BankServer.Session session = server.sessionOfTicket(ticket);
        if (entity == null || session == null || !entity.users.contains(session.user.username))
            return BankServer.error(StringLookup.lookup(90199), strings.StringLookup.get(1171), "Unknown legal entity");
        JsonObject info = new JsonObject();
        info.addProperty(StringLookup.lookup(15642), entity.companyNumber);
        info.addProperty(StringLookup.lookup(15643), entity.name);
        info.addProperty(StringLookup.lookup(15644), entity.street);
        info.addProperty(StringLookup.lookup(15645), entity.active);
        info.addProperty(StringLookup.lookup(15646), entity.id);
        info.addProperty(StringLookup.lookup(15647), entity.resident);
        JsonObject reply = new JsonObject();
        reply.add(StringLookup.lookup(101354), info);
        reply.addProperty(StringLookup.lookup(101358), entity.id);
        reply.addProperty(StringLookup.lookup(101363), ticket(entity));
        BankServer.both(reply, 101381, 101382, session.xhr);
        return reply;
    }

    /**
     * A fiscal invoice's verification link read from its QR code (query parameters iic, tin, prc): the merchant the
     * tax number names and the invoice's amount; a link of an unknown merchant or without a price is not valid.
     */
    private JsonArray qrInvoice(JsonObject body) {
        String link = BankServer.text(body, StringLookup.getString(47991));
        Map<String, String> query = new LinkedHashMap<>();
        int start = link == null ? -1 : link.indexOf('?');
        if (start >= 0)
            for (String pair : link.substring(start + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        String[] merchant = merchants.get(query.get("tin"));
        JsonObject invoice = new JsonObject();
        boolean valid = merchant != null && query.containsKey("prc") && query.containsKey("iic");
        invoice.addProperty("isValidUrl", valid);
        if (valid) {
            invoice.addProperty("nivf", query.get("iic"));
            invoice.addProperty("amount", Double.parseDouble(query.get("prc")));
            invoice.addProperty("currencyCode", BankServer.HOME_CURRENCY);
            invoice.addProperty("beneficiaryAccountNumber", merchant[1]);
            invoice.addProperty("beneficiaryName", merchant[0]);
            invoice.addProperty("beneficiaryCompanyIdentityNumber", query.get("tin"));
            invoice.addProperty("beneficiaryBankName", merchant[2]);
        } else {
            invoice.addProperty("errorNumber", 1);
            invoice.addProperty("errorDescription", "Not an invoice of a known merchant");
        }
        JsonArray reply = new JsonArray();
        reply.add(invoice);
        return reply;
    }

    /**
     * The XML document that a payment order's attachment is sent with (PaymentControllerCorporateV4), built from the
     * entity dictionary data the body carries: its id and data; a call without that data is refused.
     */
    private Object entityDictionaryDocument(JsonObject body) {
        if (!body.has(StringLookup.get(40689)) || !body.get(StringLookup.get(40689)).isJsonObject())
            return BankServer.error(StringLookup.lookup(69724), StringLookup.get(10165), "No entity data");
        JsonObject reply = new JsonObject();
        reply.addProperty(strings.StringLookup.get(30546), "DOC-" + server.ids.incrementAndGet());
        reply.addProperty(strings.StringLookup.get(30545), "<EntityDictionary>" + body.get(StringLookup.get(40689)) + "</EntityDictionary>");
        return reply;
    }

    /** The payees of the grid the body names, as the treasury list reads them with Gson. */
    private Object payees(BankServer.Session session, JsonObject body) {
        Map<String, String[]> grid = payees.get(BankServer.text(body, StringLookup.get(32807)));
        if (grid == null) return BankServer.error(StringLookup.lookup(69724), StringLookup.get(102096), "Unknown list");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String[]> p : grid.entrySet()) {
            JsonObject payee = new JsonObject();
            payee.addProperty("UtilityId", p.getKey());
            payee.addProperty("UtilityName", p.getValue()[0]);
            payee.addProperty("Description", p.getValue()[0]);
            payee.addProperty("PaymentCategoryCode", p.getValue()[1]);
            payee.addProperty("FormName", p.getValue()[2]);
            payee.addProperty("OrderTypeCode", p.getValue()[3]);
            payee.addProperty("UtilitySubscriberName", session.user.firstName + " " + session.user.lastName);
            list.add(payee);
        }
        return list;
    }

    /** The debit advice of an executed order as a document in Base64; empty for an order that booked nothing. */
    private Object debitAdvice(BankServer.Session session, JsonObject body) {
        Order order = orders.get(BankServer.text(body, ypncmcas.t.a(13403)));
        if (order == null || !session.user.accounts.contains(order.from))
            return BankServer.error(StringLookup.lookup(69724), ypncmcas.t.a(61197), "Unknown order");
        String advice = "";
        if (order.booked != null) {
            String document = "Debit advice " + order.id + "\n" + order.from.number + "\n" + order.booked.counterpartyNumber
                    + "\n" + order.booked.description + "\n" + (-order.booked.amount) + " " + order.from.currency + "\n";
            advice = Base64.getEncoder().encodeToString(document.getBytes(StandardCharsets.UTF_8));
        }
        JsonArray reply = new JsonArray();
        reply.add(advice);
        return reply;
    }
}
