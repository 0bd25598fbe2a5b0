package rs.seldedex.mBanking.vasco;

import android.app.Activity;
import android.content.Intent;

import com.cyvevex.digipass.sdk.utils.qrcodescanner.BaseQRCodeScanner;
import com.cyvevex.digipass.sdk.utils.qrcodescanner.QRCodeScannerActivity;
import com.cyvevex.digipass.sdk.utils.qrcodescanner.QRCodeScannerSDKException;

/**
 * Starts the token SDK's scanner for QR and Cronto images and reads its answer in
 * onActivityResult.
 */
public class QRCodeScannerUtil {

    private QRCodeScannerUtil() {
    }

    /** The Intent the token screens start for a result. */
    public static Intent startScanner(Activity activity) {
        return new Intent(activity, QRCodeScannerActivity.class)
                .putExtra(QRCodeScannerActivity.EXTRA_SCAN_MODE, BaseQRCodeScanner.SCAN_QR_CODE | BaseQRCodeScanner.SCAN_CRONTO);
    }

    /**
     * The scanned content, or null when the scanner was closed without one; a scan that failed
     * throws with the scanner's error code.
     */
    public static String parseResult(int resultCode, Intent data) throws QRCodeScannerSDKException {
        if (data == null) {
            return null;
        }
        if (resultCode == QRCodeScannerActivity.RESULT_ERROR) {
            throw new QRCodeScannerSDKException(data.getIntExtra(QRCodeScannerActivity.EXTRA_ERROR_CODE, -4500));
        }
        return resultCode == Activity.RESULT_OK ? data.getStringExtra(QRCodeScannerActivity.EXTRA_RESULT) : null;
    }
}
