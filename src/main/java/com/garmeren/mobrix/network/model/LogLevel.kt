/*
 * Lists the logging detail levels that NetworkConfig.logLevel chooses from.
 */
package com.garmeren.mobrix.network.model

enum class LogLevel {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
