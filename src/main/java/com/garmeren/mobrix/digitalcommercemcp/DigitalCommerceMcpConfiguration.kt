package com.garmeren.mobrix.digitalcommercemcp

import ypncmcas.t

/**
 * Configuration for Digital Commerce MCP.
 * @property account The account name for MCP
 * @property dataset The dataset name for MCP
 * @property userId Optional user ID for MCP
 * @property usePushNotifications Whether to use push notifications or not
 */
public data class DigitalCommerceMcpConfiguration(
    val account: String,
    val dataset: String,
    val userId: String? = null,
    val usePushNotifications: Boolean = false,
) {
    /**
     * Builds the text from the fields in declaration order. A null userId is interpolated as the
     * text null.
     */
    override fun toString(): String {
        return "${t.a(36310)}$account${t.a(36311)}$dataset${t.a(36312)}$userId${t.a(36313)}$usePushNotifications${t.a(36314)}"
    }
}
