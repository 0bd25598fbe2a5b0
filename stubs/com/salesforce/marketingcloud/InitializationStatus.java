// STAND-IN (outside code): missing SDK class, written from the app's callers (MyApplication, DashboardManager, PinLoginComponent, the inbox and push code). The Marketing Cloud server is not reached: messages arrive only through this API.
package com.salesforce.marketingcloud;

public final class InitializationStatus {

    public enum Status {
        SUCCESS,
        COMPLETED_WITH_DEGRADED_FUNCTIONALITY,
        FAILED
    }

    private final Status status;
    private final Throwable unrecoverableException;

    public InitializationStatus(Status status, Throwable unrecoverableException) {
        this.status = status;
        this.unrecoverableException = unrecoverableException;
    }

    /** Collects the outcomes of the SDK's start steps (storage so far). */
    public static final class Builder {
        private boolean storageCleared;
        private boolean storageFailed;
        private Throwable storageException;

        public Builder storageCleared(boolean value) { storageCleared = value; return this; }
        public Builder storageFailed(boolean value) { storageFailed = value; return this; }
        public Builder storageException(Throwable value) { storageException = value; return this; }

        public InitializationStatus build() {
            Status s = storageFailed ? Status.FAILED : storageCleared ? Status.COMPLETED_WITH_DEGRADED_FUNCTIONALITY : Status.SUCCESS;
            return new InitializationStatus(s, storageException);
        }
    }

    public Status status() {
        return status;
    }

    public boolean isUsable() {
        return status != Status.FAILED;
    }

    public Throwable unrecoverableException() {
        return unrecoverableException;
    }
}
