/*
 * Holds the outcome of one HTTP call, which is a status code, an optional body and message, start
 * and end times, and the response headers, and passes it between components as a Parcelable.
 * ResponseBuilder fills in defaults for anything not set. create makes a bodyless result whose
 * start and end are the same instant. ParcelCreator reads the fields back in exactly the order
 * writeToParcel writes them.
 */
package com.salesforce.marketingcloud.http

import android.os.Parcel
import android.os.Parcelable

internal class Response(
    private val code: Int,
    private val body: String?,
    private val message: String?,
    private val startTimeMillis: Long,
    private val endTimeMillis: Long,
    private val headers: Map<String, List<String>>
) : Parcelable {

  /**
   * Field order here must match createFromParcel. Headers are written as a count followed by pairs
   * of a name and its value list.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(code)
    parcel.writeString(body)
    parcel.writeString(message)
    parcel.writeLong(startTimeMillis)
    parcel.writeLong(endTimeMillis)
    parcel.writeInt(headers.count())
    headers.entries.forEach {
      parcel.writeString(it.key)
      parcel.writeStringList(it.value)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The range is inclusive, so 200 and 299 succeed, while 304 or the -100 from a failed execute do
   * not.
   */
  val isSuccessful: Boolean
    get() = code in 200..299

  fun getCode(): Int {
    return code
  }

  fun getBody(): String? {
    return body
  }

  fun getMessage(): String? {
    return message
  }

  fun getStartTimeMillis(): Long {
    return startTimeMillis
  }

  fun getEndTimeMillis(): Long {
    return endTimeMillis
  }

  /**
   * The difference of the two timestamps: start 1000 and end 1250 give 250, and a result from
   * create gives 0.
   */
  fun getDurationMillis(): Long {
    return endTimeMillis - startTimeMillis
  }

  fun getHeaders(): Map<String, List<String>> {
    return headers
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Response> = ParcelCreator()

    fun newBuilder(): ResponseBuilder = ResponseBuilder()

    @JvmStatic
    fun create(message: String, code: Int): Response {
      val now = System.currentTimeMillis()
      return com.salesforce.marketingcloud.http.Response.newBuilder().setCode(code).setMessage(message)
          .setStartTimeMillis(now).setEndTimeMillis(now).build()
    }
  }
  class ParcelCreator : Parcelable.Creator<Response> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): Response {
      val code = parcel.readInt()
      val body = parcel.readString()
      val message = parcel.readString()
      val startTimeMillis = parcel.readLong()
      val endTimeMillis = parcel.readLong()
      val headerCount = parcel.readInt()
      val headers = LinkedHashMap<String?, List<String>?>(headerCount)
      for (i in 0 until headerCount) {
        headers[parcel.readString()] = parcel.createStringArrayList()
      }
      return Response(
          code, body, message, startTimeMillis, endTimeMillis, headers as Map<String, List<String>>)
    }

    override fun newArray(size: Int): Array<Response?> {
      return arrayOfNulls(size)
    }
  }
  /**
   * Unset fields default to code 0, a null body and message, times of 0, and an empty header map.
   */
  class ResponseBuilder {
    private var code: Int = 0
    private var body: String? = null
    private var message: String? = null
    private var startTimeMillis: Long = 0
    private var endTimeMillis: Long = 0
    private var headers: Map<String, List<String>>? = null

    fun setCode(code: Int): ResponseBuilder {
      this.code = code
      return this
    }

    fun setBody(body: String): ResponseBuilder {
      this.body = body
      return this
    }

    fun setMessage(message: String): ResponseBuilder {
      this.message = message
      return this
    }

    fun setStartTimeMillis(startTime: Long): ResponseBuilder {
      this.startTimeMillis = startTime
      return this
    }

    fun setEndTimeMillis(endTime: Long): ResponseBuilder {
      this.endTimeMillis = endTime
      return this
    }

    fun setHeaders(headers: Map<String, List<String>>): ResponseBuilder {
      this.headers = headers
      return this
    }

    fun build(): Response {
      return Response(code, body, message, startTimeMillis, endTimeMillis, headers ?: mapOf())
    }
  }
}
