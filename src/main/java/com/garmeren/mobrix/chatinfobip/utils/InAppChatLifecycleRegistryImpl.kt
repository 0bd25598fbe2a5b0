/*
 * A LifecycleRegistry that copies its owner's lifecycle through an observer attached at
 * construction, unless disabled or the ignore predicate returns true, while setState lets callers
 * set the state directly. The observer detaches itself once the owner reaches DESTROYED.
 */
package com.garmeren.mobrix.chatinfobip.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import StringLookup.StringLookup

internal class InAppChatLifecycleRegistryImpl(
    private val lifecycleOwner: LifecycleOwner,
    private val ignoreLifecycleOwnerEventsWhen: () -> Boolean,
) : LifecycleRegistry(lifecycleOwner), InAppChatLifecycleRegistry {

    override var isEnabled: Boolean = true

    private val observer = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Events map to the state they lead to, for example ON_PAUSE gives STARTED.
            val state = event.targetState

            if (!ignoreLifecycleOwnerEventsWhen() && isEnabled && currentState != state) {
                // follow the owner's state unless its events are ignored or the registry is disabled
                currentState = state
            }
            // Detaching happens even when the state was not copied, so this registry may stay
            // above DESTROYED.
            if (state == Lifecycle.State.DESTROYED) {
                // de-register when destroyed
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        }
    }

    init {
        lifecycleOwner.lifecycle.addObserver(observer)
    }

    /**
     * Hands out the registry itself, so observers added here see both copied and explicitly set
     * states.
     */
    override val lifecycle: Lifecycle
        get() = this

    override fun setState(state: Lifecycle.State) {
        currentState = state
    }

    private companion object {
        init {
            // registers this class with the string lookup
            StringLookup.register(InAppChatLifecycleRegistryImpl::class.java, 2450)
        }
    }
}
