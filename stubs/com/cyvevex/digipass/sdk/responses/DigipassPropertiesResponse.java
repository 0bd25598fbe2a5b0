// STAND-IN (outside code): missing SDK class, written from its callers (the DigipassSDK facade and the token screens).
package com.cyvevex.digipass.sdk.responses;

/** What a static and dynamic vector pair describes: serial number, status and applications. */
public class DigipassPropertiesResponse extends GenericResponse {
    private final String serialNumber;
    private final byte status;
    private final Application[] applications;

    public DigipassPropertiesResponse(int returnCode, String serialNumber, byte status, Application[] applications) {
        super(returnCode);
        this.serialNumber = serialNumber;
        this.status = status;
        this.applications = applications;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public byte getStatus() {
        return status;
    }

    public Application[] getApplications() {
        return applications;
    }

    public static class Application {
        private final byte index;
        private final long eventCounter;

        public Application(byte index, long eventCounter) {
            this.index = index;
            this.eventCounter = eventCounter;
        }

        public byte getIndex() {
            return index;
        }

        public long getEventCounter() {
            return eventCounter;
        }
    }
}
