package com.garmeren.mobrix.analytics.error

/**
 * Reporting is switched on or off globally, not per error.
 */
interface ErrorTracker {

    /**
     * Inform that reporting is enabled/disabled globally in the app.
     */
    fun setErrorReportEnabled(enable: Boolean)

    /**
     * Returns whether error reporting is enabled globally.
     */
    fun isErrorReportingEnabled(): Boolean

    /**
     * Reports the given [error].
     */
    fun reportException(error: Error)
}
