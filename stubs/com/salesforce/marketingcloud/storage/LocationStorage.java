// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage;

import com.salesforce.marketingcloud.location.LatLon;
import com.salesforce.marketingcloud.util.StringCipher;

public interface LocationStorage {
    void saveLocation(LatLon location, StringCipher cipher) throws Exception;

    int clearLocations();

    LatLon getLocation(StringCipher cipher);
}
