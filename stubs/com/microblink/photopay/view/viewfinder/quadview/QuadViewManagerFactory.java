// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay.view.viewfinder.quadview;

import com.microblink.photopay.view.recognition.RecognizerRunnerView;

public final class QuadViewManagerFactory {
    private QuadViewManagerFactory() {
    }

    /** A quad view for the preset, added over the scanner's camera view. */
    public static QuadViewManager createQuadViewFromPreset(RecognizerRunnerView host, QuadViewPreset preset) {
        QuadViewManager manager = new QuadViewManager(host.getContext(), preset);
        host.addChildView(manager.getView(), false);
        return manager;
    }
}
