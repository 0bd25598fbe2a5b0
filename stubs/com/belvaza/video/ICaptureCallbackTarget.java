// STAND-IN (outside code): missing SDK class, written from its callers (VideoJNI, IVideo, the liveness capture manager). The video engine (native) is not rebuilt.
package com.belvaza.video;

public interface ICaptureCallbackTarget {
    void captureCallback(IVideo.ICamera camera, IVideo.IResults results, ErrorCode errorCode);
}
