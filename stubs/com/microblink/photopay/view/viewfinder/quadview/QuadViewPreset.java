// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay.view.viewfinder.quadview;

/** Where the viewfinder quad starts: a share of the view's width and height, centred. */
public enum QuadViewPreset {
    DEFAULT_CORNERS_FROM_PHOTOPAY_ACTIVITY(0.9f, 0.45f),
    DEFAULT_FROM_SCAN_ACTIVITY(0.8f, 0.5f);

    public final float widthShare;
    public final float heightShare;

    QuadViewPreset(float widthShare, float heightShare) {
        this.widthShare = widthShare;
        this.heightShare = heightShare;
    }
}
