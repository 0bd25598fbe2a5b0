// STAND-IN (outside code): missing Marketing Cloud SDK class, written from its caller (analytics.stats.StatsManager). Stores one stats record on the SDK's task executor.
package com.salesforce.marketingcloud.analytics.stats;

import androidx.annotation.NonNull;

import com.salesforce.marketingcloud.Logger2;
import com.salesforce.marketingcloud.storage.EventStorage;
import com.salesforce.marketingcloud.util.StringCipher;

/** Inserts the record, encrypted with the cipher; a failure is logged. */
final class StatsInsertTask implements Runnable {
    private final EventStorage dao;
    private final StringCipher cipher;
    private final StatsRecord record;

    StatsInsertTask(@NonNull EventStorage dao, @NonNull StringCipher cipher, @NonNull StatsRecord record) {
        this.dao = dao;
        this.cipher = cipher;
        this.record = record;
    }

    @Override
    public void run() {
        try {
            dao.insert(record, cipher);
        } catch (Exception e) {
            Logger2.error(StatsManager.TAG, e, "Failed to store stat of type %d", record.type());
        }
    }
}
