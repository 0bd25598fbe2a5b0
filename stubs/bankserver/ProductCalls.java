/*
 * STAND-IN (outside code): the bank server's calls for loans, offers, investment funds and the branch/ATM map, part
 * of the BankServer stand-in. It answers from the loan offers RetailCalls keeps, the users' fund holdings with the
 * funds' unit prices and the amounts paid into them, and the branches and ATMs it keeps. Paths and keys use the
 * hidden-string calls the app makes.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import StringLookup.StringLookup;
import ypncmcas.t;

public final class ProductCalls {

    /** A branch or an ATM: its type code, place, contacts and opening hours (null when closed that day), Monday first. */
    public static final class Branch {
        public final boolean atm;
        public final String name, street, services, email, phone;
        public final double latitude, longitude;
        public final String[] opens = new String[7], closes = new String[7];

        Branch(boolean atm, String name, String street, String services, String email, String phone, double latitude, double longitude) {
            this.atm = atm; this.name = name; this.street = street; this.services = services; this.email = email;
            this.phone = phone; this.latitude = latitude; this.longitude = longitude;
        }

        /** Opening hours on days from..to (0 is Monday). */
        public Branch open(int from, int to, String opens, String closes) {
            for (int d = from; d <= to; d++) { this.opens[d] = opens; this.closes[d] = closes; }
            return this;
        }
    }

    /** The list method of the offers elements that this server's pages name. */
    public static final String OFFERS_METHOD = "offers";
    /** The loan amount slider's step and the number of branches the map is given. */
    static final double AMOUNT_STEP = 1000;
    static final int CLOSEST = 20;
    static final String[] DAYS = { "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY" };

    private static final Map<BankServer, ProductCalls> STATES = new WeakHashMap<>();

    /** A fund's unit price, by fund holding number. */
    public final Map<String, Double> unitPrices = new ConcurrentHashMap<>();
    /** The amount paid into each fund holding, by holding number. */
    public final Map<String, Double> paidIn = new ConcurrentHashMap<>();
    public final List<Branch> branches = new CopyOnWriteArrayList<>();

    private final BankServer server;

    private ProductCalls(BankServer server) { this.server = server; }

    public static synchronized ProductCalls of(BankServer server) { return STATES.get(server); }

    static void register(BankServer server) {
        ProductCalls calls = new ProductCalls(server);
        synchronized (ProductCalls.class) { STATES.put(server, calls); }
        calls.unitPrices.put("IF-000117", 10.1360);
        calls.paidIn.put("IF-000117", 1500.00);
        calls.unitPrices.put("IF-000118", 1205.0000);
        calls.paidIn.put("IF-000118", 50000.00);
        calls.branches.add(new Branch(false, "Central branch", "Knez Mihailova 10", "Cash, loans, accounts", "central@example.com",
                "+381 11 3200 100", 44.8176, 20.4569).open(0, 4, "08:00", "19:00").open(5, 5, "09:00", "14:00"));
        calls.branches.add(new Branch(false, "New Belgrade branch", "Bulevar Mihajla Pupina 115", "Cash, accounts", "nbg@example.com",
                "+381 11 3200 200", 44.8150, 20.4210).open(0, 4, "08:00", "16:00"));
        calls.branches.add(new Branch(true, "ATM Slavija", "Trg Slavija 1", "Cash withdrawal", "", "", 44.8023, 20.4667).open(0, 6, "00:00", "24:00"));
        calls.branches.add(new Branch(false, "Novi Sad branch", "Bulevar oslobodjenja 50", "Cash, loans", "ns@example.com",
                "+381 21 4800 100", 45.2551, 19.8452).open(0, 4, "08:00", "16:00"));

        String retailMobile = StringLookup.lookup(97072), mobileError = StringLookup.lookup(97075);
        server.secured(retailMobile + StringLookup.lookup(78864), mobileError, calls::loanOffer);
        server.secured(retailMobile + OFFERS_METHOD, mobileError, calls::offers);
        server.secured(retailMobile + t.a(96843), mobileError, calls::fundDetails);
        String branchesMethod = StringLookup.get(52434);
        server.anonymous(StringLookup.lookup(24703) + branchesMethod, StringLookup.lookup(24706), (s, b) -> calls.closestBranches(b, StringLookup.lookup(24706)));
        server.secured(retailMobile + branchesMethod, mobileError, (s, b) -> calls.closestBranches(b, mobileError));
        server.secured(StringLookup.lookup(103800) + branchesMethod, StringLookup.lookup(69724), (s, b) -> calls.closestBranches(b, StringLookup.lookup(69724)));
    }

    // ---- loans and offers ----

    /** The session user's loan offers, oldest first. */
    private List<RetailCalls.LoanOffer> offersOf(BankServer.Session s) {
        List<RetailCalls.LoanOffer> own = new ArrayList<>();
        for (RetailCalls.LoanOffer o : RetailCalls.of(server).loanOffers.values()) if (o.username.equals(s.user.username)) own.add(o);
        own.sort(Comparator.comparingInt(o -> o.id));
        return own;
    }

    /** The user's standard (pre-approved) loan offers with their limits and rates. */
    private Object loanOffer(BankServer.Session s, JsonObject b) {
        if (!StringLookup.lookup(78863).equals(BankServer.text(b, StringLookup.lookup(78862))))
            return BankServer.error(StringLookup.lookup(97075), StringLookup.lookup(41333), "Unknown offer type");
        JsonArray reply = new JsonArray();
        for (RetailCalls.LoanOffer o : offersOf(s)) {
            JsonObject offer = new JsonObject();
            offer.addProperty(StringLookup.lookup(41355), AMOUNT_STEP);
            offer.addProperty(StringLookup.lookup(41356), o.insuranceRate);
            offer.addProperty(StringLookup.lookup(41357), o.interestRate);
            offer.addProperty(StringLookup.lookup(41358), o.maxTenor);
            offer.addProperty(StringLookup.lookup(41359), o.feeRate);
            offer.addProperty(StringLookup.lookup(41360), o.maxAmount);
            offer.addProperty(StringLookup.lookup(41361), o.id);
            offer.addProperty(StringLookup.lookup(41362), StringLookup.lookup(41363));
            reply.add(offer);
        }
        return reply;
    }

    /** The user's offers as the offers lists read them: every offer the bank keeps open is active. */
    private Object offers(BankServer.Session s, JsonObject b) {
        JsonArray reply = new JsonArray();
        for (RetailCalls.LoanOffer o : offersOf(s)) {
            JsonObject offer = new JsonObject();
            offer.addProperty("UniqueIdOfTheOffer", Integer.toString(o.id));
            offer.addProperty("CustomerID", "C" + s.user.principalId);
            offer.addProperty("OfferName", "Pre-approved cash loan");
            offer.addProperty("PersonalizedOfferDescription", "Up to " + o.maxAmount + " " + BankServer.HOME_CURRENCY + " over up to " + o.maxTenor + " months");
            offer.addProperty("InterestRate", Double.toString(o.interestRate));
            offer.addProperty("FeeRate", Double.toString(o.feeRate));
            offer.addProperty("StandardInsuranceRate", Double.toString(o.insuranceRate));
            offer.addProperty("MinimumApplicableAmount", Double.toString(AMOUNT_STEP));
            offer.addProperty("MaximumApplicableAmount", Double.toString(o.maxAmount));
            offer.addProperty("AmountSliderStep", Double.toString(AMOUNT_STEP));
            offer.addProperty("MinimumTenorValue", "1");
            offer.addProperty("MaximumTenorValue", Integer.toString(o.maxTenor));
            offer.addProperty("TenorSliderStep", "1");
            offer.addProperty("StatusOfTheOffer", StringLookup.lookup(41363));
            offer.addProperty("StatusCode", StringLookup.lookup(83551));
            reply.add(offer);
        }
        return reply;
    }

    // ---- investment funds ----

    /** One of the user's fund holdings: its fund, today's unit price and the net return in percent of what was paid in. */
    private Object fundDetails(BankServer.Session s, JsonObject b) {
        JsonObject product = b.has(t.a(96842)) && b.get(t.a(96842)).isJsonObject() ? b.getAsJsonObject(t.a(96842)) : new JsonObject();
        String id = BankServer.text(product, t.a(96840));
        BankServer.Account fund = null;
        for (BankServer.Account f : s.user.funds) if (f.number.equals(id)) fund = f;
        if (fund == null || !unitPrices.containsKey(fund.number))
            return BankServer.error(StringLookup.lookup(97075), t.a(58755), "Unknown fund");
        double paid = paidIn.getOrDefault(fund.number, 0.0);
        JsonObject details = new JsonObject();
        details.addProperty("FundType", fund.name);
        details.addProperty("Date", BankServer.date(new Date(), 61200));
        details.addProperty("UnitPrice", Double.toString(unitPrices.get(fund.number)));
        details.addProperty("TotalNetReturn", Double.toString(paid == 0 ? 0 : Math.round((fund.balance - paid) / paid * 10000) / 100.0));
        JsonArray reply = new JsonArray();
        reply.add(details);
        return reply;
    }

    // ---- branches and ATMs ----

    /** The branches and ATMs nearest to the position sent, nearest first. */
    private Object closestBranches(JsonObject b, String marker) {
        String lat = BankServer.text(b, StringLookup.get(52431)), lon = BankServer.text(b, StringLookup.get(52432));
        double latitude = lat == null ? Double.NaN : Double.parseDouble(lat), longitude = lon == null ? Double.NaN : Double.parseDouble(lon);
        if (!(Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180))
            return BankServer.error(marker, StringLookup.get(95791), "No position");
        List<Branch> nearest = new ArrayList<>(branches);
        nearest.sort(Comparator.comparingDouble(x -> distance(latitude, longitude, x.latitude, x.longitude)));
        JsonArray reply = new JsonArray();
        for (Branch x : nearest.subList(0, Math.min(CLOSEST, nearest.size()))) {
            JsonObject branch = new JsonObject();
            branch.addProperty(StringLookup.get(95850), StringLookup.get(x.atm ? 32841 : 32834));
            branch.addProperty(StringLookup.get(95851), x.atm ? "ATM" : "Branch");
            branch.addProperty(StringLookup.get(95852), x.services);
            branch.addProperty(StringLookup.get(95853), x.latitude);
            branch.addProperty(StringLookup.get(95854), x.longitude);
            branch.addProperty(StringLookup.get(95855), x.name);
            branch.addProperty(StringLookup.get(95856), x.email);
            branch.addProperty(StringLookup.get(95857), x.phone);
            branch.addProperty(StringLookup.get(95858), x.opens[0] == null ? "" : x.opens[0] + "-" + x.closes[0]);
            branch.addProperty(StringLookup.get(95859), x.street);
            JsonArray days = new JsonArray();
            for (int d = 0; d < 7; d++) {
                JsonObject day = new JsonObject();
                day.addProperty(StringLookup.get(32839), DAYS[d]);
                day.addProperty(StringLookup.get(32836), x.opens[d] == null ? "" : x.opens[d]);
                day.addProperty(StringLookup.get(32835), x.closes[d] == null ? "" : x.closes[d]);
                days.add(day);
            }
            branch.add(StringLookup.get(95860), days);
            reply.add(branch);
        }
        return reply;
    }

    /** Great-circle distance in kilometres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
