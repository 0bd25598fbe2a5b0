/*
 * Reports whether chat setup succeeded, or failed with error text and a Google Play code.
 */
package com.garmeren.mobrix.chatinfobip.helpers

interface ChatInitListener {
    fun onSuccess()
    fun onError(internalError: String?, googleErrorCode: Int?)
}
