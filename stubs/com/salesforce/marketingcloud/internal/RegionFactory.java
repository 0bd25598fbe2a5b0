// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.internal;

import com.salesforce.marketingcloud.location.LatLon;
import com.salesforce.marketingcloud.messages.Region;

public final class RegionFactory {
    /** The region type of the device's own location fence. */
    public static final int LOCATION_FENCE = 0;

    private RegionFactory() {
    }

    public static boolean isEnabled(Region region) {
        return region.enabled();
    }

    /** The fence around the device's last location. */
    public static Region create(LatLon center, int radius) {
        return new Region("location_fence", center, radius, null, 0, 0, LOCATION_FENCE, null, null);
    }
}
