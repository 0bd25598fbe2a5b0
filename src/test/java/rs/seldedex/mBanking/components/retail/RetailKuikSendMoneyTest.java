package rs.seldedex.mBanking.components.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.ivbaranov.mli.MaterialLetterIcon;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.RetailCalls;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.api.domain.KuikCustomer;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.KuikSendMoneyComponent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.KuikSendMoneyPresenterImpl;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.KuikSendMoneyView;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog.SecondScreenWizardDialogFragment;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog.ThirdScreenWizardDialogFragment;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.BlockContactEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.PartialPaymentInfoEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.UserInfoSendEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model.ContactInfo;
import rs.seldedex.mBanking.controllers.PaymentControllerV4;
import rs.seldedex.mBanking.models.Page;

/** Kuik send money: the customer's Kuik registration, requests for money waiting for them, blocking, contacts, amount
 * limits, the order id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailKuikSendMoneyTest {
    private static final String ANA = "381641234567", MARKO = "381647654321";
    private final BankServer server = new BankServer();
    private RetailCalls calls;

    private FragmentActivity activity;

    @Before public void login() throws Exception {
        activity = ComponentHost.activity(true); // laid out: the message field counts its lines
        ComponentHost.login(server);
        calls = RetailCalls.of(server);
        calls.registerKuik("0101990710006", ANA, "RS35105008123123123173", "Ana Demo");
        calls.registerKuik("0202990710007", MARKO, "RS35105008123123123999", "Marko Test");
    }

    private KuikSendMoneyComponent opened;

    @After public void stop() {
        server.stop();
        if (opened != null) EventBus.getDefault().unregister(opened); // the bus outlives the test
        EventBus.getDefault().removeAllStickyEvents();
    }

    private KuikSendMoneyComponent open(FragmentActivity activity, String state) throws Exception {
        Page page = ComponentHost.page("kuik", state);
        KuikSendMoneyComponent kuik = opened = ComponentHost.add(activity, new KuikSendMoneyComponent(), page, ComponentHost.element(page));
        ComponentHost.await(() -> EventBus.getDefault().getStickyEvent(UserInfoSendEvent.class) != null);
        return kuik;
    }

    // The element finds the customer's Kuik registration and shows the request for money waiting for them, with the
    // requester's letter icon; declining it there settles it at the bank.
    @Test public void kuikCustomerIsFoundAndARequestForMoneyIsDeclined() throws Exception {
        RetailCalls.MoneyRequest dinner = calls.requestMoney(MARKO, ANA, 1500, "Dinner");
        open(activity, "{}");
        UserInfoSendEvent customer = EventBus.getDefault().getStickyEvent(UserInfoSendEvent.class);
        assertEquals("RS35105008123123123173", customer.getIban());
        assertEquals(ANA, customer.getMsisdn());
        ComponentHost.await(() -> activity.getFragmentManager().findFragmentByTag(StringLookup.get(6124)) != null
                && activity.getFragmentManager().findFragmentByTag(StringLookup.get(6124)).getView() != null);
        android.view.View request = activity.getFragmentManager().findFragmentByTag(StringLookup.get(6124)).getView();
        assertTrue(request.findViewById(R.id.kuik_incoming_request_default_picture_imageView) instanceof MaterialLetterIcon);
        assertEquals("Marko Test", ((TextView) request.findViewById(R.id.kuik_incoming_request_name_textView)).getText().toString());
        request.findViewById(R.id.kuik_incoming_request_decline_button).performClick();
        ComponentHost.await(() -> calls.moneyRequests.isEmpty());
        assertEquals(StringLookup.get(56613), calls.answers.get(dinner.id));
    }

    // Blocking the requester of a request for money (the request dialog's block button) settles it and the
    // requester's other requests to the customer.
    @Test public void blockedRequesterRequestsAreSettled() throws Exception {
        open(activity, "{}");
        long answered = System.currentTimeMillis() + 1000; // the bank's first answer: no request waiting yet
        ComponentHost.await(() -> System.currentTimeMillis() > answered);
        RetailCalls.MoneyRequest dinner = calls.requestMoney(MARKO, ANA, 1500, "Dinner");
        calls.requestMoney(MARKO, ANA, 300, "Taxi");
        EventBus.getDefault().post(new BlockContactEvent(dinner.id));
        ComponentHost.await(() -> calls.moneyRequests.isEmpty());
        assertTrue(calls.moneyRequests.isEmpty());
        assertEquals(java.util.Set.of(MARKO), calls.blockedContacts.get(ANA));
    }

    /** What the send money element is told (the element itself shows the welcome dialog, see the test below). */
    static final class Kuik implements KuikSendMoneyView {
        volatile KuikCustomer registered;
        volatile String orderId;
        public void onRegisterKuikCustomerSuccess(KuikCustomer c) { registered = c; }
        public void onPreposessIDbyOrderType(String id) { orderId = id; }
        public void onGetKuikCustomerSuccess(KuikCustomer c) { }
        public void onGetKuikPendingTransactionSuccess(rs.seldedex.mBanking.api.domain.KuikPendingTransaction t) { }
        public void onContactSynchronizationKuikSuccess(ContactInfo[] c) { }
        public void onPostKuikRequestForMoneySuccess(String r) { }
        public void onKuikRequestResponseSuccess(String r) { }
        public void onBlockKuikContactSuccess(String r) { }
        public void onCommissionForOrderSending(org.json.JSONObject o) { }
        public void onPersistOrderInOurSystem(org.json.JSONObject o) { }
        public void onPersistOrderInCoreSystem(rs.seldedex.mBanking.models.TransactionResult r) { }
        public void showLoader() { }
        public void dismissLoader() { }
        public void showLoading(boolean p) { }
        public void showContent() { }
        public void showError(String m, boolean p) { }
        public void setData(Void d) { }
        public void loadData(boolean p) { }
    }

    // A customer not on Kuik registers (the welcome dialog's button) and gets their mobile number and current account;
    // sending money (the confirm dialog's send) then gets an order id. The element's own welcome dialog stops at
    // WelcomeDialogFragment.java:117 and its envelope at KuikSendMoneyComponent.java:857, so its presenter is driven.
    @Test public void customerRegistersAndASendGetsAnOrderId() throws Exception {
        calls.kuik.remove(ANA);
        Kuik view = new Kuik();
        KuikSendMoneyPresenterImpl presenter = new KuikSendMoneyPresenterImpl(new PaymentControllerV4());
        presenter.attachView(view);
        presenter.registerKuikCustomer();
        ComponentHost.await(() -> view.registered != null);
        assertEquals(ANA, view.registered.getMsisdn());
        assertEquals("RS35105008123123123173", view.registered.getIban());
        assertEquals(calls.kuik.get(ANA).idAccount, view.registered.getIdAccount());

        presenter.preposessIDbyOrderType(StringLookup.lookup(37089));
        ComponentHost.await(() -> view.orderId != null);
        String first = view.orderId;
        assertNotNull(first);
        view.orderId = null; // the next send is a new order
        presenter.preposessIDbyOrderType(StringLookup.lookup(37089));
        ComponentHost.await(() -> view.orderId != null);
        assertTrue(view.orderId != null && !view.orderId.equals(first));
    }

    // Asking a contact for money (the confirm dialog's request button): the request waits for the contact at the bank
    // and the form is cleared; a number that is not on Kuik is refused with the bank's reason.
    @Test public void requestForMoneyWaitsForTheContactAndAnUnknownNumberIsRefused() throws Exception {
        KuikSendMoneyComponent kuik = open(activity, "{}");
        EditText amount = kuik.getView().findViewById(R.id.kuik_send_money_amount_editText);
        amount.setText("250");
        ShadowAlertDialog.reset();
        kuik.getPresenter().postKuikRequestForMoney(MARKO, ANA, 250, "Taxi");
        ComponentHost.await(() -> !calls.moneyRequests.isEmpty() && "0.0".equals(amount.getText().toString()));
        RetailCalls.MoneyRequest taxi = calls.moneyRequests.get(0);
        assertEquals(ANA, taxi.requester);
        assertEquals(MARKO, taxi.receiver);
        assertEquals(250, taxi.amount, 0);
        assertEquals("Taxi", taxi.description);
        assertEquals("0.0", amount.getText().toString());

        ShadowAlertDialog.reset();
        kuik.getPresenter().postKuikRequestForMoney("381600000001", ANA, 100, "Lunch");
        ComponentHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        assertEquals("Not a Kuik number", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, calls.moneyRequests.size());
    }

    // Of the phone's contacts (as the permission handler reads them), only those reachable by Kuik are kept, once each.
    @Test public void contactSynchronisationKeepsTheKuikContacts() throws Exception {
        KuikSendMoneyComponent kuik = open(activity, "{}");
        List<ContactInfo> phone = Arrays.asList(new ContactInfo("Marko", MARKO), new ContactInfo("Mother", "381600000001"),
                new ContactInfo("Marko", MARKO));
        kuik.getPresenter().contactSynchronizationKuik(phone, false);
        String key = StringLookup.get(6119);
        android.content.SharedPreferences kept = activity.getSharedPreferences(StringLookup.get(6118), Context.MODE_PRIVATE);
        ComponentHost.await(() -> kept.contains(key));
        ContactInfo[] contacts = new Gson().fromJson(kept.getString(key, "[]"), ContactInfo[].class);
        assertEquals(Arrays.asList(new ContactInfo("Marko", MARKO)), Arrays.asList(contacts));
    }

    // The amount must lie within the element's limits (both inclusive) before a recipient is chosen.
    @Test public void amountOutsideTheLimitsIsRefusedAndOneWithinGoesToTheRecipients() throws Exception {
        String state = new org.json.JSONObject().put(StringLookup.get(6100), "10").put(StringLookup.get(6099), "500").toString();
        KuikSendMoneyComponent kuik = open(activity, state);
        EditText amount = kuik.getView().findViewById(R.id.kuik_send_money_amount_editText);
        android.view.View send = kuik.getView().findViewById(R.id.kuik_send_money_button);
        ShadowAlertDialog.reset(); // the loader (a ProgressDialog) is an AlertDialog too

        for (String refused : new String[] { "9.99", "500.01" }) {
            amount.setText(refused);
            send.performClick();
            ComponentHost.idle();
            assertNotNull(refused, ShadowAlertDialog.getLatestAlertDialog());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            ShadowAlertDialog.reset();
            assertNull(EventBus.getDefault().getStickyEvent(PartialPaymentInfoEvent.class));
        }

        amount.setText("500");
        ((EditText) kuik.getView().findViewById(R.id.kuik_send_money_message_editText)).setText("Lunch");
        // (not idled after: the recipient dialog reads its saved contacts with a hidden default text)
        send.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("500", EventBus.getDefault().getStickyEvent(PartialPaymentInfoEvent.class).getPaymentInfo().getAmount());
        assertEquals("Lunch", EventBus.getDefault().getStickyEvent(PartialPaymentInfoEvent.class).getPaymentInfo().getMessage());
    }

    // A wizard page closes a second after the next one opens: the second page on a tap also when the app is left in
    // that second; the third page's back icon followed by a turn of the screen leaves the app running.
    @Test public void wizardPageClosesWhenTheAppIsLeftOrTurnedWithinTheSecond() throws Exception {
        org.robolectric.android.controller.ActivityController<FragmentActivity> c = org.robolectric.Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(R.style.AppTheme);
        c.setup();
        rs.seldedex.mBanking.ResourceManager.ResourceManager.ctx = c.get();
        androidx.fragment.app.FragmentManager fm = c.get().getSupportFragmentManager();
        SecondScreenWizardDialogFragment second = SecondScreenWizardDialogFragment.getInstance();
        second.show(fm, "second");
        ComponentHost.idle();
        second.getView().findViewById(R.id.kuik_wizard_second_screen_layout).performClick();
        c.pause().stop(); // the app is left
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        c.start().resume();
        ComponentHost.idle();
        assertFalse(second.isAdded());
        ThirdScreenWizardDialogFragment third = null;
        for (androidx.fragment.app.Fragment f : fm.getFragments()) if (f instanceof ThirdScreenWizardDialogFragment) third = (ThirdScreenWizardDialogFragment) f;
        assertTrue(third.isAdded());

        third.getView().findViewById(R.id.kuik_wizard_third_screen_back_imageView).performClick();
        c.recreate(); // the screen turns
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(third.isAdded());
    }
}
