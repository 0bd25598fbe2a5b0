// STAND-IN (outside code): missing SDK class, written from its callers (the face recognition SDK's NexaFaceEngine).
package com.belvaza.nexaface;

/** Receives the result of an asynchronous compare. */
public interface ICompareResultCallbackTarget {
    void compareResultCallback(String requestId, ErrorCode errorCode, INexaFace.ICompareResult compareResult);
}
