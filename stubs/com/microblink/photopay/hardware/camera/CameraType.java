// STAND-IN (outside code): missing SDK class, written from its caller (VideoSizeSelector): which camera is used.
package com.microblink.photopay.hardware.camera;

public enum CameraType {
    CAMERA_DEFAULT,
    CAMERA_BACKFACE,
    CAMERA_FRONTFACE
}
