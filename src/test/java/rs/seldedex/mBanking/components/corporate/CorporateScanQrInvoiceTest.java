package rs.seldedex.mBanking.components.corporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.CorporateCalls;
import rs.seldedex.mBanking.api.domain.QRCodeInvoice;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.Corporate.Dialog.ScanQRDialog;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions.event.QRCodeSendEvent;
import rs.seldedex.mBanking.util.Helper;

// The corporate payment options' QR button opens ScanQRDialog; the camera scanner hands it the code it read.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorporateScanQrInvoiceTest {
    private final BankServer server = new BankServer();
    private QRCodeInvoice received;

    @After public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
        Helper.retailUser = null;
    }

    /** The payment options' handler of the scanned invoice (BaseCorporatePaymentOptionsComponent.onEvent). */
    public void onEvent(QRCodeSendEvent event) { received = event.getQrCodeInvoice(); }

    // A scanned fiscal invoice link becomes the invoice the server reads from it (merchant, account, amount), handed
    // to the payment options, and the scanner closes.
    @Test public void scannedInvoiceIsHandedOnWithTheMerchantsAccount() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        CorporateCalls.of(server).merchants.put("L91234567A", new String[]{"Market Ltd", "RS35160005080000777777", "Demo bank"});
        EventBus.getDefault().register(this);
        ScanQRDialog scanner = ScanQRDialog.getInstance();
        scanner.show(activity.getSupportFragmentManager(), StringLookup.get(8667));
        ComponentHost.idle();

        scanner.handleResult(new Result("https://efiskalizimi.example/invoice-check/#/verify?iic=7F3A21&tin=L91234567A&crtd=2026-12-01T10:00:00&prc=1530.50",
                null, null, BarcodeFormat.QR_CODE));
        ComponentHost.await(() -> received != null);
        assertTrue(received.isValidUrl());
        assertEquals("Market Ltd", received.getBeneficiaryName());
        assertEquals("RS35160005080000777777", received.getBeneficiaryAccountNumber());
        assertEquals(1530.50, received.getAmount(), 0.001);
        assertEquals("7F3A21", received.getNivf());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(StringLookup.get(8667)));
        assertFalse(scanner.isAdded());
    }
}
