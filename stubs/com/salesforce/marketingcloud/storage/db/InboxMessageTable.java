// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage.db;

import com.salesforce.marketingcloud.Logger2;

/** The inbox table; only its log tag is used in the tree. */
public final class InboxMessageTable {
    public static final String LOG_TAG = Logger2.createTag("InboxMessageTable");

    private InboxMessageTable() {
    }
}
