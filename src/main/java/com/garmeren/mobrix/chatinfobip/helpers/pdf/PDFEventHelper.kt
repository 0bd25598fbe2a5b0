package com.garmeren.mobrix.chatinfobip.helpers.pdf

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands a PDF attachment opened in the chat (url, type, caption) to the observers the app has
 * registered; with none, the chat opens its own preview.
 */
object PDFEventHelper {
    val observers: MutableList<(String?, String?, String?) -> Unit> = CopyOnWriteArrayList()

    fun isObservesExist(): Boolean = observers.isNotEmpty()

    fun notifyObservers(url: String?, type: String?, caption: String?) {
        observers.forEach { it(url, type, caption) }
    }
}
