/*
 * STAND-IN (outside code): the bank server's payment calls, part of the bank server stand-in (BankServer.java).
 * It keeps the payment orders the app opens (PaymentControllerV4: an order id by order type, the commission, saving
 * the order, sending it to the core, which books it on the server's accounts through BankServer.transfer) and the
 * users' payment templates (the lists of the templates component and of the templates landing). Keys and method
 * names are built with the same hidden-string calls that the app's code makes; the order's fields are read from the
 * envelope the payment form builds (FormPaymentExecutionComponent), with the same pieces it is built from. It also
 * gives the retail layout its payments page, whose meta properties are the options the payments entry reads.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import StringLookup.StringLookup;
import ypncmcas.t;

public final class PaymentCalls {

    /** A payment order; state is prepared (id given), priced (commission told), saved, then booked. */
    public static final class Order {
        public final String id, username, orderType;
        public volatile String state = "prepared", authenticationType, debit, credit;
        public volatile double amount;

        Order(String id, String username, String orderType) { this.id = id; this.username = username; this.orderType = orderType; }
    }

    /** One detail row of a payment template: a template may hold several, each with its own account. */
    public static final class Template {
        public final int templateId, detailId;
        public final String username, orderType, name, account;

        Template(int templateId, int detailId, String username, String orderType, String name, String account) {
            this.templateId = templateId; this.detailId = detailId; this.username = username; this.orderType = orderType;
            this.name = name; this.account = account;
        }
    }

    private static final Map<BankServer, PaymentCalls> STATES = new WeakHashMap<>();

    /** The payment orders, by order id. */
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    public final List<Template> templates = new CopyOnWriteArrayList<>();
    /** The authentication types the bank offers for an order, first preferred (codes the app's resolver knows). */
    public final List<String> authenticationTypes = new CopyOnWriteArrayList<>(List.of(
            lookup.StringLookup.get(24308), lookup.StringLookup.get(24307)));

    private final BankServer server;

    private PaymentCalls(BankServer server) { this.server = server; }

    public static synchronized PaymentCalls of(BankServer server) { return STATES.get(server); }

    static void register(BankServer server) {
        PaymentCalls calls = new PaymentCalls(server);
        synchronized (PaymentCalls.class) { STATES.put(server, calls); }
        String retailMobile = StringLookup.lookup(97072), retail = StringLookup.lookup(39980);
        String mobileError = StringLookup.lookup(97075), retailError = StringLookup.lookup(69724);
        server.secured(retailMobile + StringLookup.get(40712), mobileError, calls::prepare);
        server.secured(retailMobile + StringLookup.get(40697), mobileError, calls::commission);
        server.secured(retailMobile + StringLookup.get(40710), mobileError, calls::save);
        server.secured(retailMobile + StringLookup.get(40705), mobileError, calls::book);
        server.secured(retail + StringLookup.get(102963), retailError,
                (s, b) -> calls.listTemplates(s, b, StringLookup.get(102962), StringLookup.get(102952), StringLookup.get(7228)));
        server.secured(retail + t.a(48985), retailError, (s, b) -> calls.listTemplates(s, b, t.a(101438), t.a(101429), StringLookup.get(54248)));
        server.extraGrids.put(StringLookup.get(40664), RESULT_COLUMNS);
        calls.addTemplate("demo", "1", "Savings", "RS35105008123123123174");
    }

    /** The columns of the core's answer to an order (TransactionResult's keys). */
    static final String[] RESULT_COLUMNS = {
            StringLookup.get(93956), StringLookup.get(93957), StringLookup.get(93958), StringLookup.get(93960),
            StringLookup.get(93963), StringLookup.get(93965), StringLookup.get(93966), StringLookup.get(93953),
            StringLookup.get(93964) };

    // ---- state ----

    /** A new template with one detail row. */
    public Template addTemplate(String username, String orderType, String name, String account) {
        Template template = new Template(server.ids.incrementAndGet(), server.ids.incrementAndGet(), username, orderType, name, account);
        templates.add(template);
        return template;
    }

    /** Another detail row of a template, to another account. */
    public Template addDetail(Template of, String account) {
        Template detail = new Template(of.templateId, server.ids.incrementAndGet(), of.username, of.orderType, of.name, account);
        templates.add(detail);
        return detail;
    }

    // ---- payment orders ----

    /** An order id for the order type asked for (the only key of the order type object). */
    private Object prepare(BankServer.Session s, JsonObject b) {
        JsonElement type = b.get(StringLookup.get(40711));
        if (type == null || !type.isJsonObject() || type.getAsJsonObject().size() != 1)
            return BankServer.error(StringLookup.lookup(97075), StringLookup.get(40683), "Unknown order type");
        Order order = new Order("PO-" + server.ids.incrementAndGet(), s.user.username, type.getAsJsonObject().keySet().iterator().next());
        orders.put(order.id, order);
        JsonObject reply = new JsonObject();
        reply.addProperty(StringLookup.get(40682), order.id);
        return reply;
    }

    /** The commission of an order read from its envelope, with the authentication types the bank offers for it. */
    private Object commission(BankServer.Session s, JsonObject b) {
        Order order = order(s, BankServer.text(b, StringLookup.get(40696)));
        String refusal = order == null ? "Unknown order" : read(order, BankServer.text(b, StringLookup.get(40696)));
        if (refusal != null) return BankServer.error(StringLookup.lookup(97075), StringLookup.get(40656), refusal);
        BankServer.Account from = server.accounts.get(order.debit);
        String commission = "0.00"; // the bank takes no commission on payments between its accounts
        order.state = "priced";
        JsonArray types = new JsonArray();
        for (String code : authenticationTypes) {
            JsonObject type = new JsonObject();
            type.addProperty(StringLookup.get(40688), code);
            type.addProperty("AuthenticationTypeCode", code);
            types.add(type);
        }
        JsonObject reply = new JsonObject();
        reply.add(StringLookup.get(40652), types);
        reply.add("AuthenticationTypes", types);
        reply.addProperty(StringLookup.get(40653), from.currency);
        reply.addProperty(StringLookup.get(40654), Double.toString(order.amount));
        reply.addProperty(StringLookup.get(40655), commission);
        reply.addProperty("CommissionAmount", commission);
        reply.addProperty("CommissionCurrencyCode", from.currency);
        reply.addProperty(t.a(8203), commission);
        reply.addProperty(t.a(8204), from.currency);
        return reply;
    }

    /** Saves a priced order under an offered authentication type; a refusal comes back as validation errors. */
    private Object save(BankServer.Session s, JsonObject b) {
        String envelope = BankServer.text(b, StringLookup.get(40708));
        Order order = order(s, envelope);
        String refusal = order == null || !"priced".equals(order.state) ? "Unknown order" : read(order, envelope);
        if (refusal == null) refusal = authenticate(order, b.get(StringLookup.get(40706)));
        JsonObject reply = new JsonObject();
        reply.addProperty(StringLookup.get(40676), refusal == null);
        if (refusal != null) {
            JsonObject errors = new JsonObject();
            errors.addProperty("order", refusal);
            reply.add(StringLookup.get(40677), errors);
            return reply;
        }
        order.state = "saved";
        return reply;
    }

    /** The core books a saved order on the server's accounts and answers with its result row. */
    private Object book(BankServer.Session s, JsonObject b) {
        String envelope = BankServer.text(b, StringLookup.get(40701));
        Order order = order(s, envelope);
        String refusal = order == null || !"saved".equals(order.state) ? "Unknown order" : read(order, envelope);
        if (refusal == null) refusal = authenticate(order, b.get(StringLookup.get(40699)));
        BankServer.Account from = refusal == null ? server.accounts.get(order.debit) : null, to = refusal == null ? server.accounts.get(order.credit) : null;
        if (refusal == null && !server.transfer(from, to, order.amount, "Payment order " + order.id)) refusal = "Funds too low";
        JsonObject reply = new JsonObject();
        reply.addProperty(StringLookup.get(40662), refusal == null);
        JsonArray rows = new JsonArray();
        if (refusal != null) {
            JsonObject errors = new JsonObject();
            errors.addProperty("order", refusal);
            reply.add(StringLookup.get(40660), errors);
        } else {
            order.state = "booked";
            JsonArray row = new JsonArray();
            row.add(order.id); row.add(order.orderType); row.add(order.id); row.add(BankServer.date(new java.util.Date(), 93954));
            row.add(from.number); row.add(from.currency); row.add(to.name); row.add(Double.toString(order.amount)); row.add("Booked");
            rows.add(row);
        }
        reply.add(StringLookup.get(40663), rows);
        return reply;
    }

    /** The user's order whose id the envelope carries (after the form's order-id marker). */
    private Order order(BankServer.Session s, String envelope) {
        Order order = orders.get(String.valueOf(between(envelope, t.a(8142), t.a(8144))));
        return order != null && order.username.equals(s.user.username) ? order : null;
    }

    /** Reads the order's accounts and amount from the form's fields in the envelope; returns what the rules refuse, or null. */
    private String read(Order order, String envelope) {
        String debit = field(envelope, t.a(8199)), credit = field(envelope, t.a(8136)), amount = field(envelope, t.a(8202));
        BankServer.Account from = server.accounts.get(debit), to = server.accounts.get(credit);
        BankServer.User user = server.users.get(order.username);
        if (from == null || to == null || !user.accounts.contains(from)) return "Unknown account";
        if (!from.currency.equals(to.currency)) return "Currency differs";
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (RuntimeException e) {
            return "Invalid amount";
        }
        if (value <= 0) return "Invalid amount";
        if (from.balance < value) return "Funds too low";
        order.debit = debit; order.credit = credit; order.amount = value;
        return null;
    }

    /** The order type object sent must give the order's type one of the offered authentication types. */
    private String authenticate(Order order, JsonElement typeObject) {
        JsonElement type = typeObject != null && typeObject.isJsonObject() ? typeObject.getAsJsonObject().get(order.orderType) : null;
        if (type == null || !authenticationTypes.contains(type.getAsString())) return "Unknown authentication type";
        order.authenticationType = type.getAsString();
        return null;
    }

    /** A form field's value: the entry pieces around the field's name, as the payment form writes them. */
    private static String field(String envelope, String name) {
        return between(envelope, t.a(8151) + name + t.a(8150), t.a(8149) + name + t.a(8148));
    }

    private static String between(String text, String start, String end) {
        if (text == null) return null;
        int from = text.indexOf(start);
        if (from < 0) return null;
        from += start.length();
        int to = text.indexOf(end, from);
        return to < 0 ? null : text.substring(from, to);
    }

    // ---- payment templates ----

    /** The user's template rows of the order types asked for (all when none is named): the list's text under data, types. */
    private Object listTemplates(BankServer.Session s, JsonObject b, String dataKey, String typesKey, String messageKey) {
        JsonElement data = b.get(dataKey);
        String types = data != null && data.isJsonObject() ? BankServer.text(data.getAsJsonObject(), typesKey) : null;
        JsonArray wanted = new JsonArray();
        try {
            if (types != null) wanted = JsonParser.parseString(types).getAsJsonArray();
        } catch (RuntimeException e) {
            return BankServer.error(StringLookup.lookup(69724), messageKey, "Unknown order types");
        }
        JsonArray rows = new JsonArray();
        for (Template template : templates) {
            if (!template.username.equals(s.user.username)) continue;
            boolean asked = wanted.isEmpty();
            for (JsonElement type : wanted) asked |= type.getAsString().equals(template.orderType);
            if (asked) rows.add(row(template));
        }
        return rows;
    }

    /** A template row under the keys the app's template models read (ids as numbers: the landing's model reads Int). */
    private static JsonObject row(Template template) {
        JsonObject row = new JsonObject();
        row.addProperty("UserOrderTemplateID", template.templateId);
        row.addProperty("UserOrderTemplateDetailID", template.detailId);
        row.addProperty("TemplateName", template.name);
        row.addProperty("CustomName", template.name);
        row.addProperty("AccountNumber", template.account);
        row.addProperty("OrderTypeCode", template.orderType);
        return row;
    }

    // ---- the payments page ----

    /** The page the payments entry reads its options from (PaymentsNavigation): each of its eleven meta properties
     *  holds the value its reader compares it with, so the foreign payment and every landing entry are on. */
    JsonObject paymentsPage() {
        JsonObject page = server.page(t.a(25631), "Payments", 3, false);
        JsonArray properties = new JsonArray();
        properties.add(server.meta(84228, 84230, t.a(25632), StringLookup.get(25663)));
        for (long key = 25633; key <= 25642; key++)
            properties.add(server.meta(84228, 84230, t.a(key), strings.StringLookup.lookup(92435)));
        JsonObject meta = new JsonObject();
        meta.add(StringLookup.get(90276), properties);
        page.add(StringLookup.get(90274), meta);
        page.addProperty(StringLookup.get(90270), false); // reached through the entry's callers, not the menu
        return page;
    }
}
