/*
 * STAND-IN (outside code): the bank server's calls for the retail components (settings' push registration, the
 * message hub and its attachments, Kuik send money, standing bills, bill payment forms, the loan calculator, the chat
 * and virtual assistant sign-ins). Part of the BankServer stand-in: it keeps each user's push devices, messages, Kuik
 * registrations, blocked Kuik contacts, order ids, standing bills, bill forms, loan offers and chat and virtual
 * assistant tokens in memory and answers from them.
 * Paths and keys use the hidden-string calls the app makes.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import StringLookup.StringLookup;
import StringLookup.Strings;

public final class RetailCalls {

    /** One message of a message hub thread; state 1 is unread, 2 read. */
    public static final class Post {
        public final int postId, threadId, typeId;
        public final String username, subject, content, from;
        public volatile int state = 1;
        public volatile boolean archived;
        public final List<Attachment> attachments = new CopyOnWriteArrayList<>();

        Post(int postId, int threadId, int typeId, String username, String subject, String content, String from) {
            this.postId = postId; this.threadId = threadId; this.typeId = typeId; this.username = username;
            this.subject = subject; this.content = content; this.from = from;
        }
    }

    /** A file sent with a message: its content is kept in Base64. */
    public static final class Attachment {
        public final int id;
        public final String name, content;

        Attachment(int id, String name, String content) { this.id = id; this.name = name; this.content = content; }
    }

    /** A Kuik registration: the phone number a customer receives money on and the account behind it. */
    public static final class KuikCustomer {
        public final String ssn, msisdn, iban, idAccount, name;

        KuikCustomer(String ssn, String msisdn, String iban, String idAccount, String name) {
            this.ssn = ssn; this.msisdn = msisdn; this.iban = iban; this.idAccount = idAccount; this.name = name;
        }
    }

    /** A Kuik request for money, waiting for the receiver's answer. */
    public static final class MoneyRequest {
        public final String id, requester, receiver;
        public final double amount;
        public final String description;

        MoneyRequest(String id, String requester, String receiver, double amount, String description) {
            this.id = id; this.requester = requester; this.receiver = receiver; this.amount = amount; this.description = description;
        }
    }

    /** A standing bill: the utility's bills for one subscriber reference are paid from the user's account. */
    public static final class Bill {
        public final String id, username, utilityId, utilityName, account, currency;
        public volatile String subscriberName, reference;
        public final double amount;

        Bill(String id, String username, String utilityId, String utilityName, String subscriberName, String reference,
             double amount, String currency, String account) {
            this.id = id; this.username = username; this.utilityId = utilityId; this.utilityName = utilityName;
            this.subscriberName = subscriberName; this.reference = reference; this.amount = amount; this.currency = currency;
            this.account = account;
        }
    }

    /** A pre-approved loan: up to maxAmount over up to maxTenor months at a yearly interest rate, with fee and insurance rates in percent. */
    public static final class LoanOffer {
        public final int id;
        public final String username;
        public final double maxAmount, interestRate, feeRate, insuranceRate;
        public final int maxTenor;

        LoanOffer(int id, String username, double maxAmount, double interestRate, double feeRate, double insuranceRate, int maxTenor) {
            this.id = id; this.username = username; this.maxAmount = maxAmount; this.interestRate = interestRate;
            this.feeRate = feeRate; this.insuranceRate = insuranceRate; this.maxTenor = maxTenor;
        }
    }

    /** The bank's figures for a loan: the monthly instalment of an annuity, the one-off fee and insurance, the effective yearly rate. */
    public static final class LoanCalculation {
        public final int offerId, tenor;
        public final double amount, instalment, fee, insurance, effectiveRate, total;

        LoanCalculation(LoanOffer offer, double amount, int tenor) {
            this.offerId = offer.id; this.amount = amount; this.tenor = tenor;
            double r = offer.interestRate / 1200;
            instalment = round(r == 0 ? amount / tenor : amount * r / (1 - Math.pow(1 + r, -tenor)));
            fee = round(amount * offer.feeRate / 100);
            insurance = round(amount * offer.insuranceRate / 100);
            effectiveRate = round((Math.pow(1 + r, 12) - 1) * 100);
            total = round(instalment * tenor + fee + insurance);
        }

        private static double round(double v) { return Math.round(v * 100) / 100.0; }
    }

    private static final Map<BankServer, RetailCalls> STATES = new WeakHashMap<>();

    /** Push device tokens registered per user name. */
    public final Map<String, Set<String>> pushTokens = new ConcurrentHashMap<>();
    /** User names that registered for the message hub. */
    public final Set<String> messageHubUsers = ConcurrentHashMap.newKeySet();
    public final List<Post> posts = new CopyOnWriteArrayList<>();
    /** The message types, by id. */
    public final Map<Integer, String> postTypes = new ConcurrentHashMap<>(Map.of(1, "Message"));
    /** Kuik customers by phone number. */
    public final Map<String, KuikCustomer> kuik = new ConcurrentHashMap<>();
    public final List<MoneyRequest> moneyRequests = new CopyOnWriteArrayList<>();
    /** Pre-approved loan offers, by offer id. */
    public final Map<Integer, LoanOffer> loanOffers = new ConcurrentHashMap<>();
    /** The loan calculations made, newest last. */
    public final List<LoanCalculation> loanCalculations = new CopyOnWriteArrayList<>();
    /** The bills the bank takes payments for: one payment form each (form name, order type, category, utility). */
    public final List<String[]> billForms = new CopyOnWriteArrayList<>();
    /** The chat sign-in tokens issued, by user name. */
    public final Map<String, String> chatTokens = new ConcurrentHashMap<>();
    /** The virtual assistant's (Maia's) sign-in tokens, by user name. */
    public final Map<String, String> maiaTokens = new ConcurrentHashMap<>();
    /** The WUP page's generated tokens, by user name. */
    public final Map<String, String> wupTokens = new ConcurrentHashMap<>();
    /** Standing bills: utility bills paid from the user's account every month. */
    public final List<Bill> bills = new CopyOnWriteArrayList<>();
    /** The receivers' answers to requests for money, by request id. */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /** The customers' mobile numbers by user name: a Kuik registration receives money on this number. */
    public final Map<String, String> mobileNumbers = new ConcurrentHashMap<>(Map.of("demo", "381641234567"));
    /** Per Kuik number, the numbers its owner blocked: their requests for money are refused. */
    public final Map<String, Set<String>> blockedContacts = new ConcurrentHashMap<>();

    private final BankServer server;

    private RetailCalls(BankServer server) { this.server = server; }

    public static synchronized RetailCalls of(BankServer server) { return STATES.get(server); }

    static void register(BankServer server) {
        RetailCalls calls = new RetailCalls(server);
        synchronized (RetailCalls.class) { STATES.put(server, calls); }
        String retailMobile = StringLookup.lookup(97072), retail = StringLookup.lookup(39980);
        String mobileError = StringLookup.lookup(97075), retailError = StringLookup.lookup(69724);

        server.secured(retailMobile + StringLookup.lookup(100454), mobileError, calls::pushStatus);
        server.secured(retail + StringLookup.lookup(100450), retailError, calls::pushActivate);
        server.secured(retail + StringLookup.lookup(100452), retailError, calls::pushDeactivate);

        server.secured(retail + StringLookup.get(60659), retailError, calls::messageHubRegister);
        server.secured(retail + StringLookup.get(60646), retailError, calls::threads);
        server.secured(retail + StringLookup.get(60636), retailError, calls::submit);
        server.secured(retail + StringLookup.get(60658), retailError, (s, b) -> calls.postStatus(s, b, StringLookup.get(60656)));
        server.secured(retail + StringLookup.get(60622), retailError, calls::archive);
        server.secured(retail + StringLookup.get(60626), retailError, calls::archiveList);
        server.secured(retail + StringLookup.get(60652), retailError, calls::threadPreview);
        server.secured(retail + StringLookup.get(60614), retailError, calls::attachmentDownload);
        server.secured(StringLookup.lookup(27642) + StringLookup.get(60618), retailError, calls::attachments);
        server.secured(retail + StringLookup.get(60654), retailError, (s, b) -> calls.postStatus(s, b, StringLookup.get(60653)));

        server.secured(retail + StringLookup.get(91140), retailError, calls::kuikCustomer);
        server.secured(retail + StringLookup.get(91414), retailError, calls::kuikPending);
        server.secured(retail + Strings.get(30381), retailError, calls::kuikContacts);
        server.secured(retail + StringLookup.get(28684), retailError, calls::kuikAnswer);
        server.secured(retail + StringLookup.get(5767), retailError, calls::kuikRequest);
        server.secured(retail + StringLookup.get(66318), retailError, calls::kuikRegister);
        server.secured(retail + Strings.get(93054), retailError, calls::kuikBlock);

        server.secured(retailMobile + ypncmcas.t.a(49385), mobileError, calls::calculateLoan);
        server.secured(retail + StringLookup.get(14941), retailError, calls::chatCustomer);
        server.secured(retail + StringLookup.get(90654), retailError, calls::chatToken);
        server.secured(retail + StringLookup.get(60179), retailError, calls::maiaToken);
        server.secured(retail + StringLookup.get(65302), retailError, calls::wupToken);
        server.secured(retail + BILL_FORMS_METHOD, retailError, calls::billForms);
        server.secured(retailMobile + BILLS_METHOD, mobileError, calls::bills);
        server.secured(retailMobile + StringLookup.lookup(36811), mobileError, calls::changeBill);
        server.extraGrids.put(BILLS_GRID, BILL_COLUMNS);
    }

    // ---- state ----

    /** The bank writes a message to a customer; returns it. */
    public Post message(String username, String subject, String content) {
        int id = server.ids.incrementAndGet();
        Post post = new Post(id, id, 1, username, subject, content, "Bank");
        posts.add(0, post);
        return post;
    }

    /** Attaches a file to a message. */
    public Attachment attach(Post post, String name, byte[] content) {
        Attachment attachment = new Attachment(server.ids.incrementAndGet(), name, java.util.Base64.getEncoder().encodeToString(content));
        post.attachments.add(attachment);
        return attachment;
    }

    public LoanOffer offerLoan(String username, double maxAmount, double interestRate, double feeRate, double insuranceRate, int maxTenor) {
        LoanOffer offer = new LoanOffer(server.ids.incrementAndGet(), username, maxAmount, interestRate, feeRate, insuranceRate, maxTenor);
        loanOffers.put(offer.id, offer);
        return offer;
    }

    public KuikCustomer registerKuik(String ssn, String msisdn, String iban, String name) {
        KuikCustomer customer = new KuikCustomer(ssn, msisdn, iban, "KA-" + server.ids.incrementAndGet(), name);
        kuik.put(msisdn, customer);
        return customer;
    }

    public MoneyRequest requestMoney(String requesterMsisdn, String receiverMsisdn, double amount, String description) {
        MoneyRequest request = new MoneyRequest("RM-" + server.ids.incrementAndGet(), requesterMsisdn, receiverMsisdn, amount, description);
        moneyRequests.add(request);
        return request;
    }

    private Set<String> tokens(BankServer.Session s) {
        return pushTokens.computeIfAbsent(s.user.username, u -> ConcurrentHashMap.newKeySet());
    }

    // ---- settings: push notifications ----

    /** Whether the device token is registered for the user: the status text, empty when it is not. */
    private Object pushStatus(BankServer.Session s, JsonObject b) {
        String token = BankServer.text(b, StringLookup.lookup(100453));
        return new JsonPrimitive(token != null && tokens(s).contains(token) ? StringLookup.lookup(62023) : "");
    }

    private Object pushActivate(BankServer.Session s, JsonObject b) {
        String token = BankServer.text(b, StringLookup.lookup(100445));
        if (token == null || token.isEmpty())
            return BankServer.error(StringLookup.lookup(69724), StringLookup.lookup(62060), "No device token");
        tokens(s).add(token);
        JsonObject reply = new JsonObject();
        reply.addProperty(StringLookup.lookup(100445), token);
        return reply;
    }

    private Object pushDeactivate(BankServer.Session s, JsonObject b) {
        String token = BankServer.text(b, StringLookup.lookup(100451));
        if (token == null || !tokens(s).remove(token))
            return BankServer.error(StringLookup.lookup(69724), StringLookup.lookup(100397), "Unknown device");
        JsonObject reply = new JsonObject();
        reply.addProperty(StringLookup.lookup(100451), token);
        return reply;
    }

    // ---- message hub ----

    private Object messageHubRegister(BankServer.Session s, JsonObject b) {
        messageHubUsers.add(s.user.username);
        JsonObject reply = new JsonObject();
        reply.addProperty("UserID", s.user.principalId);
        return reply;
    }

    /** The user's messages that are not archived, newest first. */
    private Object threads(BankServer.Session s, JsonObject b) {
        if (!messageHubUsers.contains(s.user.username))
            return BankServer.error(StringLookup.lookup(69724), StringLookup.get(68271), "Not registered for messages");
        JsonArray list = new JsonArray();
        for (Post p : posts) {
            if (!p.username.equals(s.user.username) || p.archived) continue;
            list.add(postJson(p));
        }
        return list;
    }

    private JsonObject postJson(Post p) {
        JsonObject m = new JsonObject();
        m.addProperty("PostID", p.postId);
        m.addProperty("ThreadID", p.threadId);
        m.addProperty("PostTypeID", p.typeId);
        m.addProperty("PostTypeName", postTypes.get(p.typeId));
        m.addProperty("Subject", p.subject);
        m.addProperty("ContentData", p.content);
        m.addProperty("FromUserName", p.from);
        m.addProperty("PostStateID", p.state);
        m.addProperty("CanReply", true);
        m.addProperty("NumberOfAttachments", p.attachments.size());
        m.add("AttachmentList", attachmentsJson(p.attachments));
        return m;
    }

    private static JsonArray attachmentsJson(List<Attachment> attachments) {
        JsonArray list = new JsonArray();
        for (Attachment a : attachments) {
            JsonObject json = new JsonObject();
            json.addProperty("AttachmentID", a.id);
            json.addProperty("AttachmentName", a.name);
            json.addProperty("AttachmentContent", a.content);
            list.add(json);
        }
        return list;
    }

    /**
     * The messages of one of the user's conversations, newest first, each with its attachments. The inbox drops the
     * first and last character of the reply before it reads the list, so the list is sent inside an array.
     */
    private Object threadPreview(BankServer.Session s, JsonObject b) {
        String thread = BankServer.text(b, StringLookup.get(60647));
        JsonArray list = new JsonArray();
        for (Post p : posts)
            if (p.username.equals(s.user.username) && Integer.toString(p.threadId).equals(thread)) list.add(postJson(p));
        if (list.isEmpty()) return BankServer.error(StringLookup.lookup(69724), StringLookup.get(68271), "Unknown conversation");
        JsonArray reply = new JsonArray();
        reply.add(list);
        return reply;
    }

    /** One attachment of one of the user's messages, by post and attachment id; sent inside an array as the preview's list. */
    private Object attachmentDownload(BankServer.Session s, JsonObject b) {
        String post = BankServer.text(b, StringLookup.get(60612)), id = BankServer.text(b, StringLookup.get(60613));
        for (Post p : posts) {
            if (!p.username.equals(s.user.username) || !Integer.toString(p.postId).equals(post)) continue;
            for (Attachment a : p.attachments) {
                if (!Integer.toString(a.id).equals(id)) continue;
                JsonArray reply = new JsonArray();
                reply.add(attachmentsJson(List.of(a)));
                return reply;
            }
        }
        return BankServer.error(StringLookup.lookup(69724), StringLookup.get(68271), "Unknown attachment");
    }

    /** The attachments of one of the user's messages, by the post id that the inbox's save (MailboxService) sends. */
    private Object attachments(BankServer.Session s, JsonObject b) {
        String post = BankServer.text(b, StringLookup.get(60617));
        for (Post p : posts)
            if (p.username.equals(s.user.username) && Integer.toString(p.postId).equals(post)) return attachmentsJson(p.attachments);
        return BankServer.error(StringLookup.lookup(69724), StringLookup.get(103842), "Unknown message");
    }

    /** A message the user writes to the bank: a new thread, or a reply in one of the user's threads when a thread id is sent. */
    private Object submit(BankServer.Session s, JsonObject b) {
        String thread = BankServer.text(b, StringLookup.get(60634));
        String subject = BankServer.text(b, StringLookup.get(60630)), content = BankServer.text(b, StringLookup.get(60629));
        int id = server.ids.incrementAndGet(), threadId = id, typeId = 1;
        if (thread != null) {
            Post first = null;
            for (Post p : posts) if (Integer.toString(p.threadId).equals(thread) && p.username.equals(s.user.username)) first = p;
            if (first == null)
                return BankServer.error(StringLookup.lookup(69724), StringLookup.get(102850), "Unknown conversation");
            threadId = first.threadId;
            typeId = first.typeId;
        }
        Post post = new Post(id, threadId, typeId, s.user.username, subject, content, s.user.firstName + " " + s.user.lastName);
        post.state = 2;
        posts.add(0, post);
        JsonObject reply = new JsonObject();
        reply.addProperty("PostID", id);
        return reply;
    }

    /** Archives the user's conversations named in the text array under the thread key. */
    private Object archive(BankServer.Session s, JsonObject b) {
        return archive(s, BankServer.text(b, StringLookup.get(60619)), StringLookup.get(68484));
    }

    /** Archives the user's checked conversations (the list under the list key, sent as an array or as its text). */
    private Object archiveList(BankServer.Session s, JsonObject b) {
        return archive(s, BankServer.text(b, StringLookup.get(60623)), StringLookup.get(102788));
    }

    private Object archive(BankServer.Session s, String threads, String messageKey) {
        if (threads == null) return BankServer.error(StringLookup.lookup(69724), messageKey, "No conversation");
        int archived = 0;
        for (com.google.gson.JsonElement id : JsonParser.parseString(threads).getAsJsonArray())
            for (Post p : posts)
                if (p.username.equals(s.user.username) && Integer.toString(p.threadId).equals(id.getAsString())) {
                    p.archived = true;
                    archived++;
                }
        if (archived == 0) return BankServer.error(StringLookup.lookup(69724), messageKey, "Unknown conversation");
        JsonObject reply = new JsonObject();
        reply.addProperty("Archived", archived);
        return reply;
    }

    /** Sets the state of the user's posts named in the text map under key: {postId: state code}. */
    private Object postStatus(BankServer.Session s, JsonObject b, String key) {
        String states = BankServer.text(b, key);
        if (states == null) return BankServer.error(StringLookup.lookup(69724), StringLookup.get(103802), "No posts");
        JsonObject map = JsonParser.parseString(states).getAsJsonObject();
        int changed = 0;
        for (Map.Entry<String, com.google.gson.JsonElement> e : map.entrySet()) {
            String code = e.getValue().getAsString();
            int state = code.equals(StringLookup.get(95115)) ? 1 : code.equals(StringLookup.get(95114)) || code.equals(StringLookup.get(60655)) ? 2 : 0;
            for (Post p : posts) {
                if (state != 0 && p.username.equals(s.user.username) && Integer.toString(p.postId).equals(e.getKey())) {
                    p.state = state;
                    changed++;
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Changed", changed);
        return reply;
    }

    // ---- Kuik ----

    private KuikCustomer kuikBySsn(String ssn) {
        for (KuikCustomer c : kuik.values()) if (c.ssn.equals(ssn)) return c;
        return null;
    }

    /** The customer's Kuik registration; an empty object when there is none. */
    private Object kuikCustomer(BankServer.Session s, JsonObject b) {
        JsonObject reply = new JsonObject();
        String ssn = BankServer.text(b, StringLookup.get(23439));
        if (!s.user.socialIdentityNumber.equals(ssn)) return reply;
        KuikCustomer c = kuikBySsn(ssn);
        if (c != null) {
            reply.addProperty("Iban", c.iban);
            reply.addProperty("IdAccount", c.idAccount);
            reply.addProperty("Msisdn", c.msisdn);
        }
        return reply;
    }

    /** The oldest request for money waiting for the phone number; an empty object when there is none. */
    private Object kuikPending(BankServer.Session s, JsonObject b) {
        JsonObject reply = new JsonObject();
        String msisdn = BankServer.text(b, StringLookup.get(11189));
        KuikCustomer own = msisdn == null ? null : kuik.get(msisdn);
        if (own == null || !own.ssn.equals(s.user.socialIdentityNumber)) return reply;
        for (MoneyRequest r : moneyRequests) {
            if (!r.receiver.equals(msisdn)) continue;
            KuikCustomer requester = kuik.get(r.requester);
            reply.addProperty("RequestMoneyId", r.id);
            reply.addProperty("RequesterMsisdn", r.requester);
            reply.addProperty("RequesterName", requester == null ? r.requester : requester.name);
            reply.addProperty("receiverMsisdn", r.receiver);
            reply.addProperty("Amount", r.amount);
            reply.addProperty("Description", r.description);
            break;
        }
        return reply;
    }

    /** Of the phone contacts sent, the ones that receive money by Kuik. */
    private Object kuikContacts(BankServer.Session s, JsonObject b) {
        JsonArray reply = new JsonArray();
        JsonObject data = b.has(Strings.get(59891)) ? b.getAsJsonObject(Strings.get(59891)) : new JsonObject();
        String sent = BankServer.text(data, Strings.get(59890));
        if (sent == null) return reply;
        List<String> seen = new ArrayList<>();
        for (com.google.gson.JsonElement e : JsonParser.parseString(sent).getAsJsonArray()) {
            JsonObject contact = e.getAsJsonObject();
            String msisdn = BankServer.text(contact, Strings.get(59889));
            if (msisdn == null || !kuik.containsKey(msisdn) || seen.contains(msisdn)) continue;
            seen.add(msisdn);
            JsonObject c = new JsonObject();
            c.addProperty("Name", BankServer.text(contact, Strings.get(59888)));
            c.addProperty("Msisdn", msisdn);
            reply.add(c);
        }
        return reply;
    }

    /** The user asks a Kuik customer for money: the request waits for that customer's answer. */
    private Object kuikRequest(BankServer.Session s, JsonObject b) {
        JsonObject data = b.has(StringLookup.get(30937)) ? b.getAsJsonObject(StringLookup.get(30937)) : new JsonObject();
        String requester = BankServer.text(data, StringLookup.get(30932)), sender = BankServer.text(data, StringLookup.get(30933));
        String amount = BankServer.text(data, StringLookup.get(30934));
        KuikCustomer own = requester == null ? null : kuik.get(requester);
        if (own == null || !own.ssn.equals(s.user.socialIdentityNumber))
            return BankServer.error(StringLookup.lookup(69724), StringLookup.get(67196), "Not your Kuik number");
        if (sender == null || !kuik.containsKey(sender))
            return BankServer.error(StringLookup.lookup(69724), StringLookup.get(67196), "Not a Kuik number");
        if (amount == null || Double.parseDouble(amount) <= 0)
            return BankServer.error(StringLookup.lookup(69724), StringLookup.get(67196), "No amount");
        if (blockedContacts.getOrDefault(sender, Set.of()).contains(requester))
            return BankServer.error(StringLookup.lookup(69724), StringLookup.get(67196), "Blocked by the contact");
        MoneyRequest request = requestMoney(requester, sender, Double.parseDouble(amount), BankServer.text(data, StringLookup.get(30935)));
        JsonObject reply = new JsonObject();
        reply.addProperty("RequestMoneyId", request.id);
        return reply;
    }

    /** The receiver's answer to a request for money waiting for them: the request is settled. */
    private Object kuikAnswer(BankServer.Session s, JsonObject b) {
        JsonObject data = b.has(StringLookup.get(73729)) ? b.getAsJsonObject(StringLookup.get(73729)) : new JsonObject();
        String id = BankServer.text(data, StringLookup.get(73727)), action = BankServer.text(data, StringLookup.get(73728));
        for (MoneyRequest r : moneyRequests) {
            KuikCustomer receiver = kuik.get(r.receiver);
            if (r.id.equals(id) && action != null && receiver != null && receiver.ssn.equals(s.user.socialIdentityNumber)) {
                moneyRequests.remove(r);
                answers.put(id, action);
                JsonObject reply = new JsonObject();
                reply.addProperty("RequestMoneyId", id);
                return reply;
            }
        }
        return BankServer.error(StringLookup.lookup(69724), "ErrorMessage", "Unknown request");
    }

    /**
     * Registers the customer for Kuik: money sent to their mobile number goes to their first account in the home
     * currency. A customer already registered gets their registration.
     */
    private Object kuikRegister(BankServer.Session s, JsonObject b) {
        String ssn = BankServer.text(b, StringLookup.get(38697)), msisdn = mobileNumbers.get(s.user.username);
        if (!s.user.socialIdentityNumber.equals(ssn))
            return BankServer.error(StringLookup.lookup(69724), "ErrorMessage", "Unknown customer");
        KuikCustomer c = kuikBySsn(ssn);
        if (c == null) {
            BankServer.Account account = null;
            for (BankServer.Account a : s.user.accounts)
                if (account == null && a.currency.equals(BankServer.HOME_CURRENCY)) account = a;
            if (msisdn == null || account == null)
                return BankServer.error(StringLookup.lookup(69724), "ErrorMessage", "No mobile number or account");
            c = registerKuik(ssn, msisdn, account.number, s.user.firstName + " " + s.user.lastName);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Iban", c.iban);
        reply.addProperty("IdAccount", c.idAccount);
        reply.addProperty("Msisdn", c.msisdn);
        return reply;
    }

    /** The receiver of a request for money blocks its requester: the request and the requester's other ones to them are settled. */
    private Object kuikBlock(BankServer.Session s, JsonObject b) {
        String id = BankServer.text(b, Strings.get(78448));
        for (MoneyRequest r : moneyRequests) {
            KuikCustomer receiver = kuik.get(r.receiver);
            if (!r.id.equals(id) || receiver == null || !receiver.ssn.equals(s.user.socialIdentityNumber)) continue;
            blockedContacts.computeIfAbsent(r.receiver, n -> ConcurrentHashMap.newKeySet()).add(r.requester);
            for (MoneyRequest other : moneyRequests)
                if (other.receiver.equals(r.receiver) && other.requester.equals(r.requester)) moneyRequests.remove(other);
            JsonObject reply = new JsonObject();
            reply.addProperty("Blocked", r.requester);
            return reply;
        }
        return BankServer.error(StringLookup.lookup(69724), "ErrorMessage", "Unknown request");
    }

    // ---- payments ----

    /** The list method and grid of the bill payment element (the utilities the bank takes payments for). */
    public static final String BILL_FORMS_METHOD = "billForms", BILL_FORMS_GRID = "billForms";

    public void addBillForm(String formName, String description, String orderTypeCode, String categoryCode, String utilityId, String utilityName) {
        billForms.add(new String[] { formName, description, orderTypeCode, categoryCode, utilityId, utilityName });
    }

    private Object billForms(BankServer.Session s, JsonObject b) {
        if (!BILL_FORMS_GRID.equals(BankServer.text(b, StringLookup.get(32807))))
            return BankServer.error(StringLookup.lookup(69724), StringLookup.get(102096), "Unknown list");
        JsonArray reply = new JsonArray();
        for (String[] f : billForms) {
            JsonObject form = new JsonObject();
            form.addProperty("FormName", f[0]);
            form.addProperty("Description", f[1]);
            form.addProperty("OrderTypeCode", f[2]);
            form.addProperty("PaymentCategoryCode", f[3]);
            form.addProperty("UtilityId", f[4]);
            form.addProperty("UtilityName", f[5]);
            reply.add(form);
        }
        return reply;
    }

    /** The list method and grid of the standing bills element that this server's pages name. */
    public static final String BILLS_METHOD = "billSubscriptions", BILLS_GRID = "billSubscriptions";
    static final String[] BILL_COLUMNS = { StringLookup.get(21733), StringLookup.get(21728), StringLookup.get(21727),
            StringLookup.get(21729), StringLookup.get(21731), StringLookup.get(21732), StringLookup.get(21734), StringLookup.get(21735) };

    public Bill addBill(String username, String utilityId, String utilityName, String subscriberName, String reference,
                        double amount, String currency, String account) {
        Bill bill = new Bill("SB-" + server.ids.incrementAndGet(), username, utilityId, utilityName, subscriberName, reference,
                amount, currency, account);
        bills.add(bill);
        return bill;
    }

    /** The user's standing bills, in the bills grid's column order. */
    private Object bills(BankServer.Session s, JsonObject b) {
        if (!BILLS_GRID.equals(BankServer.text(b, StringLookup.lookup(36805))))
            return BankServer.error(StringLookup.lookup(97075), StringLookup.lookup(50938), "Unknown list");
        JsonArray rows = new JsonArray();
        for (Bill bill : bills) {
            if (!bill.username.equals(s.user.username)) continue;
            JsonArray row = new JsonArray();
            row.add(bill.id); row.add(bill.utilityId); row.add(bill.utilityName); row.add(bill.subscriberName);
            row.add(bill.reference); row.add(Double.toString(bill.amount)); row.add(bill.currency); row.add(bill.account);
            rows.add(row);
        }
        return rows;
    }

    /** Cancels (0) or changes the subscriber name and reference of (1) one of the user's standing bills. */
    private Object changeBill(BankServer.Session s, JsonObject b) {
        String id = BankServer.text(b, StringLookup.lookup(36810)), change = BankServer.text(b, StringLookup.lookup(36809));
        for (Bill bill : bills) {
            if (!bill.id.equals(id) || !bill.username.equals(s.user.username)) continue;
            if ("0".equals(change)) {
                bills.remove(bill);
            } else if ("1".equals(change)) {
                String name = BankServer.text(b, StringLookup.lookup(36808)), reference = BankServer.text(b, StringLookup.lookup(36807));
                if (reference == null || reference.isEmpty())
                    return BankServer.error(StringLookup.lookup(97075), StringLookup.lookup(51214), "Subscriber reference missing");
                if (name != null) bill.subscriberName = name;
                bill.reference = reference;
            } else {
                break;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty(StringLookup.lookup(51205), bill.id);
            return reply;
        }
        return BankServer.error(StringLookup.lookup(97075), StringLookup.lookup(51214), "Unknown standing bill");
    }

    // ---- loans ----

    /** The bank's figures for an amount and tenor within one of the user's offers. */
    private Object calculateLoan(BankServer.Session s, JsonObject b) {
        JsonObject request = b.has(ypncmcas.t.a(49384)) ? b.getAsJsonObject(ypncmcas.t.a(49384)) : new JsonObject();
        String offerId = BankServer.text(request, ypncmcas.t.a(49375)), amount = BankServer.text(request, ypncmcas.t.a(49376));
        String tenor = BankServer.text(request, ypncmcas.t.a(49383));
        LoanOffer offer = offerId == null ? null : loanOffers.get(Integer.valueOf(offerId));
        if (offer == null || !offer.username.equals(s.user.username) || amount == null || tenor == null)
            return BankServer.error(StringLookup.lookup(97075), "ErrorMessage", "Unknown offer");
        double principal = Double.parseDouble(amount);
        int months = Integer.parseInt(tenor);
        if (principal <= 0 || principal > offer.maxAmount || months < 1 || months > offer.maxTenor)
            return BankServer.error(StringLookup.lookup(97075), "ErrorMessage", "Outside the offer");
        LoanCalculation c = new LoanCalculation(offer, principal, months);
        loanCalculations.add(c);
        JsonObject figures = new JsonObject();
        figures.addProperty(ypncmcas.t.a(49388), c.instalment);
        figures.addProperty(ypncmcas.t.a(49389), c.fee);
        figures.addProperty(ypncmcas.t.a(49390), c.insurance);
        figures.addProperty(ypncmcas.t.a(49391), c.effectiveRate);
        figures.addProperty(ypncmcas.t.a(49392), c.total);
        JsonArray reply = new JsonArray();
        reply.add(figures);
        return reply;
    }

    // ---- chat ----

    /** The customer as the chat knows them. */
    private Object chatCustomer(BankServer.Session s, JsonObject b) {
        JsonObject c = new JsonObject();
        c.addProperty("CustomerId", "C" + s.user.principalId);
        c.addProperty("FirstName", s.user.firstName);
        c.addProperty("LastName", s.user.lastName);
        c.addProperty("Email", s.user.email);
        c.addProperty("SocialIdentityNumber", s.user.socialIdentityNumber);
        c.addProperty("Segment", "Retail");
        c.addProperty("Status", "Active");
        JsonArray reply = new JsonArray();
        reply.add(c);
        return reply;
    }

    /** A sign-in token for the chat, naming the customer (a JSON string, as the chat's token call answers). */
    private Object chatToken(BankServer.Session s, JsonObject b) { return signIn(s, "chat", chatTokens); }

    /** The virtual assistant's (Maia's) sign-in token for the customer, answered as the chat's. */
    private Object maiaToken(BankServer.Session s, JsonObject b) { return signIn(s, "maia", maiaTokens); }

    /** The WUP page's generated token for the customer (WupTokenGenerate), answered as the chat's. */
    private Object wupToken(BankServer.Session s, JsonObject b) { return signIn(s, "wup", wupTokens); }

    private Object signIn(BankServer.Session s, String audience, Map<String, String> tokens) {
        java.util.Base64.Encoder base64 = java.util.Base64.getUrlEncoder().withoutPadding();
        String header = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String payload = base64.encodeToString(("{\"sub\":\"C" + s.user.principalId + "\",\"aud\":\"" + audience + "\",\"iat\":"
                + System.currentTimeMillis() / 1000 + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String token = header + "." + payload + "." + BankServer.hash(header + "." + payload + s.xhr).substring(0, 43);
        tokens.put(s.user.username, token);
        return new JsonPrimitive(token);
    }
}
