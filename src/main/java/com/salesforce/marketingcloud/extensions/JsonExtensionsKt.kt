package com.salesforce.marketingcloud.extensions

import org.json.JSONException
import org.json.JSONObject

/**
 * Safely grabs a String for the given [name] if it has been added to the [JSONObject]. Otherwise it
 * will return null.
 *
 * @param name The name of the field to return.
 * @return a String the is associated with the given [name] or null if it is missing.
 */
internal fun JSONObject.getStringOrNull(name: String): String? =
    try {
        // getString throws JSONException when the name is absent; that case is turned into null
        // instead of propagating.
        getString(name)
    } catch (e: JSONException) {
        null
    }
