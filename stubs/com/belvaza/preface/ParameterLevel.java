// STAND-IN (outside code): missing SDK class, written from its callers (the liveness capture, reports and the video JNI bridge).
package com.belvaza.preface;

/** Which of a profile value's levels is read. */
public enum ParameterLevel {
    MINIMUM,
    PREFERRED,
    MAXIMUM
}
