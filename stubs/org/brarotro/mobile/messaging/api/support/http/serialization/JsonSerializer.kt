// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The messaging and chat servers are not reached: state is kept on the device.
package org.brarotro.mobile.messaging.api.support.http.serialization

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** JSON to and from objects (Gson); nulls are written only when asked. */
class JsonSerializer(serializeNulls: Boolean) {
    private val gson: Gson = GsonBuilder().apply { if (serializeNulls) serializeNulls() }.create()

    fun <T> deserialize(json: String, type: Class<T>): T =
        gson.fromJson(json, type) ?: throw IllegalArgumentException("Empty JSON")

    fun serialize(value: Any?): String = gson.toJson(value)
}
