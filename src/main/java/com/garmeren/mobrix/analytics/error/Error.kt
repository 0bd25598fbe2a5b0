/*
 * Error payload passed to ErrorTracker.reportException; both fields default to null.
 */
package com.garmeren.mobrix.analytics.error

data class Error(
    val name: String? = null,
    val message: String? = null
)
