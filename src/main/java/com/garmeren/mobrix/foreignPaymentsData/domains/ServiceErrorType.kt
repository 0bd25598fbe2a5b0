/*
 * Enumerates the fixed set of service error categories as plain constants without attached data.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

enum class ServiceErrorType {
    UNKNOWN_ERROR,
    SYSTEM_UNAVAILABLE,
    VALIDATION_ERROR,
    BAD_REQUEST,
    FORBIDDEN,
    RESOURCE_GONE,
    UNAUTHORISED,
    SWIFT_ERROR,
    CONFLICT,
    NOT_FOUND,
    COMMON_BAD_REQUEST,
}
