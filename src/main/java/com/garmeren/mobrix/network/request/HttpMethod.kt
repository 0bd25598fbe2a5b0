package com.garmeren.mobrix.network.request

/**
 * Class representing supported HTTP methods.
 */
enum class HttpMethod {
    GET,
    /**
     * Separate constant from GET, so a when over this enum must cover both.
     */
    GET_FILE,
    PUT,
    DELETE,
    POST,
    PATCH
}
