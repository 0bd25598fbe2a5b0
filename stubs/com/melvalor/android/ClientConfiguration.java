// STAND-IN (outside code): missing SDK class, written from its callers (the SDK's internal classes and DigitalCommerceMcp).
package com.melvalor.android;

/** The account and dataset the SDK starts with, and whether it uses push notifications. */
public final class ClientConfiguration {
    private final String account;
    private final String dataset;
    private final boolean usePushNotifications;

    private ClientConfiguration(Builder b) {
        this.account = b.account;
        this.dataset = b.dataset;
        this.usePushNotifications = b.usePushNotifications;
    }

    public String getAccount() {
        return account;
    }

    public String getDataset() {
        return dataset;
    }

    public boolean usePushNotifications() {
        return usePushNotifications;
    }

    public static final class Builder {
        private String account;
        private String dataset;
        private boolean usePushNotifications;

        public Builder account(String account) {
            this.account = account;
            return this;
        }

        public Builder dataset(String dataset) {
            this.dataset = dataset;
            return this;
        }

        public Builder usePushNotifications(boolean use) {
            this.usePushNotifications = use;
            return this;
        }

        public ClientConfiguration build() {
            return new ClientConfiguration(this);
        }
    }
}
