// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage;

import com.salesforce.marketingcloud.Logger2;

final class StorageConstants {
    static final String TAG = Logger2.createTag("Storage");

    private StorageConstants() {
    }
}
