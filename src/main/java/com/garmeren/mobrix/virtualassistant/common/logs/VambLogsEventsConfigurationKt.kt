/*
 * Provides four logging helpers with a nullable receiver. Each wraps its arguments in a LogEvent
 * at DEBUG, INFO, WARN or ERROR and passes it to the configuration's tracker.
 */
@file:JvmName("VambLogsEventsConfigurationKt")

package com.garmeren.mobrix.virtualassistant.common.logs

/**
 * Also works on a null configuration: the LogEvent is still built, but recording is skipped.
 */
fun VambLogsEventsConfiguration?.logD(
    tag: String,
    message: String,
    throwable: Throwable? = null,
) {
    val e = LogEvent(
        severity = LogSeverity.DEBUG,
        tag = tag,
        message = message,
        throwable = throwable,
    )
    // The ?. chain skips recordLogEvent when the receiver is null; otherwise it reaches the
    // non-null eventTracker.
    this?.eventTracker?.recordLogEvent(e)
}

fun VambLogsEventsConfiguration?.logI(
    tag: String,
    message: String,
    throwable: Throwable? = null,
) {
    val e = LogEvent(
        severity = LogSeverity.INFO,
        tag = tag,
        message = message,
        throwable = throwable,
    )
    this?.eventTracker?.recordLogEvent(e)
}

fun VambLogsEventsConfiguration?.logW(
    tag: String,
    message: String,
    throwable: Throwable? = null,
) {
    val e = LogEvent(
        severity = LogSeverity.WARN,
        tag = tag,
        message = message,
        throwable = throwable,
    )
    this?.eventTracker?.recordLogEvent(e)
}

/**
 * Same flow as logD with ERROR severity; logI and logW differ from logD in the same way.
 */
fun VambLogsEventsConfiguration?.logE(
    tag: String,
    message: String,
    throwable: Throwable? = null,
) {
    val e = LogEvent(
        severity = LogSeverity.ERROR,
        tag = tag,
        message = message,
        throwable = throwable,
    )
    this?.eventTracker?.recordLogEvent(e)
}
