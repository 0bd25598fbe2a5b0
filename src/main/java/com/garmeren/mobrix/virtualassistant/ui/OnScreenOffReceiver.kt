/*
 * Broadcast receiver that calls onScreenOff only for intents whose action equals a looked-up
 * action string and ignores every other intent.
 */
package com.garmeren.mobrix.virtualassistant.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import StringLookup.StringLookup

class OnScreenOffReceiver(private val onScreenOff: () -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == StringLookup.lookup(61711)) {
            onScreenOff()
        }
    }
}
