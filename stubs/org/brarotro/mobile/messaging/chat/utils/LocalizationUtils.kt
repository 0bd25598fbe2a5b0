// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The chat widget server is not reached: threads and messages are kept on the device.
package org.brarotro.mobile.messaging.chat.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Strings of the chat in the app's current language. */
class LocalizationUtils private constructor(private val context: Context) {
    fun getString(resId: Int, vararg args: Any): String = context.getString(resId, *args)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): LocalizationUtils = LocalizationUtils(context)
    }
}

fun getDrawableCompat(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
