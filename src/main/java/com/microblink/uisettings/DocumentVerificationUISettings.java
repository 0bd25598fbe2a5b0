/*
 * Configures the document-verification activity on top of the shared BlinkID settings. It adds a
 * style resource and overlay strings, which are stored under their own keys and read back each
 * time the overlay view is created. Both constructors hand everything to the base class, and
 * portrait orientation is always requested.
 */
package com.microblink.uisettings;

import android.content.Intent;

import com.microblink.activity.DocumentVerificationActivity;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.fragment.overlay.blinkid.BlinkIdOverlayView;
import com.microblink.fragment.overlay.blinkid.documentverification.DocumentVerificationOverlayStrings;
import com.microblink.fragment.overlay.blinkid.documentverification.DocumentVerificationOverlayView;
import com.microblink.uisettings.options.StringsUIOptions;
import com.microblink.uisettings.options.StyleUIOptions;

import strings.StringTable;

public class DocumentVerificationUISettings extends BaseBlinkIdUiSettings
        implements StyleUIOptions, StringsUIOptions<DocumentVerificationOverlayStrings> {

    private static final String overlayViewStyleKey;
    private static final String stringsKey;

    static {
        // Keys join a shared prefix with per-option names from the string table and are computed
        // once for all instances.
        String overlayViewStyleName = StringTable.get(25622);
        String keyPrefix = StringTable.get(25623);
        overlayViewStyleKey = buildKey(keyPrefix, overlayViewStyleName);
        stringsKey = buildKey(keyPrefix, StringTable.get(25624));
    }

    public DocumentVerificationUISettings(RecognizerBundle recognizerBundle) {
        super(recognizerBundle);
    }

    public DocumentVerificationUISettings(Intent startingIntent) {
        super(startingIntent);
    }

    @Override
    protected BlinkIdOverlayView createOverlayView() {
        // The stored strings and style are read on every call, with 0 passed as the default style.
        // The true and null arguments are the same for every view this class creates.
        return new DocumentVerificationOverlayView(true, (DocumentVerificationOverlayStrings) loadValue(stringsKey), loadInt(overlayViewStyleKey, 0), null);
    }

    @Override
    public Class<?> getTargetActivity() {
        return DocumentVerificationActivity.class;
    }

    /**
     * By default this UISettings forces portrait orientation.
     * @return always true
     */
    @Override
    protected boolean isLockedToPortrait() {
        // Returns true unconditionally, and no setter in this class can change that.
        return true;
    }

    @Override
    public void setOverlayViewStyle(int resId) {
        storeValue(overlayViewStyleKey, resId);
    }

    @Override
    public void setStrings(DocumentVerificationOverlayStrings strings) {
        storeValue(stringsKey, strings);
    }
}
