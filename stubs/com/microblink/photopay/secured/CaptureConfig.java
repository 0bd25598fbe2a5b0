// STAND-IN (outside code): missing SDK class, written from its caller (CaptureSession), which only holds one. The camera is not rebuilt.
package com.microblink.photopay.secured;

/** The settings of a capture session. */
public class CaptureConfig {
}
