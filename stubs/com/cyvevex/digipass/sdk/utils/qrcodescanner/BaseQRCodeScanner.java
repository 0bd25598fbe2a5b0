// STAND-IN (outside code): missing SDK class, written from its callers (CameraPreviewScanner, Camera2PreviewScanner).
package com.cyvevex.digipass.sdk.utils.qrcodescanner;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.Image;
import android.view.Surface;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

/** The camera preview both scanners draw into, with the frame helpers they share. */
public abstract class BaseQRCodeScanner extends SurfaceView {

    /** Scan mode bits: 1 QR codes, 2 colour codes. */
    public static final int SCAN_QR_CODE = 1;
    public static final int SCAN_CRONTO = 2;

    public interface ResultListener {
        void onScannedImage(String result, int resultType);

        void onExceptionThrown(Exception e);
    }

    protected final Activity activity;
    protected ResultListener resultListener;
    protected volatile boolean stopped;
    protected int scanMode = SCAN_QR_CODE | SCAN_CRONTO;

    public BaseQRCodeScanner(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void setScanMode(int scanMode) {
        this.scanMode = scanMode;
    }

    protected abstract void stopScanning();

    /** The centred square of the frame that is decoded. */
    protected Rect getScanRect(int width, int height) {
        int side = Math.min(width, height);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    protected float calculateAspectRatio(int width, int height) {
        return width > height ? (float) width / height : (float) height / width;
    }

    protected byte[] cropLuminance(byte[] data, int width, int height, Rect rect) {
        byte[] out = new byte[rect.width() * rect.height()];
        for (int y = 0; y < rect.height(); y++) {
            System.arraycopy(data, (rect.top + y) * width + rect.left, out, y * rect.width(), rect.width());
        }
        return out;
    }

    protected int getDeviceDefaultOrientation() {
        Configuration config = getResources().getConfiguration();
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        boolean rotated = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        return landscape != rotated ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }

    /** NV21 preview frame to RGB (3 bytes a pixel) over the scan rect. */
    protected void convertFrame(byte[] nv21, byte[] rgb, int width, int height) {
        Rect rect = getScanRect(width, height);
        int frameSize = width * height;
        int o = 0;
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right && o + 2 < rgb.length; x++) {
                int lum = nv21[y * width + x] & 0xff;
                int uv = frameSize + (y >> 1) * width + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                o = putRgb(rgb, o, lum, u, v);
            }
        }
    }

    /** YUV_420_888 camera image to RGB (3 bytes a pixel) over the scan rect. */
    protected void convertImage(Image image, byte[] rgb) {
        int width = image.getWidth();
        int height = image.getHeight();
        Rect rect = getScanRect(width, height);
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer yBuf = planes[0].getBuffer();
        ByteBuffer uBuf = planes[1].getBuffer();
        ByteBuffer vBuf = planes[2].getBuffer();
        int yRow = planes[0].getRowStride();
        int uvRow = planes[1].getRowStride();
        int uvPixel = planes[1].getPixelStride();
        int o = 0;
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right && o + 2 < rgb.length; x++) {
                int lum = yBuf.get(y * yRow + x) & 0xff;
                int uvIndex = (y >> 1) * uvRow + (x >> 1) * uvPixel;
                int u = (uBuf.get(uvIndex) & 0xff) - 128;
                int v = (vBuf.get(uvIndex) & 0xff) - 128;
                o = putRgb(rgb, o, lum, u, v);
            }
        }
    }

    private static int putRgb(byte[] rgb, int o, int lum, int u, int v) {
        int r = clamp(lum + (int) (1.402f * v));
        int g = clamp(lum - (int) (0.344f * u + 0.714f * v));
        int b = clamp(lum + (int) (1.772f * u));
        rgb[o] = (byte) r;
        rgb[o + 1] = (byte) g;
        rgb[o + 2] = (byte) b;
        return o + 3;
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : Math.min(c, 255);
    }
}
