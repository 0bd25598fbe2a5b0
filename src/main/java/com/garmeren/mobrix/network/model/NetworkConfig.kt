package com.garmeren.mobrix.network.model

import com.garmeren.mobrix.network.request.NetworkTimeout
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

/**
 *  A [NetworkConfig] is class that contains essential settings and parameters used by the
 *  network module.
 *
 *  The [NetworkConfig.logLevel] is one of [LogLevel].
 *
 *  The [NetworkConfig.hostUrl] is the base url of all requests.
 *
 *  The [NetworkConfig.sslCertificatesPins] is the list of Ssl certificate pins to be pinned to the host url.
 *  The default value is empty.
 *
 *  The [NetworkConfig.isTrustAllCertificates] is a boolean value indicating whether we accept all ssl certificates(valid,
 *  invalid or self-generated).
 *
 *  The [NetworkConfig.isCleartextAllowed] is a boolean value indicating whether we allow request urls using http scheme
 *
 *  The [NetworkConfig.pingInterval] is value used to set ping interval of web socket connections
 *
 */

data class NetworkConfig(
    val logLevel: LogLevel,
    val hostUrl: String,
    val sslCertificatesPins: List<SSLCertificatePin> = emptyList(),
    val sslSocketConfigs: List<SSLSocketConfig> = emptyList(),
    val isTrustAllCertificates: Boolean = false,
    val isCleartextAllowed: Boolean = false,
    val pingInterval: PingInterval? = null,
    val timeout: NetworkTimeout? = null,
    val isSocket: Boolean = false,
){
    /**
     * HIDDEN keeps this constructor in the bytecode for callers that are already compiled, but new
     * source cannot call it. It always passes an empty sslSocketConfigs, and pingInterval, timeout
     * and isSocket get their defaults of null, null and false.
     */
    @Deprecated(
        message = "Use the constructor with sslSocketConfigs parameter",
        level = DeprecationLevel.HIDDEN,
        replaceWith = ReplaceWith("NetworkConfig(logLevel, hostUrl, sslCertificatesPins, listOf(), isTrustAllCertificates, isCleartextAllowed)")
    )
    constructor(
        logLevel: LogLevel,
        hostUrl: String,
        sslCertificatesPins: List<SSLCertificatePin> = emptyList(),
        isTrustAllCertificates: Boolean = false,
        isCleartextAllowed: Boolean = false
    ) : this(
        logLevel, hostUrl, sslCertificatesPins, emptyList(), isTrustAllCertificates, isCleartextAllowed
    )

    /**
     * This hidden copy does not keep this instance's sslSocketConfigs, pingInterval, timeout or
     * isSocket. It resets them to empty, null, null and false. The copy that the data class
     * generates keeps every field.
     */
    @Deprecated(
        message = "Use the constructor with sslSocketConfigs parameter",
        level = DeprecationLevel.HIDDEN,
        replaceWith = ReplaceWith("NetworkConfig(logLevel, hostUrl, sslCertificatesPins, listOf(),  isTrustAllCertificates, isCleartextAllowed)")
    )
    fun copy(
        logLevel: LogLevel = this.logLevel,
        hostUrl: String = this.hostUrl,
        sslCertificatesPins: List<SSLCertificatePin> = this.sslCertificatesPins,
        isTrustAllCertificates: Boolean = this.isTrustAllCertificates,
        isCleartextAllowed: Boolean = this.isCleartextAllowed
    ) = NetworkConfig(
        logLevel, hostUrl, sslCertificatesPins, emptyList(), isTrustAllCertificates, isCleartextAllowed
    )
}
