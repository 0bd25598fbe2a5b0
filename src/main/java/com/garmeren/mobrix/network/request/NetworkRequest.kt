package com.garmeren.mobrix.network.request

/**
 * Holds all information about a network request
 */
data class NetworkRequest(
    val endpoint: String,
    val method: HttpMethod,
    val params: String? = null,
    val headers: Map<String, String> = emptyMap(),
    val body: String? = null,
    val contentType: ContentType = ContentType.JSON,
    val timeout: NetworkTimeout = NetworkTimeout()
)
