// STAND-IN (outside code): missing SDK class, written from its callers (the face recognition SDK's NexaFaceEngine).
package com.belvaza.nexaface;

/** Receives the template of an asynchronous export. */
public interface IExportCallbackTarget {
    void exportCallback(String requestId, ErrorCode errorCode, byte[] template);
}
