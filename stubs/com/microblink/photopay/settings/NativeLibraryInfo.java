// STAND-IN (outside code): missing SDK class, written from its caller (RecognizerInitTask): the outcome of the engine's initialization (null error message when it succeeded).
package com.microblink.photopay.settings;

public class NativeLibraryInfo {
    private final String errorMessage;

    public NativeLibraryInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isInitialized() {
        return errorMessage == null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
