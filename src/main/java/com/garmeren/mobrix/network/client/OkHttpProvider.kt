package com.garmeren.mobrix.network.client

import com.garmeren.mobrix.network.AuthTokenProvider
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Builds the OkHttp client that the REST executor and the WebSocket client share, from the
 * settings of [networkConfig]: logging, certificate pins, socket factories, trust-all and
 * cleartext, ping interval and timeouts, plus the caller's interceptors and, when a token provider
 * is given, renewal of the token on a 401.
 */
class OkHttpProvider(
    private val networkConfig: NetworkConfig,
    private val interceptors: List<Interceptor> = emptyList(),
    private val authTokenProvider: AuthTokenProvider? = null,
) {

    /**
     * A new client on each call, so a reset WebSocket client gets fresh connections.
     */
    fun get(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        interceptors.forEach { builder.addInterceptor(it) }
        if (networkConfig.logLevel != LogLevel.NONE) {
            builder.addInterceptor(HttpLoggingInterceptor().setLevel(networkConfig.logLevel.toOkHttpLevel()))
        }
        authTokenProvider?.let { builder.authenticator(OkHttpAuthenticator(it)) }

        if (networkConfig.sslCertificatesPins.isNotEmpty()) {
            val pinner = CertificatePinner.Builder()
            networkConfig.sslCertificatesPins.forEach { pin ->
                pin.certPins.forEach { pinner.add(pin.domain, it) }
            }
            builder.certificatePinner(pinner.build())
        }
        networkConfig.sslSocketConfigs.forEach { builder.sslSocketFactory(it.sslSocketFactory, it.trustManager) }
        if (networkConfig.isTrustAllCertificates) {
            val trustAll = object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) = Unit
                override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) = Unit
                override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
            }
            val context = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustAll), SecureRandom()) }
            builder.sslSocketFactory(context.socketFactory, trustAll)
            builder.hostnameVerifier { _, _ -> true }
        }
        builder.connectionSpecs(
            if (networkConfig.isCleartextAllowed) {
                listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT)
            } else {
                listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS)
            },
        )

        networkConfig.pingInterval?.let { builder.pingInterval(it.interval, it.unit) }
        networkConfig.timeout?.let {
            builder.connectTimeout(it.connectTimeoutInMs.toLong(), TimeUnit.MILLISECONDS)
            builder.readTimeout(it.readTimeoutInMs.toLong(), TimeUnit.MILLISECONDS)
            builder.writeTimeout(it.writeTimeoutInMs.toLong(), TimeUnit.MILLISECONDS)
        }
        return builder.build()
    }

    private fun LogLevel.toOkHttpLevel(): HttpLoggingInterceptor.Level = when (this) {
        LogLevel.NONE -> HttpLoggingInterceptor.Level.NONE
        LogLevel.BASIC -> HttpLoggingInterceptor.Level.BASIC
        LogLevel.HEADERS -> HttpLoggingInterceptor.Level.HEADERS
        LogLevel.BODY -> HttpLoggingInterceptor.Level.BODY
    }
}
