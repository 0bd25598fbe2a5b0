// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files and analytics.stats.StatsManager in the tree).
package com.salesforce.marketingcloud.storage;

import androidx.annotation.NonNull;

import com.salesforce.marketingcloud.analytics.stats.StatsRecord;
import com.salesforce.marketingcloud.util.StringCipher;

import java.util.List;

/**
 * The event DAO: the stats records waiting to be sent. A record is either queued (sent at the next
 * device stats run) or held (made not ready, or its send failed) until update() queues it again.
 */
public interface EventStorage {
    /** Stores the record, queued when it is ready, else held. */
    void insert(@NonNull StatsRecord record, @NonNull StringCipher cipher) throws Exception;

    /** The queued records, oldest first; a row that can't be decrypted is skipped. */
    @NonNull
    List<StatsRecord> getStatsToSend(@NonNull StringCipher cipher);

    /** The held records, oldest first; a row that can't be decrypted is skipped. */
    @NonNull
    List<StatsRecord> getStatsToUpdate(@NonNull StringCipher cipher);

    /** Writes the record's date and payload back and queues it. */
    void update(@NonNull StatsRecord record, @NonNull StringCipher cipher) throws Exception;

    /** Holds the records with these ids until update(). */
    void markFailed(@NonNull String[] ids);

    void delete(@NonNull String[] ids);

    void clear();
}
