package com.microblink.photopay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.microblink.activity.DocumentCaptureActivity;
import com.microblink.entities.recognizers.blinkinput.documentcapture.DocumentCaptureRecognizer;
import com.microblink.entities.recognizers.blinkinput.documentcapture.DocumentCaptureRecognizerTransferable;
import com.microblink.photopay.view.recognition.RecognizerRunnerView;
import com.microblink.uisettings.DocumentCaptureUISettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.Retail.Payments.PhotoPay.PhotoPayComponent;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

/**
 * MyApplication runs (initMicroblinkSDK sets the licence file the app names; none ships). The recognition engine
 * is native code that is not in this build: its entry points are `native` methods of the SDK's own recognizer
 * classes in the tree, which no Java stand-in can supply, so the package is instrumented here and those methods
 * give empty engine handles. The licence check itself runs as written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.microblink")
public class PhotoPayScanLicenceTest {

    // The scan element as the page resolver adds it: without a licence the scanner reports the SDK's licence error,
    // the component shows its error dialog, and scanning never starts.
    @Test
    public void scanScreenIsRefusedWithoutALicence() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResourceManager.ctx = activity;
        Scan component = new Scan();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component, "photopay").commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        RecognizerRunnerView scanner = component.getView().findViewById(R.id.recognizerView);
        assertEquals(2, scanner.getRecognizerBundle().getRecognizers().length);
        assertFalse(scanner.isScanning());

        assertTrue(component.error instanceof InvalidLicenceKeyException);
    }

    // The SDK's other layout (a document capture, as its UI settings start it): its scan view applies the same check,
    // so the overlay's error dialog gives the licence error, not the missing camera's.
    @Test
    @Config(application = Application.class)
    public void documentScanIsRefusedWithoutALicence() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        new DocumentCaptureUISettings(new DocumentCaptureRecognizerTransferable(new DocumentCaptureRecognizer())).saveToIntent(intent);
        Robolectric.buildActivity(DocumentCaptureActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        String refusal = assertThrows(InvalidLicenceKeyException.class, MicroblinkSDK::requireValidLicence).getMessage();
        assertEquals(refusal, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The component, keeping the error its scanner reports. */
    public static class Scan extends PhotoPayComponent {
        Throwable error;

        @Override
        public void onError(Throwable throwable) {
            error = throwable;
            super.onError(throwable);
        }
    }
}
