// STAND-IN (outside code): missing SDK class, written from its callers (the SDK's internal classes and DigitalCommerceMcp).
package com.melvalor.android;

import org.json.JSONArray;
import org.json.JSONObject;

/** A personalization campaign delivered for a target. */
public interface Campaign {
    String getTarget();

    String getCampaignId();

    String getCampaignName();

    String getExperienceId();

    String getExperienceName();

    String getMessageId();

    JSONArray getPromotedItemKeys();

    JSONObject getData();

    boolean isControlGroup();
}
