/*
 * Pairs an interval length with the TimeUnit that gives it meaning.
 */
package com.garmeren.mobrix.network.model

import java.util.concurrent.TimeUnit

data class PingInterval(
    val interval: Long,
    val unit: TimeUnit
)
