// STAND-IN (outside code): missing SDK class, written from its callers (the SDK's internal classes and DigitalCommerceMcp).
package com.melvalor.android;

/** Receives the campaigns for the target it was registered with. */
public interface CampaignHandler {
    void handleCampaign(Campaign campaign);
}
