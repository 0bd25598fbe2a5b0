// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay.view;

public enum CameraAspectMode {
    ASPECT_FIT,
    ASPECT_FILL
}
