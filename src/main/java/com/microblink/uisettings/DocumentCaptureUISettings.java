/*
 * Collects customization options for the document-capture activity, stores each under a
 * class-specific key and rebuilds itself from an Intent. The public setters only store values.
 * createOverlayController later reads them back, together with the camera settings and the
 * recognizer transferable, to build overlay settings and a detection view for the controller.
 * saveToIntent writes the base settings and then the transferable. The Intent constructor restores
 * them in that same sequence and fails if no transferable can be recovered.
 */
package com.microblink.uisettings;

import android.app.Activity;
import android.content.Intent;

import com.microblink.activity.DocumentCaptureActivity;
import com.microblink.entities.recognizers.blinkinput.documentcapture.DocumentCaptureRecognizerTransferable;
import com.microblink.fragment.overlay.documentcapture.DocumentCaptureOverlayController;
import com.microblink.fragment.overlay.documentcapture.DocumentCaptureOverlaySettings;
import com.microblink.fragment.overlay.documentcapture.detectionui.DetectionOverlayStrings;
import com.microblink.fragment.overlay.documentcapture.detectionui.DetectionOverlayView;
import com.microblink.image.DebugImageListener;
import com.microblink.library.R;
import com.microblink.uisettings.options.BeepSoundUIOptions;
import com.microblink.uisettings.options.DebugImageListenerUIOptions;
import com.microblink.uisettings.options.SplashScreenUIOptions;
import com.microblink.uisettings.options.StringsUIOptions;
import com.microblink.uisettings.options.StyleUIOptions;
import com.microblink.view.recognition.ScanResultListener;

import strings.StringTable;

/**
 * An object for customization of {@link DocumentCaptureActivity}.
 */
public final class DocumentCaptureUISettings extends UISettings<DocumentCaptureOverlayController> implements DebugImageListenerUIOptions, SplashScreenUIOptions, BeepSoundUIOptions, StyleUIOptions, StringsUIOptions<DetectionOverlayStrings> {

    /**
     * Storage keys for the five options, assigned once in the static block below and shared by
     * every instance.
     */
    private static final String debugImageListenerKey;
    private static final String splashScreenLayoutKey;
    private static final String beepSoundResourceKey;
    private static final String overlayViewStyleKey;
    private static final String stringsKey;

    static {
        // Each key joins one shared prefix with a per-option name from the string table, so every
        // option is stored under its own key.
        String debugImageListenerName = StringTable.get(11736);
        String keyPrefix = StringTable.get(11737);
        debugImageListenerKey = buildKey(keyPrefix, debugImageListenerName);
        splashScreenLayoutKey = buildKey(keyPrefix, StringTable.get(11738));
        beepSoundResourceKey = buildKey(keyPrefix, StringTable.get(11739));
        overlayViewStyleKey = buildKey(keyPrefix, StringTable.get(11740));
        stringsKey = buildKey(keyPrefix, StringTable.get(11741));
    }

    /**
     * Carries the recognizer between the launching side and the activity; it is set in both
     * constructors and never reassigned.
     */
    private final DocumentCaptureRecognizerTransferable recognizerTransferable;

    /** Constructs new DocumentCaptureUISettings object. */
    public DocumentCaptureUISettings(DocumentCaptureRecognizerTransferable recognizerTransferable) {
        super();
        this.recognizerTransferable = recognizerTransferable;
    }

    @Override
    public Class<?> getTargetActivity() {
        return DocumentCaptureActivity.class;
    }

    @Override
    public void saveToIntent(Intent intent) {
        super.saveToIntent(intent);
        // Written after the base settings so that the Intent holds both the stored options and the
        // recognizer that the Intent constructor requires.
        recognizerTransferable.saveToIntent(intent);
    }

    @Override
    public final void setBeepSoundResourceID(int resourceID) {
        storeValue(beepSoundResourceKey, resourceID);
    }

    @Override
    public final void setDebugImageListener(DebugImageListener listener) {
        storeValue(debugImageListenerKey, listener);
    }

    @Override
    public void setOverlayViewStyle(int resId) {
        storeValue(overlayViewStyleKey, resId);
    }

    @Override
    public final void setSplashScreenLayoutResourceID(int resourceID) {
        storeValue(splashScreenLayoutKey, resourceID);
    }

    @Override
    public DocumentCaptureOverlayController createOverlayController(Activity activity, ScanResultListener scanResultListener) {
        // Stored values are read only when this method runs, so setters called afterwards do not
        // change a controller that was already created. The splash layout is given
        // R.layout.mb_camera_splash as its default and the beep sound is given 0.
        DocumentCaptureOverlaySettings overlaySettings = new DocumentCaptureOverlaySettings.Builder(getDocumentCaptureRecognizerTransferable())
                .setCameraSettings(getCameraSettings())
                .setSplashScreenLayoutResourceId(loadInt(splashScreenLayoutKey, R.layout.mb_camera_splash))
                .setBeepSoundResourceId(loadInt(beepSoundResourceKey, 0))
                .setDebugImageListener((DebugImageListener) loadValue(debugImageListenerKey))
                .build();

        // The detection view receives whatever strings were stored through setStrings and the
        // style resource, with 0 passed as the default style.
        return new DocumentCaptureOverlayController(overlaySettings, scanResultListener, new DetectionOverlayView((DetectionOverlayStrings) loadValue(stringsKey), loadInt(overlayViewStyleKey, 0)));
    }

    /**
     * Sets the strings which will be displayed in default overlay view.
     * @param strings Strings which will be displayed in default overlay view
     */
    @Override
    public void setStrings(DetectionOverlayStrings strings) {
        storeValue(stringsKey, strings);
    }

    /**
     * Recreates the DocumentCaptureUISettings object from attached Intent.
     *
     * @param intent {@link Intent} with stored {@link DocumentCaptureUISettings}
     */
    public DocumentCaptureUISettings(Intent intent) {
        super(intent);

        // Runs after super(intent) has restored the stored options. Without a transferable,
        // createOverlayController could not build its settings, so construction fails with
        // IllegalStateException instead.
        recognizerTransferable = DocumentCaptureRecognizerTransferable.createFromIntent(intent);
        if (recognizerTransferable == null) {
            throw new IllegalStateException(StringTable.get(11742));
        }
    }

    /**
     * Also supplies the recognizer to the overlay settings builder in createOverlayController.
     */
    public DocumentCaptureRecognizerTransferable getDocumentCaptureRecognizerTransferable() {
        return recognizerTransferable;
    }
}
