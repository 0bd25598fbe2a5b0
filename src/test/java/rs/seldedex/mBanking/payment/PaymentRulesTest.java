package rs.seldedex.mBanking.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import bankserver.BankServer;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import StringLookup.StringLookup;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.controllers.PaymentControllerV4;
import rs.seldedex.mBanking.interfaces.IPaymentProcessObserver;
import rs.seldedex.mBanking.models.AuthenticationType;
import rs.seldedex.mBanking.models.AuthenticationTypeDetail;
import rs.seldedex.mBanking.models.CommissionData;
import rs.seldedex.mBanking.models.RetailUser;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.payment.plugins.vasco.RetailSignatureAuthenticationPlugin;
import rs.seldedex.mBanking.util.Helper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentRulesTest {

    private static CommissionData commission(String... codes) {
        CommissionData commission = new CommissionData();
        ArrayList<AuthenticationType> types = new ArrayList<>();
        for (String code : codes) types.add(new AuthenticationType(code));
        commission.setAuthenticationTypes(types);
        return commission;
    }

    // The commission's first usable type wins; a token type needs the active licence's prefix,
    // and with no usable type the factory gives no authentication plug-in.
    @Test
    public void firstUsableAuthenticationTypeIsChosenAndNoneGivesNoPlugin() {
        Context context = RuntimeEnvironment.getApplication();
        CommissionData offered = commission(lookup.StringLookup.get(24309), lookup.StringLookup.get(24307), lookup.StringLookup.get(24308));
        assertSame(offered.getAuthenticationTypes().get(1),
                PaymentAuthenticationTypeResolver.getAuthenticationType(context, offered));

        CommissionData licenceOnly = commission(lookup.StringLookup.get(24305));
        assertNull(PaymentAuthenticationTypeResolver.getAuthenticationType(context, licenceOnly));
        assertNull(PaymentAuthenticationFactory.loadPaymentAuthenticationPlugin(context, new JSONObject(), "<order/>", licenceOnly, null, false));
    }

    // The commission reply's first authentication type is what the next order call sends for the order type.
    @Test
    public void commissionReplySetsTheAuthenticationTypeSentWithTheOrder() throws Exception {
        MockWebServer server = new MockWebServer();
        String typeKey = StringLookup.get(40688);
        JSONObject reply = new JSONObject()
                .put(StringLookup.get(40652), new JSONArray().put(new JSONObject().put(typeKey, "OTP")))
                .put(StringLookup.get(40653), "EUR")
                .put(StringLookup.get(40654), "1.50")
                .put(StringLookup.get(40655), "ok");
        server.enqueue(new MockResponse().setBody(reply.toString()));
        server.enqueue(new MockResponse().setBody(new JSONObject().put(StringLookup.get(40682), "order-7").toString()));
        server.start();
        try {
            BankServer.pointAppAt(server.url("/").toString());
            MyApplication.USER_AGENT = "test";
            Helper.retailUser = new RetailUser(new JSONObject());
            Helper.retailUser.setXHR("xhr");
            JSONObject[] commissionSeen = new JSONObject[1];
            String[] orderId = new String[1];
            PaymentControllerV4 controller = new PaymentControllerV4();
            controller.init("domesticPayment", new Observer() {
                @Override public void onCommissionForOrderSending(JSONObject data) { commissionSeen[0] = data; }
                @Override public void onPrePossessIDbyOrderType(String id) { orderId[0] = id; }
            });

            controller.getCommissionForOrderSending("<envelope/>");
            server.takeRequest(10, TimeUnit.SECONDS);
            idleUntil(() -> commissionSeen[0] != null);
            assertEquals("1.50", commissionSeen[0].getString(StringLookup.get(40654)));

            controller.prePossessIDbyOrderType();
            String sent = server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8();
            JSONObject orderType = new JSONObject(sent).getJSONObject(StringLookup.get(40711));
            assertEquals("OTP", orderType.getString("domesticPayment"));
            idleUntil(() -> orderId[0] != null);
            assertEquals("order-7", orderId[0]);
        } finally {
            server.shutdown();
        }
    }

    // The PIN dialog's fields to sign: a value shorter than ten characters is signed as it is, not dropped.
    @Test
    public void aShortPaymentFieldIsSignedAsItIs() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = host.setup().get();
        AuthenticationTypeDetail amount = new AuthenticationTypeDetail();
        amount.setFieldName("amount");
        amount.setFieldCharMax(20);
        CommissionData offered = commission(StringLookup.get(82817));
        offered.getAuthenticationTypes().get(0).setAuthenticationTypeDetails(Arrays.asList(amount));
        RetailSignatureAuthenticationPlugin plugin = RetailSignatureAuthenticationPlugin.builder()
                .commissionData(offered)
                .data(new JSONObject().put("amount", "100.00"))
                .context(activity)
                .build();
        Helper.IS_DEMO = true;
        try {
            plugin.authenticate(new JSONObject());
        } finally {
            Helper.IS_DEMO = false;
        }
        assertEquals(Arrays.asList("100.00"), plugin.signFields);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private abstract static class Observer implements IPaymentProcessObserver {
        @Override public void onPersistOrderInCoreSystem(TransactionResult tr) { }
        @Override public void onPersistOrderInOurSystem() { }
        @Override public void onPersistOrderInOurSystem(JSONObject data) { }
        @Override public void onGenerateXmlEntityDictionaryDocument(JSONObject document) { }
        @Override public void onUploadDocumentsV4(JSONObject data) { }
        @Override public void showError(Boolean isInternetConnection, String message) { }
        @Override public void onBase64ForUploadedAttachment(String base64) { }
    }
}
