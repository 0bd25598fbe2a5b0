package rs.seldedex.mBanking.components.retail;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;
import bankserver.PaymentCalls;
import rs.seldedex.mBanking.FormsEngine.Events.FormExecutionDataEvent;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.Retail.Payments.FormPaymentExecutionComponent.FormPaymentExecutionComponent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.payment.plugins.NoAuthAuthenticationPlugin;
import ypncmcas.t;

/**
 * A payment order through the payment form's executing component and its PaymentControllerV4: an order id, the
 * commission, saving, the core. The commission's authentication type is accepted by the resolver under one hidden-string
 * number and matched to a plugin under others (PaymentAuthenticationTypeResolver.java:22, PaymentAuthenticationFactory.java:31),
 * so no plugin is built and the component says so; the core's answer is mapped through a hidden date pattern
 * (TransactionResult.java:43), so the component hears nothing after the booking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailPaymentOrderTest {
    private static final String CURRENT = "RS35105008123123123173", SAVINGS = "RS35105008123123123174";
    private final BankServer server = new BankServer();
    private FormPaymentExecutionComponent form;

    @Before public void open() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        Countly.sharedInstance().init(new CountlyConfig(activity.getApplication(), "app-key", server.getBaseUrl())); // as the splash does
        Page page = ComponentHost.page("payment", "{}");
        form = ComponentHost.add(activity, new FormPaymentExecutionComponent(), page, ComponentHost.element(page));
    }

    @After public void stop() {
        server.stop();
        EventBus.getDefault().unregister(form); // the bus outlives the test
    }

    /** The filled payment form, as the form component hands it over. */
    private static FormExecutionDataEvent order(String amount) throws Exception {
        JSONObject data = new JSONObject().put(t.a(8210), "domestic").put(t.a(8216), "Ana Demo").put(t.a(8218), "own")
                .put(t.a(8199), CURRENT).put(t.a(8136), SAVINGS).put(t.a(8202), amount);
        return new FormExecutionDataEvent("payment", new JSONObject().put(t.a(8211), data).put(t.a(8212), new JSONObject()));
    }

    private static String shownMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test public void paymentIsBookedOnTheServersAccounts() throws Exception {
        EventBus.getDefault().post(order("1500.00"));
        ComponentHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog); // priced, no plugin
        assertEquals(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_AUTH_TYPE_MISSING), shownMessage());
        PaymentCalls.Order order = PaymentCalls.of(server).orders.values().iterator().next();
        assertEquals("priced", order.state);
        assertEquals(1500.0, order.amount, 0);

        form.onPaymentConfirmed(); // the confirmation dialog's answer
        ComponentHost.await(() -> "saved".equals(order.state));
        // what onInputResult sends to the core for the no-auth type
        form.getPresenter().persistOrderInCoreSystem(NoAuthAuthenticationPlugin.builder().build().prepareForCore(null, null, null, null));
        ComponentHost.await(() -> "booked".equals(order.state));
        assertEquals("booked", order.state);
    }

    @Test public void amountAboveTheBalanceIsRefused() throws Exception {
        EventBus.getDefault().post(order("1000000.00"));
        ComponentHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Funds too low", shownMessage());
    }
}
