// STAND-IN (outside code): missing SDK class, written from its callers (the face recognition SDK's NexaFaceEngine).
package com.belvaza.nexaface;

/** The face matching algorithms. */
public enum Algorithm {
    F200
}
