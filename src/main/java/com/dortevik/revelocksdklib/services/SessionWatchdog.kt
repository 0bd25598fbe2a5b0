/*
 * Detects an idle session by polling, with a poll period that lengthens as the session ages.
 * startSession or setCallback starts a coroutine that repeatedly checks whether the time since
 * lastActivityTime has reached delayMs and, if so, sets idleState. A collector launched in init
 * reacts by clearing the flag, resetting the activity time, invoking the callback when
 * timeoutPolicy agrees, and restarting polling with a freshly computed delay. The delay tiers come
 * from the RemoteConfig routing limits, with built-in fallbacks.
 */
package com.dortevik.revelocksdklib.services

import com.dortevik.revelocksdklib.models.EventType2
import com.dortevik.revelocksdklib.models.KeepAliveReport
import com.dortevik.revelocksdklib.utils.ProguardKeep
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Injectable
@ProguardKeep
open class SessionWatchdog @Inject constructor(
    private val clock: TimeSync,
    private val sessionPolicy: SessionState,
    private val config: RemoteConfig,
    private val timeoutPolicy: IdProvider,
    private val scopeContext: CoroutineContext
) {

    private var lastActivityTime = 0L
    /**
     * updateIdleState reports no idleness until startSession has set this flag.
     */
    private var state = false
    /**
     * Reading this before resetTimer or switchToDefaultIdleState assigns it throws
     * IllegalStateException.
     */
    private var delayMs by Delegates.notNull<Long>()
    private lateinit var callback: () -> Unit
    private lateinit var pollJob: Job
    /**
     * Taken at construction, so getDelay measures session age from when the watchdog was built,
     * not from startSession.
     */
    private val sessionStart = clock.currentTime
    private var idleState = MutableStateFlow(false)

    private val initialDelayMs: Long
    private val midDelay: Long
    private val maxDelay: Long
    private val initialRangeMs: Long
    private val midEndMs: Long

    init {
        val limits = config.getRouting()?.limits
        var limit = limits?.get(ypncmcas.t.a(16727))
        // The fallbacks are 5, 10 and 15 seconds for the delays and 60 and 300 seconds for the age
        // thresholds, each multiplied by 1000 into milliseconds.
        initialDelayMs = (limit?.delaySeconds ?: 5L) * 1000L

        limit = limits?.get(ypncmcas.t.a(16728))
        midDelay = (limit?.delaySeconds ?: 10L) * 1000L

        limit = limits?.get(ypncmcas.t.a(16729))
        maxDelay = (limit?.delaySeconds ?: 15L) * 1000L

        limit = limits?.get(ypncmcas.t.a(16727))
        initialRangeMs = (limit?.idleSeconds ?: 60L) * 1000L

        limit = limits?.get(ypncmcas.t.a(16728))
        midEndMs = (limit?.idleSeconds ?: 300L) * 1000L

        // Once the session turns idle, mark it active again, fire the callback if due and restart polling.
        CoroutineScope(scopeContext).launch {
            idleState.collect {
                if (idleState.value) {
                    idleState.value = false
                    // The activity time is reset before polling restarts, so the new job does not
                    // see the session as idle again straight away.
                    lastActivityTime = clock.currentTime

                    if (timeoutPolicy.shouldNotify(clock.currentTime, delayMs)) {
                        // callback is lateinit, so reaching this before setCallback throws
                        // UninitializedPropertyAccessException.
                        callback.invoke()
                    }

                    resetTimer()
                }
            }
        }
    }

    open fun getKeepAliveEnabled(): Boolean {
        return config.isFeatureEnabled(EventType2.KEEP_ALIVE.featureKey)
    }

    open fun buildKeepAliveMetadata(): KeepAliveReport {
        val report = KeepAliveReport()
        report.sendKeepAlive(clock.currentTime, sessionPolicy.getAccessToken())
        return report
    }

    fun startPolling(period: Long): Job {
        return CoroutineScope(scopeContext).launch {
            // The loop exits once the flag turns true, so each job stops at its first idle
            // detection and the collector starts the next one.
            while (!idleState.value) {
                updateIdleState()
                delay(period)
            }
        }
    }

    private fun updateIdleState(): Boolean {
        if (state) {
            var currentState: Boolean
            do {
                currentState = idleState.value
            } while (!idleState.compareAndSet(currentState, clock.currentTime - lastActivityTime >= delayMs))
            return idleState.value
        }
        return false
    }

    private fun resetTimer() {
        // The previous job is cancelled so that only one poller runs; the isInitialized guard
        // covers the first call.
        if (::pollJob.isInitialized) {
            pollJob.cancel()
        }
        delayMs = getDelay()
        pollJob = startPolling(delayMs)
    }

    fun switchToDefaultIdleState() {
        if (::pollJob.isInitialized) {
            pollJob.cancel()
        }
        delayMs = getDelay()
        pollJob = startPolling(delayMs)
    }

    fun markUserActiveNow(): Boolean {
        lastActivityTime = clock.currentTime
        return true
    }

    fun getDelay(): Long {
        val elapsed = clock.currentTime - sessionStart
        // Example with the defaults: at 90 s of age, 90000 is at least 60000 but below 300000, so
        // the delay is 10000 ms.
        return if (elapsed < initialRangeMs) initialDelayMs
        else if (elapsed < midEndMs) midDelay
        else maxDelay
    }

    open fun startSession(userActive: Boolean, restart: Boolean = true): Boolean {
        if (!state) {
            state = true
            lastActivityTime = clock.currentTime
            resetTimer()
            return true
        }

        // After the first call, the timer restarts only when keep-alive is enabled and both
        // userActive and restart are true; otherwise nothing changes and false is returned.
        return if (getKeepAliveEnabled() && userActive && restart) {
            resetTimer()
            lastActivityTime = clock.currentTime
            true
        } else {
            false
        }
    }

    open fun setCallback(newCallback: () -> Unit) {
        callback = newCallback
        // Replacing the callback also restarts polling with the delay for the current tier.
        switchToDefaultIdleState()
    }
}
