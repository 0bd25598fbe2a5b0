package com.garmeren.mobrix.network.request

/**
 * Optional network timeout configuration that can be passed while creating a network call.
 * Each timeout defaults to 10000 ms.
 */
data class NetworkTimeout(
    val connectTimeoutInMs: Int = 10000,
    val readTimeoutInMs: Int = 10000,
    val writeTimeoutInMs: Int = 10000,
) {
    /**
     * Empty, but lets extensions be declared on the companion and called via the class name.
     */
    companion object
}
