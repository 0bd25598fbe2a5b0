// STAND-IN (outside code): missing SDK class, written from its caller (RecognizerInitTask): the error reported when the recognition engine cannot start.
package com.microblink.photopay.recognition;

public class RecognizerError extends Exception {
    public RecognizerError(String message) {
        super(message);
    }
}
