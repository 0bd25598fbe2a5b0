/*
 * Converts a deprecated appearance to its replacement intent by an exhaustive when over the sealed
 * class, so adding a variant without a branch fails to compile.
 */
package com.garmeren.mobrix.design.message

/**
 * The suppression silences warnings raised by naming the deprecated objects in the branches below.
 */
@Suppress("DEPRECATION")
@Deprecated("Use StaticMessageIntent instead")
internal val StaticMessageAppearance.intent: StaticMessageIntent
    get() = when (this) {
        StaticMessageAppearance.Success -> StaticMessageIntent.Success(StaticMessageStyle.Subtle)
        StaticMessageAppearance.Info -> StaticMessageIntent.Info(StaticMessageStyle.Subtle)
        StaticMessageAppearance.Warning -> StaticMessageIntent.Warning(StaticMessageStyle.Subtle)
        StaticMessageAppearance.Danger -> StaticMessageIntent.Danger(StaticMessageStyle.Subtle)
        // Accent maps to the bare intent with no style.
        StaticMessageAppearance.Accent -> StaticMessageIntent.Accent
    }
