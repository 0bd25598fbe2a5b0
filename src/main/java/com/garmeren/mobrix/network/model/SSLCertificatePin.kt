/*
 * Links one domain string to a list of its certificate pins.
 */
package com.garmeren.mobrix.network.model

data class SSLCertificatePin(
    val domain: String,
    val certPins: List<String>,
)
