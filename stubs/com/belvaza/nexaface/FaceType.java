// STAND-IN (outside code): missing SDK class, written from its callers (the face recognition SDK's NexaFaceEngine).
package com.belvaza.nexaface;

/** The kinds of face image an encounter holds. */
public enum FaceType {
    VISIBLE_FRONTAL
}
