// STAND-IN (outside code): missing SDK class, written from its callers (SecureMessagingSDKClient, TransactionData and the Cronto signature screen).
package com.cyvevex.message.client;

public class CredentialsData {
    private final int version;
    private final String fallbackUrl;
    private final String activationCode;
    private final String activationPassword;
    private final String userIdentifier;

    public CredentialsData(int version, String fallbackUrl, String activationCode, String activationPassword, String userIdentifier) {
        this.version = version;
        this.fallbackUrl = fallbackUrl;
        this.activationCode = activationCode;
        this.activationPassword = activationPassword;
        this.userIdentifier = userIdentifier;
    }

    public int getVersion() {
        return version;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public String getActivationPassword() {
        return activationPassword;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }
}
