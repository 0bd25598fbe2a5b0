/*
 * Wraps a value so that getContentIfNotHandled hands it out once and then returns null, while
 * peekContent always returns it.
 */
package com.garmeren.mobrix.parkingPrishtina.utils

class PinUtil<out T>(private val content: T) {

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) null
        else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
