/*
 * Holds the LogEventTracker that the logD, logI, logW and logE helpers record to.
 */
package com.garmeren.mobrix.virtualassistant.common.logs

data class VambLogsEventsConfiguration(
    val eventTracker: LogEventTracker,
)
