/*
 * Takes a LogEvent to record; each implementation decides where the entry goes.
 */
package com.garmeren.mobrix.virtualassistant.common.logs

interface LogEventTracker {
    fun recordLogEvent(event: LogEvent)
}
