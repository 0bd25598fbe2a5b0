package com.brarotro.webrtc.sdk.api.options;

/**
 * The {@code PlatformOptions} class is holder of technical metadata for platform applications.
 */
public class PlatformOptions {

    private final String applicationId;
    private final String entityId;

    private PlatformOptions(String applicationId, String entityId) {
        this.applicationId = applicationId;
        this.entityId = entityId;
    }

    /**
     * @return platform applicationId
     */
    public String getApplicationId() {
        return applicationId;
    }

    /**
     * @return platform entity id
     */
    public String getEntityId() {
        return entityId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private String applicationId;
        private String entityId;

        private Builder() {
        }

        /**
         * Set optional application id
         *
         * @param applicationId application id
         * @return builder
         */
        public Builder applicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        /**
         * Set optional entity id
         *
         * @param entityId entity id
         * @return builder
         */
        public Builder entityId(String entityId) {
            this.entityId = entityId;
            return this;
        }

        /**
         * Build platform options
         *
         * @return platform options
         */
        public PlatformOptions build() {
            return new PlatformOptions(applicationId, entityId);
        }
    }
}
