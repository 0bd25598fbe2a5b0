/*
 * Carries one log entry: severity, tag, message and an optional throwable that defaults to null.
 */
package com.garmeren.mobrix.virtualassistant.common.logs

data class LogEvent(
    val severity: LogSeverity,
    val tag: String,
    val message: String,
    val throwable: Throwable? = null,
)
