// STAND-IN (outside code): AWS Mobile Client (com.amazonaws:aws-android-sdk-mobile-client), a sign-in and
// credentials service not served by the registry here. Only the members S3Manager calls: the shared instance and
// its configuration. No awsconfiguration is loaded (nothing calls initialize), so the configuration is absent and
// TransferUtility runs on the S3 client and default bucket its caller gives it.
package com.amazonaws.mobile.client;

import com.amazonaws.mobile.config.AWSConfiguration;

public final class AWSMobileClient {
    private static AWSMobileClient instance;

    private AWSConfiguration configuration;

    private AWSMobileClient() {
    }

    public static synchronized AWSMobileClient getInstance() {
        if (instance == null) {
            instance = new AWSMobileClient();
        }
        return instance;
    }

    /** The configuration read at sign-in set-up; null while none was loaded. */
    public AWSConfiguration getConfiguration() {
        return configuration;
    }
}
