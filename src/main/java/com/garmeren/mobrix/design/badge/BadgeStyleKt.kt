/*
 * Maps each deprecated BadgeStyle entry to the BadgeAppearance of the same name. The exhaustive
 * when stops compiling if an entry lacks a mapping.
 */
@file:JvmName("BadgeStyleKt")

package com.garmeren.mobrix.design.badge

/**
 * Convert to [BadgeAppearance].
 */
public fun BadgeStyle.toBadgeAppearance(): BadgeAppearance = when (this) {
    BadgeStyle.Accent -> BadgeAppearance.Accent
    BadgeStyle.Success -> BadgeAppearance.Success
    BadgeStyle.Info -> BadgeAppearance.Info
    BadgeStyle.Danger -> BadgeAppearance.Danger
    BadgeStyle.Inactive -> BadgeAppearance.Inactive
}
