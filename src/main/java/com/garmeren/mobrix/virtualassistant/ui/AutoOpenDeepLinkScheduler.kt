package com.garmeren.mobrix.virtualassistant.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Schedules deep-link emissions with optional delays.
 *
 * After [openDelayMs] milliseconds (or immediately when it is null or not positive)
 * the url is passed to [emit].
 *
 * Duplicate scheduling for the same [url] is ignored: if a job is still active,
 * a second schedule call for the same link is a no-op.
 */
class AutoOpenDeepLinkScheduler(
    private val scope: CoroutineScope,
    private val emit: suspend (url: String) -> Unit
) {
    private val scheduledJobs = mutableMapOf<String, Job>()

    fun schedule(url: String, openDelayMs: Int?) {
        val existing = scheduledJobs[url]
        // A finished or cancelled job no longer blocks, so the same url can be scheduled again.
        if (existing?.isActive == true) return
        scheduledJobs[url] = scope.launch {
            val delayMs = openDelayMs ?: 0
            if (delayMs > 0) {
                delay(delayMs.toLong())
            }
            emit(url)
            // Removal comes after emit, so a slow emit keeps blocking duplicates until it returns.
            scheduledJobs.remove(url)
        }
    }

    fun cancel(url: String) {
        scheduledJobs.remove(url)?.cancel()
    }

    fun cancelAll() {
        scheduledJobs.values.forEach { it.cancel() }
        scheduledJobs.clear()
    }
}
