/*
 * Labels the device's current connection and checks whether a phone permission is granted.
 * getNetworkType reads the active network's capabilities and passes them to a transport check. For
 * cellular links, that check uses the telephony data network type. Every label and the permission
 * name come from the string lookup.
 */
package com.garmeren.mobrix.virtualassistant.voice.test

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import StringLookup.StringLookup

fun getNetworkType(context: Context): String {
    // Both lookup keys must name system services of these types, or the casts throw.
    val connectivityManager = context.getSystemService(StringLookup.lookup(21547)) as ConnectivityManager
    val telephonyManager = context.getSystemService(StringLookup.lookup(21549)) as TelephonyManager

    val network = connectivityManager.activeNetwork
    // With no active network, capabilities stays null, which maps to the first fallback label.
    val capabilities = if (network != null) connectivityManager.getNetworkCapabilities(network) else null
    return getNetworkTypeForCapabilities(capabilities, telephonyManager)
}

private fun getNetworkTypeForCapabilities(
    capabilities: NetworkCapabilities?,
    telephonyManager: TelephonyManager
): String = when {
    // Branches are tried in order, so a network that reports both Wi-Fi and cellular transports
    // gets the Wi-Fi label.
    capabilities == null -> StringLookup.lookup(21551)
    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> StringLookup.lookup(21552)
    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> getCellularNetworkType(telephonyManager)
    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> StringLookup.lookup(21553)
    else -> StringLookup.lookup(21554)
}

private fun getCellularNetworkType(
    telephonyManager: TelephonyManager,
    subtype: Int? = null
): String {
    val dataNetworkType = subtype ?: telephonyManager.dataNetworkType
    // GPRS and EDGE share one label and UMTS and HSPAP share another, while an unlisted code such
    // as HSDPA falls through to the last label.
    return when (dataNetworkType) {
        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> StringLookup.lookup(21545)
        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSPAP -> StringLookup.lookup(21544)
        TelephonyManager.NETWORK_TYPE_LTE -> StringLookup.lookup(21543)
        TelephonyManager.NETWORK_TYPE_NR -> StringLookup.lookup(21542)
        else -> StringLookup.lookup(21541)
    }
}

fun checkPhonePermissions(context: Context): Boolean {
    // Android 13 (TIRAMISU) and later use a different permission name than older releases; the
    // result is true only when that permission is granted.
    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        StringLookup.lookup(21539)
    } else {
        StringLookup.lookup(21540)
    }
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
