// STAND-IN (outside code): missing SDK class, written from its callers (the face recognition SDK's NexaFaceEngine).
package com.belvaza.nexaface;

/** Result codes of the face matching engine. */
public enum ErrorCode {
    AW_NEXA_FACE_E_NO_ERRORS,
    AW_NEXA_FACE_E_NOT_INITIALIZED,
    AW_NEXA_FACE_E_LIBRARY_NOT_AVAILABLE
}
