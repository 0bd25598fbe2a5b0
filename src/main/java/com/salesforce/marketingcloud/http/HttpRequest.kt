/*
 * Describes one HTTP call as a value, assembles it through RequestBuilder, and runs it with
 * HttpURLConnection to produce a Response. The builder collects the fields and checks the required
 * ones in build. fromBundle also goes through the builder to rebuild a request from a Bundle, and
 * toBundle writes the fields out. Headers are kept everywhere as one flat list of alternating
 * names and values. execute catches any Exception and returns a Response with code -100 instead.
 */
package com.salesforce.marketingcloud.http

import android.os.Bundle
import com.salesforce.marketingcloud.Logger
import com.salesforce.marketingcloud.internal.EncodingUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import strings.StringLookup

internal data class HttpRequest(
    val method: String,
    val requestBody: String?,
    val connectionTimeout: Int,
    val contentType: String,
    val url: String,
    val headers: List<String>,
    val requestId: RequestId
) {

  /**
   * Set after construction, so it goes into toBundle and is restored by fromBundle, but equals,
   * hashCode and toString leave it out.
   */
  var requestTag: String? = null

  @Retention(AnnotationRetention.SOURCE)
  annotation class RequestMarker

  /**
   * Its fields stay null until set. build throws IllegalStateException if method, url, request id
   * or, when a body is given, the content type is still missing.
   */
  internal class RequestBuilder {
    private var method: String? = null
    private var url: String? = null // required
    private var connectTimeout = 30000
    private var body: String? = null
    private var contentType: String? = null
    private var requestId: RequestId? = null
    private var headers: List<String>? = null
    /**
     * Keyed by header name, so a second addHeader with the same name keeps only the last value.
     * The map is ignored once setHeaders has supplied a list.
     */
    private val headerMap: MutableMap<String, String> = mutableMapOf()

    fun setConnectTimeout(connectionTimeout: Int): RequestBuilder {
      this.connectTimeout = connectionTimeout
      return this
    }

    fun setRequestId(requestId: RequestId): RequestBuilder {
      this.requestId = requestId
      return this
    }

    fun setContentType(contentType: String): RequestBuilder {
      this.contentType = contentType
      return this
    }

    fun addHeader(key: String, value: String): RequestBuilder {
      // The value is trimmed, so "  gzip " is stored as "gzip", while the name is kept as given.
      headerMap[key] = value.trim()
      return this
    }

    fun setMethod(method: String): RequestBuilder {
      this.method = method
      return this
    }

    fun setBody(requestBody: String): RequestBuilder {
      this.body = requestBody
      return this
    }

    fun setUrl(url: String): RequestBuilder {
      this.url = url
      return this
    }

    /**
     * Takes precedence over addHeader entries in build, and the list must alternate names and
     * values. Unlike the other setters it returns Unit.
     */
    fun setHeaders(headers: List<String>) {
      this.headers = headers
    }

    fun build(): HttpRequest {
      // Flattens the map in insertion order, so addHeader("A","1") then addHeader("B","2") gives
      // [A, 1, B, 2]. With no headers at all the list is empty.
      val h =
          headers
              ?: if (headerMap.isNotEmpty()) {
                val headersFromMap = mutableListOf<String>()
                headerMap.entries.forEach { entry ->
                  headersFromMap.addAll(listOf(entry.key) + entry.value)
                }
                headersFromMap
              } else {
                listOf()
              }

      // With no body, contentType is overwritten by a fixed value, so a bodyless request passes
      // the contentType check even if setContentType was never called.
      body ?: run { contentType = StringLookup.lookup(46890) }

      return HttpRequest(
          method ?: throw IllegalStateException(StringLookup.lookup(46891)),
          body,
          connectTimeout,
          contentType ?: throw IllegalStateException(StringLookup.lookup(46891)),
          url ?: throw IllegalStateException(StringLookup.lookup(46891)),
          h,
          requestId ?: throw IllegalStateException(StringLookup.lookup(46891))
      )
    }
  }

  companion object {
    init {
      StringLookup.register(HttpRequest::class.java, 514)
    }

    private val TAG = Logger.createTag(StringLookup.lookup(42391))

    @JvmStatic
    internal fun newBuilder() = RequestBuilder()

    internal fun getTag(): String {
      return TAG
    }

    @JvmField
    internal val NO_URL_PLACEHOLDER: String? = null
    @JvmField
    internal val NO_HEADERS_PLACEHOLDER: String? = null
    @JvmField
    internal val NO_TIMEOUT_PLACEHOLDER: String? = null
    internal const val DEFAULT_TIMEOUT = 0
    private const val UNSET_CODE = 0

    @JvmStatic
    fun fromBundle(data: Bundle): HttpRequest {
      return newBuilder()
          .apply {
            data.getString(StringLookup.lookup(46878))?.let { setMethod(it) }
            data.getString(StringLookup.lookup(46879))?.let { setBody(it) }
            // getInt yields 0 when the key is absent, which leaves a connect timeout of 0, and
            // HttpURLConnection treats that as no timeout.
            setConnectTimeout(data.getInt(StringLookup.lookup(46880)))
            data.getString(StringLookup.lookup(46881))?.let { setContentType(it) }
            data.getString(StringLookup.lookup(46882))?.let { setUrl(it) }
            data.getStringArrayList(StringLookup.lookup(46883))?.let { setHeaders(it) }
            // The enum is restored from its ordinal. An absent key maps to the first constant, and
            // an out-of-range value throws.
            setRequestId(RequestId.values()[data.getInt(StringLookup.lookup(46884), 0)])
          }
          .build()
          .apply { requestTag = data.getString(StringLookup.lookup(46885)) }
    }
  }

  /**
   * Timing starts before the connection opens. Any Exception, including a malformed url, is logged
   * and turned into code -100, and finally disconnects the connection on every path.
   */
  fun execute(): Response {
    val startTime = System.currentTimeMillis()
    var httpConnection: HttpURLConnection? = null
    return try {
      val url = URL(url)
      httpConnection = url.openConnection() as HttpURLConnection
      httpConnection.run {
        requestMethod = this@HttpRequest.method
        doInput = true
        useCaches = false
        allowUserInteraction = false
        connectTimeout = connectionTimeout

        // Headers are stored as a flat list of alternating keys and values
        for (i in 0 until headers.size step 2) {
          setRequestProperty(headers[i], headers[i + 1])
        }

        // Only a non-null body turns on output and sets contentType as a request property. The
        // body is written before responseCode is read below, because reading the code sends the
        // request.
        requestBody?.let { b ->
          // Setup request for sending data
          doOutput = true
          setRequestProperty(StringLookup.lookup(42402), this@HttpRequest.contentType)
          outputStream.use { os -> os.write(b.toByteArray(EncodingUtils.getCharset())) }
        }

        val response =
            Response.newBuilder()
                .setCode(responseCode)
                .setMessage(responseMessage)
                .setHeaders(headerFields)
        // The body comes from inputStream, or from errorStream when that throws, and a null stream
        // leaves the body unset.
        try {
          response.apply { inputStream.readStream()?.let { setBody(it) } }
        } catch (e: IOException) {
          // For >= HTTP_BAD_REQUEST getInputStream will throw. For error info we have to read the
          // error stream
          response.apply { errorStream.readStream()?.let { setBody(it) } }
        }
        // This return leaves execute from inside the run block, and finally still disconnects
        // afterwards.
        return response
            .apply {
              setStartTimeMillis(startTime)
              setEndTimeMillis(System.currentTimeMillis())
            }
            .build()
      }
    } catch (e: Exception) {
      Logger.e(TAG, e) { StringLookup.lookup(47055) }
      // UNSET_CODE - 100 gives -100, which lies outside 200..299, so isSuccessful reports false.
      Response.create(StringLookup.lookup(42407), UNSET_CODE - 100)
    } finally {
      httpConnection?.disconnect()
    }
  }

  @Throws(IOException::class)
  private fun InputStream?.readStream(): String? {
    return if (null != this) {
      val buffer = StringBuilder()
      val reader = BufferedReader(InputStreamReader(this, EncodingUtils.getCharset()))
      reader.use {
        var line: String? = it.readLine()
        while (line != null) {
          buffer.append(line).append('\n')
          line = it.readLine()
        }
      }
      buffer.toString()
    } else {
      null
    }
  }

  /**
   * Stores requestId by its ordinal. headers are copied into an ArrayList unless they already are
   * one, since putStringArrayList needs that type.
   */
  fun toBundle(): Bundle {
    return Bundle().apply {
      putString(StringLookup.lookup(42408), method)
      putString(StringLookup.lookup(42409), requestBody)
      putInt(StringLookup.lookup(42410), connectionTimeout)
      putString(StringLookup.lookup(42411), contentType)
      putString(StringLookup.lookup(42412), url)
      putStringArrayList(
          StringLookup.lookup(42413), (headers as? ArrayList<String>) ?: ArrayList(headers))
      putInt(StringLookup.lookup(42414), requestId.ordinal)
      putString(StringLookup.lookup(42415), requestTag)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HttpRequest) return false

    if (method != other.method) return false
    if (requestBody != other.requestBody) return false
    if (connectionTimeout != other.connectionTimeout) return false
    if (contentType != other.contentType) return false
    if (url != other.url) return false
    if (headers != other.headers) return false
    if (requestId != other.requestId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = method.hashCode()
    // A null body contributes 0, and hashCode covers the same seven fields that equals compares.
    result = 31 * result + (requestBody?.hashCode() ?: 0)
    result = 31 * result + connectionTimeout.hashCode()
    result = 31 * result + contentType.hashCode()
    result = 31 * result + url.hashCode()
    result = 31 * result + headers.hashCode()
    result = 31 * result + requestId.hashCode()
    return result
  }

  override fun toString(): String {
    return "${StringLookup.lookup(42416)}$method${StringLookup.lookup(42417)}$requestBody${StringLookup.lookup(42418)}$connectionTimeout${StringLookup.lookup(42419)}$contentType${StringLookup.lookup(42420)}$url${StringLookup.lookup(42421)}$headers${StringLookup.lookup(42422)}$requestId)"
  }
}
