// STAND-IN (outside code): the token SDK's scanner screen, which hosts its camera preview scanners and returns what they read.
package com.cyvevex.digipass.sdk.utils.qrcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/** Shows a preview scanner full screen and finishes with the first code it reads or the error it throws. */
public class QRCodeScannerActivity extends Activity implements BaseQRCodeScanner.ResultListener {

    public static final String EXTRA_SCAN_MODE = "scanMode";
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_RESULT_TYPE = "resultType";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    /** Result code of a scan that ended with an exception. */
    public static final int RESULT_ERROR = RESULT_FIRST_USER;

    private BaseQRCodeScanner scanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanner = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new Camera2PreviewScanner(this) : new CameraPreviewScanner(this);
        scanner.setScanMode(getIntent().getIntExtra(EXTRA_SCAN_MODE,
                BaseQRCodeScanner.SCAN_QR_CODE | BaseQRCodeScanner.SCAN_CRONTO));
        scanner.setResultListener(this);
        setContentView(scanner);
    }

    @Override
    public void onScannedImage(String result, int resultType) {
        runOnUiThread(() -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result).putExtra(EXTRA_RESULT_TYPE, resultType));
            finish();
        });
    }

    @Override
    public void onExceptionThrown(Exception e) {
        int code = e instanceof QRCodeScannerSDKException ? ((QRCodeScannerSDKException) e).getErrorCode() : -4500;
        runOnUiThread(() -> {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR_CODE, code));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        scanner.stopScanning();
        super.onDestroy();
    }
}
