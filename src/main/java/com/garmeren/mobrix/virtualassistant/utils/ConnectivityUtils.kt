/*
 * Reports whether the device's active network declares internet capability.
 */
package com.garmeren.mobrix.virtualassistant.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import strings.StringLookup

object ConnectivityUtils {
  fun isInternetAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(StringLookup.get(27835)) as ConnectivityManager
    // With no active network, or no capabilities for it, the result is false instead of an
    // exception.
    val network: Network? = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    // Only the declared capability is checked, so true does not prove the internet is actually
    // reachable.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
  }
}
