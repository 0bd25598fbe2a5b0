// STAND-IN (outside code): Microblink SDK base of the scan activities, called members only. Hosts a RecognizerRunnerFragment with the overlay its UISettings build and returns the scan result (the settings' recognizer data) to the caller.
package com.microblink.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.microblink.fragment.RecognizerRunnerFragment;
import com.microblink.fragment.overlay.ScanningOverlay;
import com.microblink.recognition.RecognitionSuccessType;
import com.microblink.uisettings.UISettings;
import com.microblink.view.recognition.ScanResultListener;

public abstract class ScanActivity extends AppCompatActivity
        implements RecognizerRunnerFragment.ScanningOverlayBinder, ScanResultListener {

    private UISettings<?> uiSettings;
    private ScanningOverlay scanningOverlay;

    /** The settings the starting Intent carries. */
    protected abstract UISettings<?> createUISettings(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a recreated activity gets its fragment back from the fragment manager
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new RecognizerRunnerFragment())
                    .commit();
        }
    }

    @NonNull
    @Override
    public ScanningOverlay getScanningOverlay() {
        if (scanningOverlay == null) {
            uiSettings = createUISettings(getIntent());
            scanningOverlay = uiSettings.createOverlayController(this, this);
        }
        return scanningOverlay;
    }

    @Override
    public void onScanningDone(RecognitionSuccessType recognitionSuccessType) {
        if (recognitionSuccessType == RecognitionSuccessType.UNSUCCESSFUL) {
            return;
        }
        Intent data = new Intent();
        uiSettings.saveToIntent(data);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onUnrecoverableError(Throwable throwable) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
