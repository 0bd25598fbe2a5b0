package com.dortevik.revelocksdklib.services

/**
 * A data class representing a timed record with start time, key, and optional end time.
 *
 * @property startTime The start time of the record.
 * @property key The key associated with the record.
 * @property endTime The optional end time of the record.
 */
data class TimedRecord(
    val startTime: Long?,
    val key: String?,
    var endTime: Long?
) {

    /**
     * Null fields are appended as "null".
     */
    override fun toString(): String {
        return StringBuilder(ypncmcas.t.a(82275)).append(startTime)
            .append(ypncmcas.t.a(82276)).append(key)
            .append(ypncmcas.t.a(82277)).append(endTime)
            .append(ypncmcas.t.a(82278)).toString()
    }
}
