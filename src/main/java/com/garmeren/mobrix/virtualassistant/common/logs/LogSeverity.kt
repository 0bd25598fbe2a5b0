/*
 * Orders log levels, each with a string value; WARN's value is WARNING.
 */
package com.garmeren.mobrix.virtualassistant.common.logs

enum class LogSeverity(val value: String) {
    DEBUG("DEBUG"),
    INFO("INFO"),
    WARN("WARNING"),
    ERROR("ERROR"),
}
