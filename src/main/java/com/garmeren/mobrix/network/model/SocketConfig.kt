/*
 * Holds header name/value pairs for a socket, empty when none are given.
 */
package com.garmeren.mobrix.network.model

data class SocketConfig(
    val headers: Map<String, String> = emptyMap(),
)
