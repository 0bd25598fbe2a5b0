package rs.seldedex.mBanking.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import bankserver.BankServer;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.interfaces.ICorporatePaymentProcessObserver;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.util.Helper;
import strings.StringLookup;

// The corporate order flow's calls, as the corporate payment form's presenter makes them, against the bank stand-in.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentControllerCorporateV4Test {
    private final BankServer server = new BankServer();
    private JSONObject document;
    private String error;

    @After public void tearDown() {
        server.stop();
        Helper.legalEntity = null;
    }

    private final ICorporatePaymentProcessObserver observer = new ICorporatePaymentProcessObserver() {
        @Override public void onPreposessIDForOrderCreatingV4(String orderId) { }
        @Override public void onSendClientOrderV4(TransactionResult tr) { }
        @Override public void onGenerateXmlEntityDictionaryDocument(JSONObject d) { document = d; }
        @Override public void onUploadDocumentsV4(JSONObject data) { }
        @Override public void onCommissionForOrderSendingV4(JSONObject data) { }
        @Override public void showError(Boolean isInternetConnection, String message) { error = message; }
        @Override public void onBase64ForUploadedAttachment(String base64) { }
    };

    // The attachment step's entity data (FormPaymentExecutionComponent.onBase64ForUploadedAttachment) reaches the
    // server, which builds the document from it.
    @Test public void entityDictionaryDocumentIsBuiltFromTheDataSent() throws Exception {
        MyApplication.USER_AGENT = "test";
        ComponentHost.loginCorporate(server);
        ComponentHost.chooseLegalEntity("LE-1");
        PaymentControllerCorporateV4 controller = new PaymentControllerCorporateV4();
        controller.init("domestic", observer);

        JSONObject data = new JSONObject().put(StringLookup.get(30513), StringLookup.get(30514));
        controller.generateXmlEntityDictionaryDocument(data);
        ComponentHost.await(() -> document != null || error != null);

        assertNull(error);
        assertEquals("<EntityDictionary>" + data + "</EntityDictionary>", document.getString(StringLookup.get(30545)));
    }
}
