/*
 * STAND-IN (outside code): the bank server's savings calls, part of the bank server stand-in (BankServer.java).
 * It keeps the users' savings goals and which of the server's accounts are savings accounts, and answers the products
 * entry's calls: the savings goals overview (one page of the user's goals), the savings goal form's accounts (the
 * user's savings accounts) and the savings account opening (a new savings account of the name and currency sent).
 * The retail layout's products page points the savings account form at the terms that it serves as a PDF (made with
 * Apache PDFBox). Keys and method names are built with the same hidden-string calls that the app's code makes.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType0Font;

import StringLookup.StringLookup;
import ypncmcas.t;

public final class SavingsCalls {

    /** A user's savings goal: the account it saves into, the instalment and the target amount, in its currency. */
    public static final class Goal {
        public final String username, name, account, currency;
        public final double instalment, target;
        public final Date created = new Date();

        Goal(String username, String name, String account, double instalment, double target, String currency) {
            this.username = username; this.name = name; this.account = account;
            this.instalment = instalment; this.target = target; this.currency = currency;
        }
    }

    /** Where the server serves the savings account terms (a path of its own: no client call names it). */
    static final String TERMS_PATH = "documents/savings-account-terms.pdf";

    private static final Map<BankServer, SavingsCalls> STATES = new WeakHashMap<>();

    public final List<Goal> goals = new CopyOnWriteArrayList<>();
    /** Numbers of the server's accounts that are savings accounts. */
    public final Set<String> savingsAccounts = ConcurrentHashMap.newKeySet();
    /** The lines of the savings account terms. */
    public final List<String> terms = new CopyOnWriteArrayList<>(List.of("Savings account terms",
            "Interest is paid monthly on the balance of the account.", "The account can be closed at any time."));

    private final BankServer server;

    private SavingsCalls(BankServer server) { this.server = server; }

    public static synchronized SavingsCalls of(BankServer server) { return STATES.get(server); }

    static void register(BankServer server) {
        SavingsCalls calls = new SavingsCalls(server);
        synchronized (SavingsCalls.class) { STATES.put(server, calls); }
        String retail = StringLookup.lookup(39980), error = StringLookup.lookup(69724);
        server.secured(retail + t.a(88041), error, calls::goalsPage);
        server.secured(retail + StringLookup.lookup(43358), error, calls::savingsAccountsOf);
        server.secured(retail + StringLookup.lookup(23367), error, calls::openAccount);
        calls.savingsAccounts.add("RS35105008123123123174");
        calls.addGoal("demo", "Car", "RS35105008123123123174", 500, 12000, "RSD");
        calls.addGoal("demo", "Holiday", "RS35105008123123123174", 250, 3000, "RSD");
    }

    // ---- state ----

    public Goal addGoal(String username, String name, String account, double instalment, double target, String currency) {
        Goal goal = new Goal(username, name, account, instalment, target, currency);
        goals.add(goal);
        return goal;
    }

    // ---- calls ----

    /** One page of the user's goals, of the size and offset the request gives, in the reply's first element. */
    private Object goalsPage(BankServer.Session s, JsonObject b) {
        JsonElement page = b.get(t.a(83006));
        int size, offset;
        try {
            size = page.getAsJsonObject().get(t.a(83004)).getAsInt();
            offset = page.getAsJsonObject().get(t.a(83005)).getAsInt();
        } catch (RuntimeException e) {
            size = offset = -1;
        }
        if (size <= 0 || offset < 0) return BankServer.error(StringLookup.lookup(69724), StringLookup.get(54248), "Invalid page");
        JsonArray rows = new JsonArray();
        int index = 0;
        for (Goal g : goals) {
            if (!g.username.equals(s.user.username) || index++ < offset || rows.size() == size) continue;
            JsonObject row = new JsonObject();
            row.addProperty("name", g.name);
            row.addProperty("creditAccountNumber", g.account);
            row.addProperty("calculatedAmount", g.instalment);
            row.addProperty("totalAmount", g.target);
            row.addProperty("currency", g.currency);
            row.addProperty("createdDate", BankServer.date(g.created, 54245));
            rows.add(row);
        }
        JsonArray reply = new JsonArray();
        reply.add(rows);
        return reply;
    }

    /** The user's savings accounts in the reply's first element (an empty list when there is none). */
    private Object savingsAccountsOf(BankServer.Session s, JsonObject b) {
        JsonArray rows = new JsonArray();
        for (BankServer.Account a : s.user.accounts) {
            if (!savingsAccounts.contains(a.number)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("name", a.name);
            row.addProperty("accountNumber", a.number);
            row.addProperty("balance", a.balance);
            row.addProperty("currency", a.currency);
            rows.add(row);
        }
        JsonArray reply = new JsonArray();
        reply.add(rows);
        return reply;
    }

    /** Opens a savings account of the name and currency sent (the code kept as sent); without either the flag is false. */
    private Object openAccount(BankServer.Session s, JsonObject b) {
        JsonElement account = b.get(StringLookup.lookup(71564));
        String name = null, currency = null;
        if (account != null && account.isJsonObject()) {
            name = BankServer.text(account.getAsJsonObject(), StringLookup.lookup(71561));
            currency = BankServer.text(account.getAsJsonObject(), StringLookup.lookup(71558));
        }
        boolean opened = name != null && !name.trim().isEmpty() && currency != null && !currency.isEmpty();
        if (opened) {
            BankServer.Account a = server.addAccount(s.user, String.format("RS35105008%012d", server.ids.incrementAndGet()), name.trim(), currency, 0);
            savingsAccounts.add(a.number);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty(StringLookup.lookup(71566), opened);
        return reply;
    }

    // ---- the products page and its terms ----

    /** The products page that PageController opens the products entry for; its first meta property is the terms' address. */
    JsonObject productsPage() {
        JsonObject page = server.page(StringLookup.get(47211), "Products", 2, false);
        JsonArray properties = new JsonArray();
        properties.add(server.meta(84228, 84230, "terms", server.getBaseUrl() + TERMS_PATH));
        JsonObject meta = new JsonObject();
        meta.add(StringLookup.get(90276), properties);
        page.add(StringLookup.get(90274), meta);
        page.addProperty(StringLookup.get(90270), false); // reached through PageController, not the menu
        return page;
    }

    /** The terms as a one-page PDF, in the sans font that PDFBox ships (embedded, so no reader looks for fonts). */
    byte[] termsPdf() throws IOException {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             InputStream font = PDDocument.class.getResourceAsStream("/org/apache/pdfbox/resources/ttf/LiberationSans-Regular.ttf")) {
            PDPage page = new PDPage(PDRectangle.A4);
            document.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                text.beginText();
                text.setFont(PDType0Font.load(document, font), 12);
                text.setLeading(18);
                text.newLineAtOffset(56, 780);
                for (String line : terms) { text.showText(line); text.newLine(); }
                text.endText();
            }
            document.save(bytes);
            return bytes.toByteArray();
        }
    }
}
