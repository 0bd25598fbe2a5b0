// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay.view.viewfinder.quadview;

import android.content.Context;
import android.view.View;

import com.microblink.photopay.metadata.detection.quad.DisplayableQuadDetection;
import com.microblink.photopay.secured.QuadAnimatedView;
import com.microblink.photopay.view.recognition.DetectionStatus;

/** Draws the viewfinder quad and moves it to a detected document's corners (or back to the default). */
public class QuadViewManager {
    private final QuadAnimatedView view;
    private final QuadViewPreset preset;

    QuadViewManager(Context context, QuadViewPreset preset) {
        this.view = new QuadAnimatedView(context);
        this.preset = preset;
    }

    public View getView() {
        return view;
    }

    public void animateQuadToDetectionPosition(DisplayableQuadDetection detection) {
        float[] target = detection != null && detection.getDetectionStatus() == DetectionStatus.SUCCESS
                ? detection.getCorners() : defaultCorners();
        view.animateTo(target);
    }

    public void animateQuadToDefaultPosition() {
        view.animateTo(defaultCorners());
    }

    private float[] defaultCorners() {
        float w = view.getWidth(), h = view.getHeight();
        float qw = w * preset.widthShare, qh = h * preset.heightShare;
        float l = (w - qw) / 2, t = (h - qh) / 2;
        return new float[]{l, t, l + qw, t, l + qw, t + qh, l, t + qh};
    }
}
