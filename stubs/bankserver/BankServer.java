/*
 * STAND-IN (outside code): the bank's server. It starts on this machine (JDK HttpServer), keeps users, sessions,
 * accounts and their payments, fund holdings and exchange rates in memory, and answers the calls that the app's start
 * and first steps make through MyHttpHelper (SplashScreenActivity, LoginActivity's login component, MainActivity's
 * dashboard and logout, the currency calculator, the investment funds pager). A login is accepted only with the
 * digest of the user's stored password (SHA-1 over UTF-8, in Base64, as Helper.makeSHA1 means to make it).
 * Paths and JSON keys are built with the same hidden-string calls that the app's code makes (they give tokens
 * here, never the hidden texts); a request is matched by the service segment and method it ends with.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import StringLookup.StringLookup;

public class BankServer {

    /** A customer with a login and the accounts the server keeps for them. */
    public static class User {
        final String username, password, socialIdentityNumber, firstName, lastName, email;
        final int principalId;
        final List<Account> accounts = new ArrayList<>();
        /** Investment fund holdings, kept like accounts: number, fund name, currency and value. */
        public final List<Account> funds = new ArrayList<>();

        User(String username, String password, String sin, String firstName, String lastName, String email, int principalId) {
            this.username = username; this.password = password; this.socialIdentityNumber = sin;
            this.firstName = firstName; this.lastName = lastName; this.email = email; this.principalId = principalId;
        }
    }

    public static class Account {
        final String number, name, currency;
        double balance;
        final List<Payment> payments = new ArrayList<>();

        Account(String number, String name, String currency) { this.number = number; this.name = name; this.currency = currency; }
    }

    /** One booked payment, seen from its account: a positive amount is money in. */
    public static class Payment {
        final String description, counterpartyNumber, counterpartyName, type;
        final double amount, balanceAfter;
        final Date valueDate;

        Payment(String description, String counterpartyNumber, String counterpartyName, String type, double amount, double balanceAfter, Date valueDate) {
            this.description = description; this.counterpartyNumber = counterpartyNumber; this.counterpartyName = counterpartyName;
            this.type = type; this.amount = amount; this.balanceAfter = balanceAfter; this.valueDate = valueDate;
        }
    }

    /** An exchange office rate in the home currency for one unit: the bank buys at buy and sells at sell. */
    public static class Rate {
        final String code;
        final int numeric;
        final double buy, sell;

        Rate(String code, int numeric, double buy, double sell) {
            this.code = code; this.numeric = numeric; this.buy = buy; this.sell = sell;
        }
    }

    static class Session {
        final int id;
        final String xhr, ticket;
        final User user; // null for an anonymous session
        String language;

        Session(int id, User user) {
            this.id = id; this.user = user;
            this.xhr = UUID.randomUUID().toString();
            this.ticket = UUID.randomUUID().toString();
        }
    }

    /** Server-side names of the grids and the product method that this server's pages hand to the app. */
    static final String ACCOUNTS_GRID = "accounts", ACCOUNTS_METHOD = "accounts";
    static final String[] ACCOUNT_COLUMNS = { "id", "name", "currency", "balance", "iban" };
    static final String HOME_CURRENCY = "RSD", FUNDS_GRID = "funds", FUNDS_METHOD = "funds";

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The exchange office's rates by currency code, the home currency included. */
    public final Map<String, Rate> rates = new LinkedHashMap<>();
    /** Column definitions of the grids that the families' call files add to the system parameters. */
    final Map<String, String[]> extraGrids = new LinkedHashMap<>();
    /** Other system parameters that the families' call files add, by key. */
    final Map<String, JsonElement> extraParameters = new LinkedHashMap<>();
    final java.util.Set<String> chosenLanguages = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Language code to name, the languages the server offers. */
    public final Map<String, String> languages = new LinkedHashMap<>(Map.of("en", "English"));
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final AtomicInteger ids = new AtomicInteger(1000);
    /** App version codes the theme manifest has an entry for, and the theme's date. */
    public final List<Integer> themeVersionCodes = new ArrayList<>(List.of(0, 1));
    final Date themeDate = new Date();
    final String themeDir = "theme-" + Integer.toHexString(themeDate.hashCode()) + "/";

    private HttpServer http;
    private String baseUrl;
    private final Map<String, BiFunction<Session, JsonObject, Object>> anonymousRoutes = new LinkedHashMap<>();
    private final Map<String, BiFunction<Session, JsonObject, Object>> protectedRoutes = new LinkedHashMap<>();
    private final Map<String, String> errorMarker = new LinkedHashMap<>();

    public BankServer() {
        User demo = addUser("demo", "demo", "0101990710006", "Ana", "Demo", "ana.demo@example.com");
        Account current = addAccount(demo, "RS35105008123123123173", "Current account", "RSD", 0);
        Account savings = addAccount(demo, "RS35105008123123123174", "Savings", "RSD", 0);
        deposit(current, 125000.00, "Salary");
        deposit(savings, 2500.00, "Deposit");
        transfer(current, savings, 1000.00, "Transfer to savings");
        demo.funds.add(new Account("IF-000117", "Cash fund", "EUR"));
        demo.funds.add(new Account("IF-000118", "Balanced fund", "RSD"));
        demo.funds.get(0).balance = 1520.40;
        demo.funds.get(1).balance = 48200.00;
        addRate(HOME_CURRENCY, 941, 1, 1);
        addRate("EUR", 978, 116.50, 117.90);
        addRate("USD", 840, 105.40, 106.80);
        addRate("CHF", 756, 120.10, 121.90);

        String login = StringLookup.lookup(24703), anonymousPortal = StringLookup.lookup(35594);
        String retailMobile = StringLookup.lookup(97072), portal = StringLookup.lookup(90116);
        String retailPortal = StringLookup.lookup(24437), retail = StringLookup.lookup(39980);

        anonymous(login + StringLookup.get(4294), StringLookup.lookup(24706), (s, b) -> anonymousLogin());
        anonymous(login + StringLookup.get(41300), StringLookup.lookup(24706), (s, b) -> anonymousLogin());
        anonymous(login + strings.StringLookup.get(13842), StringLookup.lookup(24706), (s, b) -> anonymousLogin());
        anonymous(login + StringLookup.get(4292), StringLookup.lookup(24706), (s, b) -> anonymousSystemParameters(b));
        anonymous(login + StringLookup.lookup(17538), StringLookup.lookup(24706), (s, b) -> retailLogin(b));
        anonymous(login + StringLookup.lookup(5465), StringLookup.lookup(24706), (s, b) -> exchangeSum(b));
        anonymous(anonymousPortal + StringLookup.get(4298), StringLookup.lookup(35597), (s, b) -> setLanguage(s, b, StringLookup.get(4297)));
        anonymous(anonymousPortal + StringLookup.get(4289), StringLookup.lookup(35597), (s, b) -> anonymousLayout(b));
        anonymous(anonymousPortal + StringLookup.lookup(97331), StringLookup.lookup(35597), (s, b) -> supportedLanguages(StringLookup.lookup(36795)));
        anonymous(anonymousPortal + StringLookup.lookup(97333), StringLookup.lookup(35597), (s, b) -> setLanguage(s, b, StringLookup.lookup(97332)));
        anonymous(anonymousPortal + StringLookup.lookup(97329), StringLookup.lookup(35597), (s, b) -> languageLayout());
        anonymous(anonymousPortal + strings.StringLookup.get(30228), StringLookup.lookup(35597), (s, b) -> supportedLanguages(strings.StringLookup.get(29222)));

        secured(retailMobile + StringLookup.lookup(84239), StringLookup.lookup(97075), (s, b) -> systemParameters());
        secured(portal + StringLookup.lookup(84241), StringLookup.lookup(90119), (s, b) -> setLanguage(s, b, StringLookup.lookup(84240)));
        secured(retailPortal + StringLookup.lookup(84245), StringLookup.lookup(24440), (s, b) -> retailLayout());
        secured(retail + ACCOUNTS_METHOD, StringLookup.lookup(69724), this::products);
        secured(retailMobile + FUNDS_METHOD, StringLookup.lookup(97075), this::funds);
        secured(retailMobile + StringLookup.get(35022), StringLookup.lookup(97075), this::turnover);
        secured(retailMobile + StringLookup.get(41303), StringLookup.lookup(97075), this::logout);
        secured(retailMobile + strings.StringLookup.get(13845), StringLookup.lookup(97075), this::logout);
        CorporateCalls.register(this);
        CorporateTemplateCalls.register(this);
        CorporateOrderCalls.register(this);
        GeneralCalls.register(this);
        RetailCalls.register(this);
        ProductCalls.register(this);
        SignUpCalls.register(this);
        PaymentCalls.register(this);
        AccountCalls.register(this);
        LoginCalls.register(this);
        StandingOrderCalls.register(this);
        SavingsCalls.register(this);
    }

    // ---- state ----

    public User addUser(String username, String password, String sin, String firstName, String lastName, String email) {
        User user = new User(username, password, sin, firstName, lastName, email, ids.incrementAndGet());
        users.put(username, user);
        return user;
    }

    public Account addAccount(User owner, String number, String name, String currency, double balance) {
        Account account = new Account(number, name, currency);
        account.balance = balance;
        owner.accounts.add(account);
        accounts.put(number, account);
        return account;
    }

    public Rate addRate(String code, int numeric, double buy, double sell) {
        Rate rate = new Rate(code, numeric, buy, sell);
        rates.put(code, rate);
        return rate;
    }

    public synchronized void deposit(Account to, double amount, String description) {
        to.balance += amount;
        to.payments.add(0, new Payment(description, "", "", "credit", amount, to.balance, new Date()));
    }

    /** Books a payment on both accounts; refused when the payer's balance does not cover it. */
    public synchronized boolean transfer(Account from, Account to, double amount, String description) {
        if (amount <= 0 || from.balance < amount || !from.currency.equals(to.currency)) return false;
        from.balance -= amount;
        to.balance += amount;
        Date now = new Date();
        from.payments.add(0, new Payment(description, to.number, to.name, "debit", -amount, from.balance, now));
        to.payments.add(0, new Payment(description, from.number, from.name, "credit", amount, to.balance, now));
        return true;
    }

    // ---- the calls ----

    private JsonObject anonymousLogin() {
        Session session = newSession(null);
        JsonObject user = new JsonObject();
        user.addProperty(StringLookup.get(77981), session.id);
        user.addProperty(StringLookup.get(77983), 0);
        user.addProperty(StringLookup.get(77984), false);
        user.addProperty(StringLookup.get(77989), false);
        user.addProperty(StringLookup.get(78000), 1);
        both(user, 78003, 78004, session.ticket);
        return user;
    }

    private JsonObject anonymousSystemParameters(JsonObject body) {
        JsonObject params = systemParameters();
        // the password settings PinLoginComponent reads: this server's digest has no salt, retail or corporate
        JsonObject auth = new JsonObject();
        for (long key : new long[] { 103178, 103177, 103176, 103175 }) auth.addProperty(ypncmcas.t.a(key), false);
        params.add(ypncmcas.t.a(103179), auth);
        String hash = hash(params.toString());
        JsonObject reply = new JsonObject();
        boolean notModified = hash.equals(text(body, StringLookup.get(4293)));
        reply.addProperty(StringLookup.get(83379), notModified);
        reply.addProperty(StringLookup.get(83380), hash);
        if (!notModified) reply.add(StringLookup.get(83382), params);
        return reply;
    }

    /** Column definitions of the grids whose rows this server sends as arrays. */
    JsonObject systemParameters() {
        JsonObject grids = new JsonObject();
        grids.add(ACCOUNTS_GRID, grid(ACCOUNT_COLUMNS));
        grids.add(FUNDS_GRID, grid(ACCOUNT_COLUMNS));
        for (Map.Entry<String, String[]> g : extraGrids.entrySet()) grids.add(g.getKey(), grid(g.getValue()));
        grids.add(StringLookup.get(94502), grid(StringLookup.lookup(84479), StringLookup.lookup(84480), StringLookup.lookup(84482),
                StringLookup.lookup(84483), StringLookup.lookup(84485), StringLookup.lookup(84487), StringLookup.lookup(84488),
                StringLookup.lookup(84489), StringLookup.lookup(84495)));
        JsonArray currencies = new JsonArray();
        for (Rate r : rates.values()) {
            JsonObject c = new JsonObject();
            c.addProperty(StringLookup.get(39304), r.code);
            c.addProperty(StringLookup.get(39305), r.numeric);
            currencies.add(c);
        }
        JsonObject params = new JsonObject();
        params.add(StringLookup.get(39437), grids);
        params.add(StringLookup.get(39303), currencies);
        for (Map.Entry<String, JsonElement> p : extraParameters.entrySet()) params.add(p.getKey(), p.getValue());
        return params;
    }

    private JsonObject grid(String... columns) {
        JsonArray map = new JsonArray();
        for (String column : columns) {
            JsonObject c = new JsonObject();
            c.addProperty(StringLookup.get(39439), column);
            map.add(c);
        }
        JsonObject grid = new JsonObject();
        grid.add(StringLookup.get(39438), map);
        return grid;
    }

    JsonObject setLanguage(Session session, JsonObject body, String key) {
        String language = text(body, key);
        if (language != null) {
            chosenLanguages.add(language);
            if (session != null) session.language = language;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty(key, language);
        return reply;
    }

    /** The anonymous pages and their metadata under the keys each caller reads. */
    private JsonObject anonymousPages(String pagesKey, String metaObjectKey, String metaArrayKey) {
        JsonArray pages = new JsonArray();
        pages.add(page("login", "Login", 1, true, widget("login", "login", 1, null)));
        JsonArray meta = new JsonArray();
        meta.add(meta(4299, 4302, StringLookup.get(4303), themeDir));
        meta.add(meta(4299, 4302, StringLookup.get(4301), "splash.png"));
        meta.add(meta(4299, 4302, StringLookup.get(4305), rs.seldedex.mBanking.util.MenuType.NONE));
        meta.add(meta(4299, 4302, StringLookup.get(4306), baseUrl.substring(0, baseUrl.length() - 1)));
        meta.add(meta(4299, 4302, StringLookup.get(4307), "app-" + Integer.toHexString(System.identityHashCode(this))));
        JsonObject metaData = new JsonObject();
        metaData.add(metaArrayKey, meta);
        JsonObject layout = new JsonObject();
        layout.add(pagesKey, pages);
        layout.add(metaObjectKey, metaData);
        return layout;
    }

    private JsonObject anonymousLayout(JsonObject body) {
        JsonObject layout = anonymousPages(StringLookup.get(82630), StringLookup.get(82631), StringLookup.get(82632));
        String hash = hash(layout.toString());
        boolean notModified = hash.equals(text(body, StringLookup.get(4288)));
        JsonObject parameters = new JsonObject();
        parameters.addProperty(StringLookup.get(82626), notModified);
        parameters.addProperty(StringLookup.get(82627), hash);
        if (!notModified) parameters.add(StringLookup.get(82624), layout);
        JsonObject reply = new JsonObject();
        reply.add(StringLookup.get(82625), parameters);
        return reply;
    }

    /** The languages the server offers, as a JSON text under the caller's key (LanguagePresenterImpl, LanguageComponent). */
    private JsonObject supportedLanguages(String key) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> l : languages.entrySet()) {
            JsonObject language = new JsonObject();
            language.addProperty("Code", l.getKey());
            language.addProperty("Name", l.getValue());
            language.addProperty("LanguageID", l.getKey());
            list.add(language);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty(key, list.toString());
        return reply;
    }

    private JsonObject languageLayout() {
        JsonObject inner = new JsonObject();
        inner.add(StringLookup.lookup(36800), anonymousPages(StringLookup.lookup(36801), StringLookup.lookup(36802), StringLookup.lookup(36803)));
        JsonObject reply = new JsonObject();
        reply.add(StringLookup.lookup(36799), inner);
        return reply;
    }

    Object retailLogin(JsonObject body) {
        User user = users.get(text(body, StringLookup.lookup(17535)));
        if (user == null || !clientHash(user.password).equals(text(body, StringLookup.lookup(17536))))
            return error(StringLookup.lookup(24706), StringLookup.lookup(84231), "Wrong username or password");
        Session session = newSession(user);
        JsonObject reply = new JsonObject();
        reply.addProperty(StringLookup.lookup(8941), "retail");
        reply.addProperty(StringLookup.lookup(8933), user.firstName + " " + user.lastName);
        reply.addProperty(StringLookup.lookup(8934), user.firstName);
        reply.addProperty(StringLookup.lookup(8926), user.lastName);
        reply.addProperty(StringLookup.lookup(8935), user.email);
        reply.addProperty(StringLookup.lookup(8921), user.socialIdentityNumber);
        reply.addProperty(StringLookup.lookup(8922), session.id);
        reply.addProperty(StringLookup.lookup(8924), user.principalId);
        reply.addProperty(StringLookup.lookup(8928), true);
        reply.addProperty(StringLookup.lookup(8927), true);
        reply.addProperty(StringLookup.lookup(8925), false);
        both(reply, 8946, 8947, session.ticket);
        both(reply, 8948, 8949, user.username);
        both(reply, 8950, 8951, session.xhr);
        return reply;
    }

    private JsonObject retailLayout() {
        JsonObject state = new JsonObject();
        state.addProperty(StringLookup.get(68835), ACCOUNTS_GRID);
        state.addProperty(StringLookup.get(68834), ACCOUNTS_METHOD);
        state.addProperty(StringLookup.get(26060), ACCOUNT_COLUMNS[0]);
        state.addProperty(StringLookup.get(26067), ACCOUNT_COLUMNS[1]);
        state.addProperty(StringLookup.get(26059), ACCOUNT_COLUMNS[1]);
        state.addProperty(StringLookup.get(26066), ACCOUNT_COLUMNS[2]);
        state.addProperty(StringLookup.get(26065), ACCOUNT_COLUMNS[3]);
        state.addProperty(StringLookup.get(26054), ACCOUNT_COLUMNS[4]);
        state.addProperty(StringLookup.get(26068), true);
        JsonArray pages = new JsonArray();
        pages.add(page("dashboard", "Dashboard", 1, true, widget("accounts", "accounts", 1, state.toString())));
        pages.add(SavingsCalls.of(this).productsPage());
        pages.add(PaymentCalls.of(this).paymentsPage());
        JsonArray meta = new JsonArray();
        meta.add(meta(17549, 17551, StringLookup.lookup(17550), themeDir));
        meta.add(meta(17549, 17551, StringLookup.lookup(17554), rs.seldedex.mBanking.util.MenuType.TAB_BAR));
        JsonObject metaData = new JsonObject();
        metaData.add(StringLookup.lookup(43562), meta);
        JsonObject layout = new JsonObject();
        layout.add(StringLookup.lookup(43560), pages);
        layout.add(StringLookup.lookup(43561), metaData);
        JsonObject reply = new JsonObject();
        reply.add(StringLookup.lookup(43559), layout);
        return reply;
    }

    /** The exchange office's sum: the bank buys the amount at its buy rate and sells the other currency at its sell rate. */
    private Object exchangeSum(JsonObject body) {
        Rate from = rates.get(text(body, StringLookup.lookup(5462))), to = rates.get(text(body, StringLookup.lookup(5464)));
        String amount = text(body, StringLookup.lookup(5463));
        if (from == null || to == null || amount == null)
            return error(StringLookup.lookup(24706), StringLookup.lookup(56959), "Unknown currency or amount");
        double home = Double.parseDouble(amount) * from.buy;
        return new com.google.gson.JsonPrimitive(java.math.BigDecimal.valueOf(home / to.sell).setScale(2, java.math.RoundingMode.HALF_UP));
    }

    /** The session user's accounts as rows in the accounts grid's column order. */
    private Object products(Session session, JsonObject body) {
        if (!session.user.socialIdentityNumber.equals(text(body, StringLookup.get(82038))))
            return error(StringLookup.lookup(69724), StringLookup.get(85323), "Unknown customer");
        JsonArray rows = new JsonArray();
        for (Account a : session.user.accounts) {
            JsonArray row = new JsonArray();
            row.add(a.number); row.add(a.name); row.add(a.currency); row.add(Double.toString(a.balance)); row.add(a.number);
            rows.add(row);
        }
        return rows;
    }

    /** The session user's fund holdings as rows in the funds grid's column order. */
    private Object funds(Session session, JsonObject body) {
        if (!FUNDS_GRID.equals(text(body, StringLookup.lookup(97596))))
            return error(StringLookup.lookup(97075), StringLookup.lookup(100743), "Unknown list");
        JsonArray rows = new JsonArray();
        for (Account f : session.user.funds) {
            JsonArray row = new JsonArray();
            row.add(f.number); row.add(f.name); row.add(f.currency); row.add(Double.toString(f.balance)); row.add(f.number);
            rows.add(row);
        }
        return rows;
    }

    /** The payments of one of the session user's accounts, newest first: [[account, [rows]]]. */
    private Object turnover(Session session, JsonObject body) {
        Account account = accounts.get(text(body, StringLookup.get(35012)));
        if (account == null || !session.user.accounts.contains(account))
            return error(StringLookup.lookup(97075), StringLookup.get(94470), "Unknown account");
        JsonArray rows = new JsonArray();
        for (Payment p : account.payments) {
            JsonArray row = new JsonArray();
            row.add(p.description); row.add(p.counterpartyName); row.add(account.name); row.add(account.currency);
            row.add(Double.toString(p.balanceAfter)); row.add(date(p.valueDate)); row.add(Double.toString(p.amount));
            row.add(p.counterpartyNumber); row.add(p.type);
            rows.add(row);
        }
        JsonArray entry = new JsonArray();
        entry.add(account.number);
        entry.add(rows);
        JsonArray reply = new JsonArray();
        reply.add(entry);
        return reply;
    }

    private Object logout(Session session, JsonObject body) {
        sessions.remove(session.xhr);
        JsonObject reply = new JsonObject();
        reply.addProperty(StringLookup.lookup(8922), session.id);
        return reply;
    }

    // ---- JSON pieces ----

    JsonObject page(String id, String title, int order, boolean isDefault, JsonObject... widgets) {
        JsonObject zone = new JsonObject();
        zone.addProperty(StringLookup.lookup(38176), id + "-zone");
        zone.addProperty(StringLookup.lookup(38177), StringLookup.get(68841));
        zone.addProperty(StringLookup.lookup(38178), 1);
        JsonArray instances = new JsonArray();
        for (JsonObject w : widgets) instances.add(w);
        zone.add(StringLookup.lookup(38180), instances);
        JsonArray zones = new JsonArray();
        zones.add(zone);
        JsonObject titles = new JsonObject();
        titles.addProperty(StringLookup.get(90263), title);
        JsonObject page = new JsonObject();
        page.add(StringLookup.get(90262), titles);
        page.addProperty(StringLookup.get(90264), id);
        page.addProperty(StringLookup.get(90265), id);
        page.addProperty(StringLookup.get(90266), order);
        page.add(StringLookup.get(90267), zones);
        page.add(StringLookup.get(90268), new JsonArray());
        page.addProperty(StringLookup.get(90269), isDefault);
        page.addProperty(StringLookup.get(90270), true);
        page.addProperty(StringLookup.get(90272), isDefault ? rs.seldedex.mBanking.util.Menu.HOME : id);
        page.addProperty(StringLookup.get(90273), false);
        page.addProperty(StringLookup.get(90274), StringLookup.get(90275));
        return page;
    }

    /** A page element; its type names the server's widget, the app maps it to a component. */
    JsonObject widget(String id, String type, int order, String state) {
        JsonObject title = new JsonObject();
        title.addProperty(StringLookup.lookup(13670), id);
        JsonObject help = new JsonObject();
        help.addProperty(StringLookup.lookup(13670), "");
        JsonObject w = new JsonObject();
        w.addProperty(StringLookup.lookup(13660), id);
        w.addProperty(StringLookup.lookup(13661), type);
        w.addProperty(StringLookup.lookup(13663), order);
        if (state != null) w.addProperty(StringLookup.lookup(13664), state);
        w.add(StringLookup.lookup(13669), title);
        w.add(StringLookup.lookup(13675), help);
        w.addProperty(StringLookup.lookup(13672), false);
        w.addProperty(StringLookup.lookup(13673), StringLookup.get(68841));
        w.addProperty(StringLookup.lookup(13674), StringLookup.get(68840));
        w.addProperty(StringLookup.lookup(13676), true);
        w.addProperty(StringLookup.lookup(13677), false);
        return w;
    }

    JsonObject meta(long typeKey, long valueKey, String type, String value) {
        JsonObject m = new JsonObject();
        m.addProperty(StringLookup.lookup(typeKey), type);
        m.addProperty(StringLookup.lookup(valueKey), value);
        return m;
    }

    /** The app checks one key and reads another for some fields: both are written. */
    static void both(JsonObject o, long checkKey, long readKey, String value) {
        o.addProperty(StringLookup.lookup(checkKey), value);
        o.addProperty(StringLookup.lookup(readKey), value);
    }

    static JsonObject error(String marker, String messageKey, String message) {
        JsonObject e = new JsonObject();
        e.addProperty(marker, true);
        e.addProperty(messageKey, message);
        return e;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The password digest the login expects, as Helper.makeSHA1 means to make it: SHA-1 over UTF-8, in Base64. */
    static String clientHash(String plain) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hash(String content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Dates in the app's format (AccountTurnover, ThemeController); milliseconds when that format can't be built. */
    static String date(Date d, long patternKey) {
        try {
            return new SimpleDateFormat(StringLookup.lookup(patternKey)).format(d);
        } catch (IllegalArgumentException e) {
            return Long.toString(d.getTime());
        }
    }

    static String date(Date d) { return date(d, 84486); }

    // ---- the theme the pages point at: a manifest per app version and the theme's archive ----

    private byte[] themeManifest() {
        JsonObject theme = new JsonObject();
        theme.addProperty(StringLookup.a(18360), date(themeDate, 18354));
        theme.addProperty(StringLookup.a(18361), "theme.zip");
        JsonObject manifest = new JsonObject();
        for (int code : themeVersionCodes) manifest.add(Integer.toString(code), theme);
        return manifest.toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] themeArchive() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(themeDir));
            zip.closeEntry();
            // an (empty) strings file for each language the app chose
            for (String language : new java.util.TreeSet<>(chosenLanguages)) {
                zip.putNextEntry(new ZipEntry(themeDir + StringLookup.get(30829) + language + StringLookup.get(30830)));
                zip.write("{}".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    // ---- HTTP ----

    void anonymous(String suffix, String marker, BiFunction<Session, JsonObject, Object> call) {
        anonymousRoutes.put(suffix, call);
        errorMarker.put(suffix, marker);
    }

    void secured(String suffix, String marker, BiFunction<Session, JsonObject, Object> call) {
        protectedRoutes.put(suffix, call);
        errorMarker.put(suffix, marker);
    }

    synchronized Session newSession(User user) {
        Session session = new Session(ids.incrementAndGet(), user);
        sessions.put(session.xhr, session);
        return session;
    }

    /** The login session that holds this ticket, or null. */
    synchronized Session sessionOfTicket(String ticket) {
        for (Session s : sessions.values()) if (s.user != null && s.ticket.equals(ticket)) return s;
        return null;
    }

    /** Starts on this machine's loopback address; port 0 takes a free port. Returns the base URL. */
    public synchronized String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        InetSocketAddress address = http.getAddress();
        baseUrl = "http://" + address.getHostString() + ":" + address.getPort() + "/";
        return baseUrl;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    public String getBaseUrl() { return baseUrl; }

    /**
     * Points the app at a started server: the same fields Constants' static block and setConfigurationByClientType
     * fill, from the first configuration (no certificate pins) with API_BASE set to the server's URL.
     */
    public static void pointAppAt(String baseUrl) {
        rs.seldedex.mBanking.util.Constants.API_BASE = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        rs.seldedex.mBanking.util.Constants.CONFIGURATION = StringLookup.get(33195);
        rs.seldedex.mBanking.util.Constants.certificatePinner = null;
        rs.seldedex.mBanking.util.Constants.setConfigurationByClientType(
                rs.seldedex.mBanking.util.Constants.GENERATE_VIEWS, rs.seldedex.mBanking.util.Constants.DEBUG_MODE);
        rs.seldedex.mBanking.util.Constants.API_URL = rs.seldedex.mBanking.util.Constants.API_SERVER + StringLookup.get(33193);
        rs.seldedex.mBanking.util.Constants.API_URL_PROTECTED = rs.seldedex.mBanking.util.Constants.API_SERVER + StringLookup.get(33194);
        rs.seldedex.mBanking.util.Constants.API_RETAIL_URL_PROTECTED = rs.seldedex.mBanking.util.Constants.API_SERVER + StringLookup.get(33194);
        rs.seldedex.mBanking.util.Constants.API_RETAIL_ANONYMOUS_URL_PROTECTED = rs.seldedex.mBanking.util.Constants.API_SERVER_ANONYMOUS + StringLookup.get(33194);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] reply;
        int status = 200;
        try {
            if ("GET".equals(exchange.getRequestMethod()) && path.endsWith(StringLookup.a(87176))) {
                reply = themeManifest();
            } else if ("GET".equals(exchange.getRequestMethod()) && path.endsWith(themeDir + "theme.zip")) {
                reply = themeArchive();
                exchange.getResponseHeaders().set("Content-Type", "application/zip");
            } else if ("GET".equals(exchange.getRequestMethod()) && path.endsWith(SavingsCalls.TERMS_PATH)) {
                reply = SavingsCalls.of(this).termsPdf();
                exchange.getResponseHeaders().set("Content-Type", "application/pdf");
            } else {
                JsonObject body = parse(exchange.getRequestBody().readAllBytes());
                Object result = null;
                String suffix = match(anonymousRoutes, path);
                if (suffix != null) {
                    result = anonymousRoutes.get(suffix).apply(null, body);
                } else if ((suffix = match(protectedRoutes, path)) != null) {
                    Session session;
                    synchronized (this) {
                        session = sessions.get(exchange.getRequestHeaders().getFirst(StringLookup.get(104025)));
                    }
                    if (session == null || session.user == null) {
                        // MyHttpHelper reads this header as "not authorised" and posts its UnauthorisedAccessEvent.
                        exchange.getResponseHeaders().set(StringLookup.get(104030), "1");
                        result = error(errorMarker.get(suffix), errorMarker.get(suffix), "Session expired");
                        status = 401;
                    } else {
                        result = protectedRoutes.get(suffix).apply(session, body);
                    }
                }
                if (result == null) {
                    status = 404;
                    reply = new byte[0];
                } else {
                    reply = result.toString().getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String match(Map<String, ?> routes, String path) {
        for (String suffix : routes.keySet()) if (path.endsWith(suffix)) return suffix;
        return null;
    }

    /** A body that is no JSON object (the services' default bodies are plain values) counts as empty. */
    private static JsonObject parse(byte[] bytes) {
        try {
            JsonElement e = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** Runs the server by hand: {@code java bankserver.BankServer [port]}; prints its URL and the demo login. */
    public static void main(String[] args) throws IOException {
        BankServer server = new BankServer();
        String url = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("bank server stand-in at " + url);
        for (User u : server.users.values()) System.out.println("user " + u.username + " / " + u.password);
    }
}
