/*
 * Maps a fixed subset of HTTP status codes to named constants, each holding its number, with a
 * reverse lookup from an integer.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

enum class HttpStatusCode(val code: Int) {
    // 100 level
    CONTINUE(100),
    SWITCHING_PROTOCOLS(101),

    // 200 level
    OK(200),
    CREATED(201),
    ACCEPTED(202),
    NO_CONTENT(204),

    // 300 level
    MOVED_PERMANENTLY(301),
    FOUND(302),
    NOT_MODIFIED(304),

    // 400 level
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    FORBIDDEN(403),
    NOT_FOUND(404),
    METHOD_NOT_ALLOWED(405),
    CONFLICT(409),
    GONE(410),
    TOO_MANY_REQUESTS(429),

    // 500 level
    INTERNAL_SERVER_ERROR(500),
    NOT_IMPLEMENTED(501),
    BAD_GATEWAY(502),
    SERVICE_UNAVAILABLE(503);

    companion object {
        /**
         * Scans entries in declaration order and returns the first matching code, or null if it is
         * not listed: 404 gives NOT_FOUND, while 418 gives null.
         */
        fun fromCode(code: Int): HttpStatusCode? {
            return entries.find { it.code == code }
        }
    }
}
