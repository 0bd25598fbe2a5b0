// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.registration;

import java.util.Map;
import java.util.Set;

/** The device registration the SDK keeps: ids, token, settings, tags and attributes. */
public class Registration {
    private int id;
    private final String signedString;
    private final String deviceId;
    private final String systemToken;
    private final String sdkVersion;
    private final String appVersion;
    private final boolean dst;
    private final boolean locationEnabled;
    private final boolean proximityEnabled;
    private final String platformVersion;
    private final boolean pushEnabled;
    private final int timeZone;
    private final String contactKey;
    private final String platform;
    private final String hwid;
    private final String appId;
    private final String locale;
    private final Set<String> tags;
    private final Map<String, String> attributes;

    public Registration(int id, String signedString, String deviceId, String systemToken, String sdkVersion,
                        String appVersion, boolean dst, boolean locationEnabled, boolean proximityEnabled,
                        String platformVersion, boolean pushEnabled, int timeZone, String contactKey, String platform,
                        String hwid, String appId, String locale, Set<String> tags, Map<String, String> attributes) {
        this.id = id;
        this.signedString = signedString;
        this.deviceId = deviceId;
        this.systemToken = systemToken;
        this.sdkVersion = sdkVersion;
        this.appVersion = appVersion;
        this.dst = dst;
        this.locationEnabled = locationEnabled;
        this.proximityEnabled = proximityEnabled;
        this.platformVersion = platformVersion;
        this.pushEnabled = pushEnabled;
        this.timeZone = timeZone;
        this.contactKey = contactKey;
        this.platform = platform;
        this.hwid = hwid;
        this.appId = appId;
        this.locale = locale;
        this.tags = tags;
        this.attributes = attributes;
    }

    public int id() { return id; }
    public String signedString() { return signedString; }
    public String deviceId() { return deviceId; }
    public String systemToken() { return systemToken; }
    public String sdkVersion() { return sdkVersion; }
    public String appVersion() { return appVersion; }
    public boolean dst() { return dst; }
    public boolean locationEnabled() { return locationEnabled; }
    public boolean proximityEnabled() { return proximityEnabled; }
    public String platformVersion() { return platformVersion; }
    public boolean pushEnabled() { return pushEnabled; }
    public int timeZone() { return timeZone; }
    public String contactKey() { return contactKey; }
    public String platform() { return platform; }
    public String hwid() { return hwid; }
    public String appId() { return appId; }
    public String locale() { return locale; }
    public Set<String> tags() { return tags; }
    public Map<String, String> attributes() { return attributes; }

    public void _id(int value) { id = value; }
}
