// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.messages;

import com.salesforce.marketingcloud.location.LatLon;

import java.util.ArrayList;
import java.util.List;

/** A geofence or beacon region and the messages tied to it. */
public class Region {
    private final String id;
    private final LatLon center;
    private final int radius;
    private final String proximityUuid;
    private final int major;
    private final int minor;
    private final int regionType;
    private final String description;
    private final String name;
    private final List<Message> messages;
    private boolean isInside;
    private boolean enabled;

    public Region(String id, LatLon center, int radius, String proximityUuid, int major, int minor, int regionType,
                  String description, String name) {
        this.id = id;
        this.center = center;
        this.radius = radius;
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
        this.regionType = regionType;
        this.description = description;
        this.name = name;
        this.messages = new ArrayList<>();
    }

    public String id() { return id; }
    public LatLon center() { return center; }
    public int radius() { return radius; }
    public String proximityUuid() { return proximityUuid; }
    public int major() { return major; }
    public int minor() { return minor; }
    public int regionType() { return regionType; }
    public String description() { return description; }
    public String name() { return name; }
    public List<Message> messages() { return messages; }

    public void _isInside(boolean value) { isInside = value; }

    public boolean enabled() { return enabled; }
    public void _enabled(boolean value) { enabled = value; }
}
