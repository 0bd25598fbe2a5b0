// STAND-IN (outside code): missing SDK class, written from its callers (CameraPreviewScanner, Camera2PreviewScanner, the token activation screens).
package com.cyvevex.digipass.sdk.utils.qrcodescanner;

public class QRCodeScannerSDKException extends Exception {
    private final int errorCode;

    public QRCodeScannerSDKException(int errorCode) {
        super("QR code scanner error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
