/*
 * STAND-IN (outside code): the bank server's corporate card and template calls, part of the bank server stand-in
 * (BankServer.java). It keeps the legal entities' predefined creditors and answers, through CorporateMobileService,
 * the corporate dashboard's cards (DashboardCardsImpl: the user's cards that AccountCalls keeps, as rows of the
 * dashboard cards grid), the domestic order templates (DomesticOrderTemplatesCorporateComponent: the user's templates
 * that PaymentCalls keeps, for the legal entity whose ticket the request carries) and the templates preview
 * (BaseCorporateTemplatesPreviewPresenterImpl: the predefined creditors of the user's legal entities, of the order
 * types asked for). Keys and method names are built with the same hidden-string calls that the app's code makes.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import StringLookup.StringLookup;

public final class CorporateTemplateCalls {

    /** A payee that a legal entity keeps for one order type. */
    public static final class Creditor {
        public final int id;
        public final String entityId, orderType, name, account, locality;

        Creditor(int id, String entityId, String orderType, String name, String account, String locality) {
            this.id = id; this.entityId = entityId; this.orderType = orderType; this.name = name; this.account = account;
            this.locality = locality;
        }
    }

    /** The server's name of the domestic order templates grid, which its pages hand to the app. */
    public static final String TEMPLATES_GRID = "orderTemplates";

    private static final Map<BankServer, CorporateTemplateCalls> STATES = new WeakHashMap<>();

    public final List<Creditor> creditors = new CopyOnWriteArrayList<>();
    private final BankServer server;

    private CorporateTemplateCalls(BankServer server) { this.server = server; }

    public static synchronized CorporateTemplateCalls of(BankServer server) { return STATES.get(server); }

    static void register(BankServer server) {
        CorporateTemplateCalls calls = new CorporateTemplateCalls(server);
        synchronized (CorporateTemplateCalls.class) { STATES.put(server, calls); }
        calls.addCreditor("LE-1", "1", "Office rent", "RS35160005080001234567", "Belgrade");
        String corporate = StringLookup.lookup(103800), error = StringLookup.lookup(69724);
        server.secured(corporate + StringLookup.lookup(22744), error, calls::cards);
        server.secured(corporate + StringLookup.get(11630), error, calls::templates);
        server.secured(corporate + StringLookup.get(15675), error, calls::creditors);
        server.extraGrids.put(StringLookup.lookup(59392), new String[] { StringLookup.lookup(97451), StringLookup.lookup(97452),
                StringLookup.lookup(97453), StringLookup.lookup(97454), StringLookup.lookup(97455), StringLookup.lookup(97456),
                StringLookup.lookup(97457), StringLookup.lookup(97458), StringLookup.lookup(97459), StringLookup.lookup(97460),
                StringLookup.lookup(97461) });
        server.extraGrids.put(TEMPLATES_GRID, new String[] { StringLookup.get(99810), StringLookup.lookup(36504) });
    }

    public Creditor addCreditor(String entityId, String orderType, String name, String account, String locality) {
        Creditor creditor = new Creditor(server.ids.incrementAndGet(), entityId, orderType, name, account, locality);
        creditors.add(creditor);
        return creditor;
    }

    /** The user's cards as rows of the dashboard cards grid; a card drawn on an account is a debit card. */
    private Object cards(BankServer.Session s, JsonObject b) {
        if (!StringLookup.lookup(22743).equals(BankServer.text(b, StringLookup.lookup(22742))))
            return BankServer.error(StringLookup.lookup(69724), StringLookup.lookup(59339), "Unknown list");
        AccountCalls accounts = AccountCalls.of(server);
        JsonArray rows = new JsonArray();
        for (AccountCalls.Card c : accounts.cards) {
            if (!c.username.equals(s.user.username)) continue;
            double available = accounts.available(c.account);
            String product = accounts.productCodes.getOrDefault(c.account.number, "");
            JsonArray row = new JsonArray();
            row.add(c.name); row.add(c.account.currency); row.add(c.number); row.add(Double.toString(available));
            row.add(c.number.substring(0, 6) + "******" + c.number.substring(c.number.length() - 4)); row.add(product); row.add(product);
            row.add(c.name); row.add("debit"); row.add(Boolean.toString(c.allowPayment)); row.add(Double.toString(Math.max(0, -available)));
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add(StringLookup.lookup(59391), rows);
        return reply;
    }

    /** The user's template rows in the grid the request names, for a legal entity whose ticket the user holds. */
    private Object templates(BankServer.Session s, JsonObject b) {
        CorporateCalls.LegalEntity entity = CorporateCalls.of(server).byTicket(BankServer.text(b, StringLookup.get(11629)));
        if (entity == null || !entity.users.contains(s.user.username))
            return BankServer.error(StringLookup.lookup(69724), StringLookup.get(64477), "Unknown legal entity");
        if (!TEMPLATES_GRID.equals(BankServer.text(b, StringLookup.get(11628))))
            return BankServer.error(StringLookup.lookup(69724), StringLookup.get(64477), "Unknown list");
        JsonArray rows = new JsonArray();
        for (PaymentCalls.Template t : PaymentCalls.of(server).templates) {
            if (!t.username.equals(s.user.username)) continue;
            JsonArray row = new JsonArray();
            row.add(t.name); row.add(t.account);
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add(StringLookup.get(64453), rows);
        return reply;
    }

    /** The predefined creditors of the user's legal entities, of the order types asked for (all when none is named). */
    private Object creditors(BankServer.Session s, JsonObject b) {
        JsonElement params = b.get(StringLookup.get(15674));
        String types = params != null && params.isJsonObject() ? BankServer.text(params.getAsJsonObject(), StringLookup.get(15666)) : null;
        JsonArray wanted = new JsonArray();
        try {
            if (types != null) wanted = JsonParser.parseString(types).getAsJsonArray();
        } catch (RuntimeException e) {
            return BankServer.error(StringLookup.lookup(69724), StringLookup.get(15650), "Unknown order types");
        }
        java.util.Set<String> entities = new java.util.HashSet<>();
        for (CorporateCalls.LegalEntity e : CorporateCalls.of(server).legalEntities.values())
            if (e.users.contains(s.user.username)) entities.add(e.id);
        if (entities.isEmpty()) return BankServer.error(StringLookup.lookup(69724), StringLookup.get(15650), "No legal entity");
        JsonArray list = new JsonArray();
        for (Creditor c : creditors) {
            boolean asked = wanted.isEmpty();
            for (JsonElement type : wanted) asked |= type.getAsString().equals(c.orderType);
            if (!asked || !entities.contains(c.entityId)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("ID", c.id);
            row.addProperty("PredefinedCreditorID", Integer.toString(c.id));
            row.addProperty("UserOrderTemplateID", Integer.toString(c.id));
            row.addProperty("UserOrderTemplateDetailID", Integer.toString(c.id));
            row.addProperty("CreditorName", c.name);
            row.addProperty("TemplateName", c.name);
            row.addProperty("CustomName", c.name);
            row.addProperty("AccountNumber", c.account);
            row.addProperty("Locality", c.locality);
            row.addProperty("OrderTypeCode", c.orderType);
            list.add(row);
        }
        return list;
    }
}
