/*
 * Carries an SSLSocketFactory together with its X509TrustManager as one immutable value.
 */
package com.garmeren.mobrix.network.model

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

data class SSLSocketConfig(
    val sslSocketFactory: SSLSocketFactory,
    val trustManager: X509TrustManager
)
