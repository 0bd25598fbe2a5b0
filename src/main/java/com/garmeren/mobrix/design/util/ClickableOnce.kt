/*
 * Turns taps into calls that run at most once per cooldown window. The short overload takes the
 * indication from LocalIndication and remembers its own MutableInteractionSource, then hands off
 * to the full overload. The full overload holds a remembered enableAgain flag: a tap clears the
 * flag and runs onClick, and a LaunchedEffect keyed on that flag waits DELAY_BETWEEN_CLICK_EVENTS
 * before setting it back. Both overloads attach a debug inspector only when
 * isDebugInspectorInfoEnabled is on.
 */
package com.garmeren.mobrix.design.util

import StringLookup.StringTable
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.semantics.Role
import kotlinx.coroutines.delay

/*
* Modifier that adds a one-click listener. After the first click the click listener gets disabled
* for a cooldown period of time. After which it will be enabled again.
* */
fun Modifier.clickableOnce(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
) = composed(
    inspectorInfo = if (isDebugInspectorInfoEnabled) {
        ClickableOnceSimpleInspector(enabled, onClickLabel, role, onClick)
    } else {
        NoInspectorInfo
    }
) {
    // Read from the composition so the indication matches whatever the surrounding tree provides.
    val indication = LocalIndication.current
    // Remembered so the same interaction source survives recompositions and press state is not
    // lost between them.
    val interactionSource = remember { MutableInteractionSource() }
    then(
        Modifier.clickableOnce(
            interactionSource,
            indication,
            enabled,
            onClickLabel,
            role,
            onClick,
        )
    )
}

/*
* Modifier that adds a one-click listener. After the first click the click listener gets disabled
* for a cooldown period of time. After which it will be enabled again.
* */
fun Modifier.clickableOnce(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
) = composed(
    inspectorInfo = if (isDebugInspectorInfoEnabled) {
        ClickableOnceFullInspector(
            interactionSource,
            indication,
            enabled,
            onClickLabel,
            role,
            onClick,
        )
    } else {
        NoInspectorInfo
    }
) {
    // True while a tap may reach onClick; both the effect below and the click lambda read and
    // write this one state.
    var enableAgain by remember { mutableStateOf(true) }

    // Keyed on the flag, so the effect restarts each time it flips: when it turns false the wait
    // begins, and when it turns true the restarted effect does nothing. If the modifier leaves
    // composition during the wait, the coroutine is cancelled with it.
    LaunchedEffect(enableAgain) {
        if (!enableAgain) {
            delay(DELAY_BETWEEN_CLICK_EVENTS)
            enableAgain = true
        }
    }

    // Rebuilt only when onClick changes; the lambda reads the flag when called, so it always sees
    // the current value. Example: taps at 0 ms, 300 ms and 700 ms run onClick at 0 ms and 700 ms
    // only, because the 300 ms tap finds the flag false.
    val onClickOnce = remember(onClick) {
        {
            if (enableAgain) {
                // Clearing the flag is what restarts the effect above and so starts the cooldown.
                enableAgain = false
                onClick()
            }
        }
    }

    // The underlying clickable still receives the caller's enabled value, so during the cooldown
    // the element stays enabled and still shows indication; only the onClick call is held back.
    then(
        Modifier.clickable(
            interactionSource,
            indication,
            enabled,
            onClickLabel,
            role,
            onClickOnce
        )
    )
}

/**
 * Cooldown in milliseconds, since it is passed to delay.
 */
private const val DELAY_BETWEEN_CLICK_EVENTS = 650L

// Registers this file's string table when the file class is initialized.
private val stringTableInit = StringTable.register(object {}.javaClass.enclosingClass, 2188)

/**
 * Debug inspector for the full overload; it records the interaction source and indication along
 * with the other four arguments, under names read from StringTable.
 */
private class ClickableOnceFullInspector(
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val onClick: () -> Unit
) : Function1<InspectorInfo, Unit> {
    override fun invoke(info: InspectorInfo) {
        info.name = StringTable.get(85106)
        info.properties[StringTable.get(85107)] = interactionSource
        info.properties[StringTable.get(85108)] = indication
        info.properties[StringTable.get(85109)] = enabled
        info.properties[StringTable.get(85110)] = onClickLabel
        info.properties[StringTable.get(85111)] = role
        info.properties[StringTable.get(85112)] = onClick
    }
}

/**
 * Debug inspector for the short overload, recording only the four arguments that overload takes,
 * since it obtains its interaction source and indication itself.
 */
private class ClickableOnceSimpleInspector(
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val onClick: () -> Unit,
) : Function1<InspectorInfo, Unit> {
    override fun invoke(info: InspectorInfo) {
        info.name = StringTable.get(50415)
        info.properties[StringTable.get(50416)] = enabled
        info.properties[StringTable.get(50417)] = onClickLabel
        info.properties[StringTable.get(50418)] = role
        info.properties[StringTable.get(50419)] = onClick
    }
}
