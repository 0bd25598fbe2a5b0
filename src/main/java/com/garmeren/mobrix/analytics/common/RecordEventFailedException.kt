/*
 * Exception that EventTracker.recordEvent declares it may throw when recording fails.
 */
package com.garmeren.mobrix.analytics.common

class RecordEventFailedException(message: String) : Exception(message)
