package com.garmeren.mobrix.design.extension

/**
 * null save cast shortcut to T and then call() block
 */
inline fun <reified T : Any, R> Any.asTypeOrNull(call: T.() -> R): R? = if (this is T) {
    call()
} else {
    // Also null when call() itself returns null; callers cannot tell which.
    null
}
