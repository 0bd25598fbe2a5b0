// STAND-IN (outside code): missing SDK class, written from its callers (the liveness capture view, which reads frames of such a camera as NV21).
package com.belvaza.cameracommon.image;

/** Marks a camera controller whose frames arrive as NV21 (YUV) data. */
public interface YuvCamera {
}
