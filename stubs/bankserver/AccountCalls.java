/*
 * STAND-IN (outside code): the bank server's account and card calls, part of the bank server stand-in (BankServer.java).
 * It keeps each account's core product code and the users' payment cards (each drawn on one of the user's accounts,
 * with its status), and answers the account lists of the parking entry (GetAllAccounts), the dashboard's account
 * spinner (latest transactions) and the corporate accounts pager, the card lists of the retail and corporate card
 * pagers and an account's reserved funds, all computed from the server's accounts and cards.
 * Paths and keys are built with the same hidden-string calls that the app's code makes.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import StringLookup.StringLookup;

public final class AccountCalls {

    /** A payment card drawn on an account; status 2 is active, 3 blocked (the pagers' codes). */
    public static final class Card {
        public final String number, name, username;
        public final BankServer.Account account;
        public volatile int status;
        public final boolean allowPayment;

        Card(String number, String name, String username, BankServer.Account account, int status, boolean allowPayment) {
            this.number = number; this.name = name; this.username = username; this.account = account;
            this.status = status; this.allowPayment = allowPayment;
        }
    }

    /** An amount held on an account (a card payment not booked yet) until it expires. */
    public static final class Reservation {
        public final String orderNumber, account, note;
        public final double amount;
        public final java.util.Date reserved = new java.util.Date(), expires = new java.util.Date(reserved.getTime() + 7 * 86400000L);

        Reservation(String orderNumber, String account, double amount, String note) {
            this.orderNumber = orderNumber; this.account = account; this.amount = amount; this.note = note;
        }
    }

    /** The server's method and grid names of the lists that its pages hand to the app. */
    public static final String ACCOUNT_LIST = "accountList", CARDS = "cards";
    static final String[] CARD_COLUMNS = { "id", "name", "currency", "balance", "status", "pay", "account" };

    private static final Map<BankServer, AccountCalls> STATES = new WeakHashMap<>();

    /** Core product codes by account number; an account without one has none. */
    public final Map<String, String> productCodes = new ConcurrentHashMap<>();
    public final List<Card> cards = new CopyOnWriteArrayList<>();
    public final List<Reservation> reservations = new CopyOnWriteArrayList<>();
    private final BankServer server;

    private AccountCalls(BankServer server) { this.server = server; }

    public static synchronized AccountCalls of(BankServer server) { return STATES.get(server); }

    static void register(BankServer server) {
        AccountCalls calls = new AccountCalls(server);
        synchronized (AccountCalls.class) { STATES.put(server, calls); }
        BankServer.User demo = server.users.get("demo");
        calls.addCard(demo, "4111000000000001", "Visa", demo.accounts.get(0), 2, true);
        calls.addCard(demo, "4111000000000002", "Maestro", demo.accounts.get(1), 3, false);
        // the account the parking entry pays from: GetAllAccounts keeps the first of its product code and currency
        BankServer.Account parking = server.addAccount(demo, "RS35105008123123123175", "Parking", StringLookup.get(86172), 0);
        server.deposit(parking, 40.00, "Top-up");
        calls.productCodes.put(parking.number, StringLookup.get(86171));
        String retailMobile = StringLookup.lookup(97072), retail = StringLookup.lookup(39980), corporate = StringLookup.lookup(103800);
        String mobileError = StringLookup.lookup(97075), error = StringLookup.lookup(69724);

        server.secured(retailMobile + StringLookup.get(86173), mobileError, calls::allAccounts);
        server.secured(retailMobile + ACCOUNT_LIST, mobileError, calls::accountList);
        server.secured(corporate + BankServer.ACCOUNTS_METHOD, error, calls::corporateAccounts);
        server.secured(retail + CARDS, error, (s, b) -> calls.cards(s, BankServer.text(b, StringLookup.get(82037)),
                BankServer.text(b, StringLookup.get(82038))));
        // the corporate card list names no customer: the session's user's cards
        server.secured(corporate + CARDS, error, (s, b) -> calls.cards(s, BankServer.text(b, StringLookup.get(68540)),
                s.user.socialIdentityNumber));
        server.secured(retail + StringLookup.get(86339), error, calls::reservedFunds);
        server.extraGrids.put(StringLookup.get(86170), new String[] { StringLookup.get(104322), StringLookup.get(104323),
                StringLookup.get(104324), StringLookup.get(104325), StringLookup.get(104326), StringLookup.get(104327), StringLookup.get(104328) });
        server.extraGrids.put(ACCOUNT_LIST, new String[] { StringLookup.get(89663), StringLookup.get(89664), StringLookup.get(89665),
                StringLookup.get(89666), StringLookup.get(89667), StringLookup.get(89668), StringLookup.get(89669) });
        server.extraGrids.put(CARDS, CARD_COLUMNS);
        // the reserved funds grid, under the keys GetReservedFunds reads its columns with
        JsonArray columns = new JsonArray();
        for (long key : new long[] { 85677, 85678, 85680, 85681, 85683, 85684, 85685, 85686, 85687, 85688 }) {
            JsonObject column = new JsonObject();
            column.addProperty(StringLookup.get(86338), StringLookup.lookup(key));
            columns.add(column);
        }
        JsonObject grid = new JsonObject(), grids = new JsonObject();
        grid.add(StringLookup.get(86337), columns);
        grids.add(StringLookup.get(86335), grid);
        server.extraParameters.put(StringLookup.get(86336), grids);
    }

    // ---- state ----

    public Card addCard(BankServer.User owner, String number, String name, BankServer.Account account, int status, boolean allowPayment) {
        Card card = new Card(number, name, owner.username, account, status, allowPayment);
        cards.add(card);
        return card;
    }

    /** Holds an amount on an account: its available balance drops by it until the payment is booked. */
    public Reservation reserve(BankServer.Account account, double amount, String note) {
        Reservation r = new Reservation("RF-" + server.ids.incrementAndGet(), account.number, amount, note);
        reservations.add(r);
        return r;
    }

    double available(BankServer.Account account) {
        double held = 0;
        for (Reservation r : reservations) if (r.account.equals(account.number)) held += r.amount;
        return account.balance - held;
    }

    /** One account as the app's preview grids order it: name, currency, id, available, number, shown number, product code. */
    private JsonArray preview(BankServer.Account a) {
        JsonArray row = new JsonArray();
        row.add(a.name); row.add(a.currency); row.add(a.number); row.add(Double.toString(available(a)));
        row.add(a.number); row.add(a.number); row.add(productCodes.getOrDefault(a.number, ""));
        return row;
    }

    // ---- accounts ----

    /** All accounts of the customer the social identity number names, when that is the session's user. */
    private Object allAccounts(BankServer.Session s, JsonObject b) {
        if (!s.user.socialIdentityNumber.equals(BankServer.text(b, StringLookup.get(38607))))
            return BankServer.error(StringLookup.lookup(97075), StringLookup.get(27648), "Unknown customer");
        JsonArray rows = new JsonArray();
        for (BankServer.Account a : s.user.accounts) rows.add(preview(a));
        return rows;
    }

    /** The session user's accounts in the account list grid (the dashboard's spinner). */
    private Object accountList(BankServer.Session s, JsonObject b) {
        if (!ACCOUNT_LIST.equals(BankServer.text(b, StringLookup.get(35023)))
                || !s.user.socialIdentityNumber.equals(BankServer.text(b, StringLookup.get(35024))))
            return BankServer.error(StringLookup.lookup(97075), StringLookup.get(94563), "Unknown list or customer");
        JsonArray rows = new JsonArray();
        for (BankServer.Account a : s.user.accounts) rows.add(preview(a));
        return rows;
    }

    /** The legal entity's accounts as objects under the accounts grid's column names, in one list: [[{...}]]. */
    private Object corporateAccounts(BankServer.Session s, JsonObject b) {
        JsonArray list = new JsonArray();
        for (BankServer.Account a : s.user.accounts) {
            JsonObject account = new JsonObject();
            String[] values = { a.number, a.name, a.currency, Double.toString(available(a)), a.number };
            for (int i = 0; i < values.length; i++) account.addProperty(BankServer.ACCOUNT_COLUMNS[i], values[i]);
            list.add(account);
        }
        JsonArray reply = new JsonArray();
        reply.add(list);
        return reply;
    }

    // ---- cards ----

    /** The user's cards in the cards grid's order; a card's balance is what its account has available. */
    private Object cards(BankServer.Session s, String grid, String sin) {
        if (!CARDS.equals(grid) || !s.user.socialIdentityNumber.equals(sin))
            return BankServer.error(StringLookup.lookup(69724), StringLookup.get(85323), "Unknown list or customer");
        JsonArray rows = new JsonArray();
        for (Card c : cards) {
            if (!c.username.equals(s.user.username)) continue;
            JsonArray row = new JsonArray();
            row.add(c.number); row.add(c.name); row.add(c.account.currency); row.add(Double.toString(available(c.account)));
            row.add(Integer.toString(c.status)); row.add(Boolean.toString(c.allowPayment)); row.add(c.account.number);
            rows.add(row);
        }
        return rows;
    }

    /** The amounts held on one of the user's accounts (GetReservedFunds sends its request's fields by name). */
    private Object reservedFunds(BankServer.Session s, JsonObject b) {
        BankServer.Account account = server.accounts.get(BankServer.text(b, "accountNumber"));
        if (account == null || !s.user.accounts.contains(account))
            return BankServer.error(StringLookup.lookup(69724), StringLookup.get(98033), "Unknown account");
        BankServer.Rate rate = server.rates.get(account.currency);
        JsonArray rows = new JsonArray();
        for (Reservation r : reservations) {
            if (!r.account.equals(account.number)) continue;
            JsonArray row = new JsonArray();
            row.add(r.orderNumber); row.add(productCodes.getOrDefault(account.number, "")); row.add(BankServer.date(r.reserved, 85679));
            row.add(Double.toString(r.amount)); row.add(BankServer.date(r.expires, 85682)); row.add(account.name);
            row.add(rate == null ? "" : Integer.toString(rate.numeric)); row.add(account.currency); row.add(account.number); row.add(r.note);
            rows.add(row);
        }
        return rows;
    }
}
