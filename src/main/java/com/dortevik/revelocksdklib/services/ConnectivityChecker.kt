/*
 * Probes the configuration, data and active-defense endpoints in the background and keeps their
 * reachability and latency in companion-level maps and fields that every instance shares.
 * requestSync and resetStates read the three endpoints from RemoteConfig and hand them to the
 * check methods. Each check method skips an endpoint already present in its type's map and
 * otherwise submits checkEndpoint to the executor. checkEndpoint times an HTTP connect with the
 * injected clock and uses the integer type code to pick which map, status setter and latency field
 * get the result. The session record methods store caller-reported values and forward them to the
 * shared ConnectivityStatus.
 */
package com.dortevik.revelocksdklib.services

import com.dortevik.revelocksdklib.ConnectivityStatus
import com.dortevik.revelocksdklib.utils.ProguardKeep
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

@Injectable
@ProguardKeep
open class ConnectivityChecker(
    @field:Inject val executor: TaskExecutor,
    private val clock: TimeSync,
    private val config: RemoteConfig
) : TimeSyncSource {

    /**
     * These codes are passed to checkEndpointAsync and compared in checkEndpoint; because they are
     * open, a subclass that overrides them changes which branch a given code selects.
     */
    open val configurationType = 1
    open val dataType = 2
    open val activeDefenseType = 3

    /**
     * Checks the configured endpoints that have not been checked yet, then notifies the callback.
     */
    override fun requestSync(callback: TimeSyncSource.TimeSyncCallback?) {
        checkConfiguration(config.getConfigKey())
        checkData(config.getRegionOverride())
        checkActiveDefense(config.getDefaultAgent())
        // onComplete is called as soon as the three check calls return, without waiting on work
        // the executor has not yet run.
        if (callback != null) callback.onComplete()
    }

    /**
     * Resets connectivity states and rechecks connectivity.
     */
    open fun resetStates() {
        // Clearing the maps first lets the containsKey guards below pass, so the three configured
        // endpoints are probed again.
        configurationConnectivity.clear()
        dataConnectivity.clear()
        activeDefenseConnectivity.clear()
        sessionControlFlowConnectivity.clear()
        sessionDataConnectivity.clear()
        sessionActiveDefenseConnectivity.clear()
        configurationLatency = null
        dataLatency = null
        activeDefenseLatency = null
        checkConfiguration(config.getConfigKey())
        checkData(config.getRegionOverride())
        checkActiveDefense(config.getDefaultAgent())
    }

    fun checkConfiguration(endpoint: String) {
        // An entry of either true or false counts as checked, so a failed endpoint is not retried
        // until resetStates clears the map.
        if (!configurationConnectivity.containsKey(endpoint)) {
            checkEndpointAsync(configurationType, endpoint)
        }
    }

    fun checkData(endpoint: String) {
        if (!dataConnectivity.containsKey(endpoint)) {
            checkEndpointAsync(dataType, endpoint)
        }
    }

    fun checkActiveDefense(endpoint: String) {
        if (!activeDefenseConnectivity.containsKey(endpoint)) {
            checkEndpointAsync(activeDefenseType, endpoint)
        }
    }

    open fun recordSessionDataConnectivity(endpoint: String, isEnabled: Boolean) {
        sessionDataConnectivity[endpoint] = isEnabled

        // A null from the getter is treated as no earlier report: the first value goes to the
        // initial slot and later ones to the latest slot.
        if (connectivityStatus.getSessionDataConnectivity() == null) {
            connectivityStatus.setSessionDataConnectivity(isEnabled)
        } else {
            connectivityStatus.setLatestSessionDataConnectivity(isEnabled)
        }
    }

    open fun recordSessionControlFlowConnectivity(endpoint: String, isEnabled: Boolean) {
        sessionControlFlowConnectivity[endpoint] = isEnabled
        connectivityStatus.setSessionControlFlowConnectivity(isEnabled)
    }

    open fun recordSessionActiveDefenseConnectivity(endpoint: String, connectivity: Boolean) {
        sessionActiveDefenseConnectivity[endpoint] = connectivity

        if (connectivityStatus.getSessionActiveDefenseConnectivity() == null) {
            connectivityStatus.setSessionActiveDefenseConnectivity(connectivity)
        } else {
            connectivityStatus.setLatestSessionActiveDefenseConnectivity(connectivity)
        }
    }

    /**
     * The type code is passed through unchanged; a code matching none of the three type fields
     * makes checkEndpoint record nothing.
     */
    fun checkEndpointAsync(type: Int, endpoint: String) {
        executor.submit(Runnable {
            checkEndpoint(this, endpoint, type)
        })
    }

    companion object {
        var configurationLatency: Long? = null
        var dataLatency: Long? = null
        var activeDefenseLatency: Long? = null
        val connectivityStatus: ConnectivityStatus = ConnectivityStatus()
        /**
         * ConcurrentHashMap lets executor threads write while callers read; it rejects null keys.
         */
        val configurationConnectivity: MutableMap<String, Boolean> = ConcurrentHashMap()
        val dataConnectivity: MutableMap<String, Boolean> = ConcurrentHashMap()
        val activeDefenseConnectivity: MutableMap<String, Boolean> = ConcurrentHashMap()
        val sessionControlFlowConnectivity: MutableMap<String, Boolean> = ConcurrentHashMap()
        var sessionDataConnectivity: MutableMap<String, Boolean> = ConcurrentHashMap()
        var sessionActiveDefenseConnectivity: MutableMap<String, Boolean> = ConcurrentHashMap()

        // Tries to connect to the endpoint and records its reachability and latency for the given type.
        private fun checkEndpoint(checker: ConnectivityChecker, endpoint: String, type: Int) {
            // The start time is taken before the URL is parsed, so the recorded latency covers
            // parsing and connecting, and also the time spent before a failure.
            val start = checker.clock.currentTime
            var success = false
            try {
                val conn = URL(endpoint).openConnection() as HttpURLConnection
                conn.connectTimeout = 3000
                conn.connect()
                // success becomes true only after connect returns; a malformed URL, a timeout
                // after 3000 ms or a refusal throws, the exception is swallowed, and false is
                // recorded with its elapsed time.
                success = true
                conn.disconnect()
            } catch (_: Exception) {
            }

            // With the default codes, type 2 takes the data branch: it stores
            // dataConnectivity[endpoint], updates ConnectivityStatus and sets dataLatency. The
            // active-defense branch sets its map and latency only.
            if (type == checker.configurationType) {
                configurationConnectivity.set(endpoint, success)
                connectivityStatus.setConfigurationServiceConnectivity(success)
                configurationLatency = checker.clock.currentTime - start
            } else if (type == checker.dataType) {
                dataConnectivity.set(endpoint, success)
                connectivityStatus.setDataConnectivity(success)
                dataLatency = checker.clock.currentTime - start
            } else if (type == checker.activeDefenseType) {
                activeDefenseConnectivity.set(endpoint, success)
                activeDefenseLatency = checker.clock.currentTime - start
            }
        }
    }
}
