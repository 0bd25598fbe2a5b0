/*
 * Local mirror of the SDK's multithread strategy; toMultiThreadStrategy maps each constant
 * one-to-one onto the SDK value of the same name.
 */
package com.garmeren.mobrix.chatinfobip.model.enums

import org.brarotro.mobile.messaging.chat.core.MultithreadStrategy

enum class BrarotroMultiThreadStrategy {
    ACTIVE,
    ALL,
    ALL_PLUS_NEW;

    fun toMultiThreadStrategy(): MultithreadStrategy = when (this) {
        ACTIVE -> MultithreadStrategy.ACTIVE
        ALL -> MultithreadStrategy.ALL
        ALL_PLUS_NEW -> MultithreadStrategy.ALL_PLUS_NEW
    }
}
