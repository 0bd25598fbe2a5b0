// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage;

import com.salesforce.marketingcloud.messages.Region;
import com.salesforce.marketingcloud.util.StringCipher;

import java.util.List;

public interface RegionStorage {
    Region getRegion(String id, StringCipher cipher);

    List<Region> getRegionsByType(int regionType, StringCipher cipher);

    List<String> getMessageIds(String id, int regionType);

    void saveRegion(Region region, StringCipher cipher) throws Exception;

    void setRegionFlag(String regionId, boolean enabled);

    int deleteRegions(int regionType);

    List<String> getRegionIdsByType(int regionType);

    Region getLocationRegion(StringCipher cipher);

    void clearEnabledFlags();
}
