// STAND-IN (outside code): missing SDK class, written from its callers (CameraPreviewScanner, Camera2PreviewScanner, the token activation screens).
package com.cyvevex.digipass.sdk.utils.qrcodescanner;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * The decoders behind the scanners. QR codes are read with ZXing from the luminance plane; the
 * native colour-code (Cronto) engine is not rebuilt, so that decoder finds nothing.
 */
public final class QRCodeScannerSDKJNIWrapper {

    private QRCodeScannerSDKJNIWrapper() {
    }

    public static String DecodeQRImage(byte[] luminance, int width, int height) {
        if (luminance == null || width <= 0 || height <= 0 || luminance.length < width * height) {
            return null;
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    public static String DecodeCrontoImage(byte[] rgb, int width, int height) {
        return null;
    }
}
