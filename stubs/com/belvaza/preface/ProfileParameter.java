// STAND-IN (outside code): missing SDK class, written from its callers (the liveness capture, reports and the video JNI bridge).
package com.belvaza.preface;

/** Values a capture profile defines. */
public enum ProfileParameter {
    EYE_AXIS_LOCATION_RATIO,
    IMAGE_WIDTH_TO_HEAD_WIDTH_RATIO
}
